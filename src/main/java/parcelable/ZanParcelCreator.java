/*
 * Rebuilds a zan from a parcel. Unlike zal, field 2 holds the list, read with zal.CREATOR, and
 * field 3 holds the name, while field 1 is the version. Field numbers are the low 16 bits of each
 * header, and reading runs to the offset from SafeParcelReader.s. Absent fields stay 0 or null,
 * and unknown numbers go to SafeParcelReader.r.
 */
package parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.response.zal;
import com.google.android.gms.common.server.response.zan;

import java.util.ArrayList;

public class ZanParcelCreator implements Parcelable.Creator
{

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        int end = SafeParcelReader.s(parcel);
        int version = 0;
        String name = null;
        ArrayList<zal> entries = null;
        while (parcel.dataPosition() < end)
        {
            int header = parcel.readInt();
            switch ((char)header)
            {
                case 1:
                    version = SafeParcelReader.o(parcel, header);
                    break;
                case 2 :
                    entries = SafeParcelReader.j(parcel, header, zal.CREATOR);
                    break;
                case 3:
                    name = SafeParcelReader.f(parcel, header);
                    break;
                default:
                    SafeParcelReader.r(parcel, header);
                    break;
            }
        }
        SafeParcelReader.k(parcel, end);
        // The arguments follow the order version, name, list, not the field order.
        return new zan(version, name, entries);
    }

    @Override
    public Object[] newArray(int size)
    {
        return new zan[size];
    }
    
}
