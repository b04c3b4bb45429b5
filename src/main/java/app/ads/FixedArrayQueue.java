/*
 * Holds a fixed-length slot array with a read index and size, both starting at 0, plus a header
 * that stays null until assigned.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzata;

public final class FixedArrayQueue {
   public final QueueSlot[] slots;
   public int readIndex;
   public int size;
   public zzata header;

   public FixedArrayQueue(int capacity) {
      this.slots = new QueueSlot[capacity];
      this.size = 0;
   }
}
