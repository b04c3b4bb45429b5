/*
 * Rebuilds a zal from a parcel. Field 1 is the version, field 2 the name and field 3 a list read
 * with zam.CREATOR, matched on the low 16 bits of each header. Reading stops at the offset from
 * SafeParcelReader.s; absent fields stay 0 or null, and unknown numbers go to SafeParcelReader.r.
 */
package parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.response.zal;
import com.google.android.gms.common.server.response.zam;

import java.util.ArrayList;

public class ZalParcelCreator implements Parcelable.Creator
{

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        int end = SafeParcelReader.s(parcel);
        int version = 0;
        String name = null;
        ArrayList<zam> entries = null;
        while (parcel.dataPosition() < end)
        {
            int header = parcel.readInt();
            switch ((char)header)
            {
                case 1:
                    version = SafeParcelReader.o(parcel, header);
                    break;
                case 2:
                    name = SafeParcelReader.f(parcel, header);
                    break;
                case 3:
                    entries = SafeParcelReader.j(parcel, header, zam.CREATOR);
                    break;
                default:
                    SafeParcelReader.r(parcel, header);
                    break;
            }
        }
        SafeParcelReader.k(parcel, end);
        return new zal(version, name, entries);
    }

    @Override
    public Object[] newArray(int size)
    {
        // A typed array, as Parcelable.Creator requires, with every slot null.
        return new zal[size];
    }

}
