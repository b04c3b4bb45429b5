/*
 * Runs a task chosen by type: 1 persists flags from a FlagsHolder payload; values other than 0 and
 * 1 clear a CacheStore's keys and entries, then flush and trim it.
 */
package app.ads;

public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object payload;

    public TaskRunnable(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    /**
     * Fixes type 0, so run never reads this holder.
     */
    public TaskRunnable(Holder holder) {
        this.type = 0;
        this.payload = holder;
    }

    @Override
    public final void run() {
        int i = this.type;
        if (i != 0 && i != 1) {
            CacheStore cacheStore = (CacheStore) this.payload;
            // Holding the store's lock keeps the clear, flush and trim steps from interleaving
            // with other code locked on it.
            synchronized (cacheStore) {
                cacheStore.keys.clear();
                cacheStore.entries.clear();
                cacheStore.flush();
                cacheStore.trim();
            }
            return;
        }
        // Type 0 does nothing.
        if (i == 1) {
            com.google.android.gms.internal.ads.k0_2.c(((FlagsManager) ((FlagsHolder) this.payload).inner).persist(), "persistFlags");
        }
    }
}
