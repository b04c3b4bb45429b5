/*
 * Rebuilds a SafeParcelResponse from a parcel by reading tagged fields until dataPosition reaches
 * the end offset from SafeParcelReader.s, then passing that offset to SafeParcelReader.k. Fields
 * absent from the parcel keep their defaults of 0 or null, and a field seen twice keeps its last
 * value.
 */
package parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.response.SafeParcelResponse;
import com.google.android.gms.common.server.response.zan;

public class SafeParcelResponseCreator implements Parcelable.Creator
{

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        int end = SafeParcelReader.s(parcel);
        Parcel data = null;
        int version = 0;
        zan mapping = null;
        while (parcel.dataPosition() < end)
        {
            int header = parcel.readInt();
            // The field number is the low 16 bits of the header, and unknown numbers go to
            // SafeParcelReader.r.
            switch ((char)header)
            {
                case 1:
                    version = SafeParcelReader.o(parcel, header);
                    break;
                case 2 :
                    int size = SafeParcelReader.q(parcel, header);
                    int start = parcel.dataPosition();
                    // A non-empty field is copied into a fresh Parcel and reading jumps past it;
                    // size 0 leaves data null.
                    if (size != 0){
                        data = Parcel.obtain();
						data.appendFrom(parcel, start, size);
						parcel.setDataPosition(start + size);}
                    else
                        data = null;
                    break;
                case 3:
                    mapping = SafeParcelReader.e(parcel, header, zan.CREATOR);
                    break;
                default:
                    SafeParcelReader.r(parcel, header);
                    break;
            }
        }
        SafeParcelReader.k(parcel, end);
        return new SafeParcelResponse(version, data, mapping);
    }

    @Override
    public Object[] newArray(int size)
    {
        return new SafeParcelResponse[size];
    }

}
