/*
 * Runnable that calls owner.update with its stored position minus one and its count; position 5
 * and count 3 give update(4, 3).
 */
package app.ads;

public final class DecrementTask implements Runnable {
   public final Tracker owner;
   public final int position;
   public final int count;

   public DecrementTask(Tracker owner, int position, int count) {
      this.owner = owner;
      this.position = position;
      this.count = count;
   }

   @Override
   public final void run() {
      this.owner.update(this.position - 1, this.count);
   }
}
