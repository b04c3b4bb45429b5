/*
 * Parcelable creator that rebuilds zzaxl objects from a parcel and makes zzaxl arrays of the
 * requested size, whose slots start null.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzaxl;

public final class ParcelCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      return new zzaxl(parcel);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzaxl[size];
   }
}
