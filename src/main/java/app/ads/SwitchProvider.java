/*
 * get() picks its result from kind, fixed at construction: 0 returns zzbfd.APP_OPEN, 1 returns a
 * new DefaultController on each call, and any other value, negative ones included, returns the
 * static b_2.b after a null check.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzbfd;

import util.Checks;

public final class SwitchProvider implements FactorySource {
   public final int kind;

   public SwitchProvider(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object get() {
      switch (kind) {
         case 0: {
            zzbfd adFormat = zzbfd.APP_OPEN;
            Checks.checkNotNull(adFormat);
            return adFormat;
         }
         case 1:
            return new DefaultController();
         default: {
            ThreadPoolHandle pool = com.google.android.gms.internal.ads.b_2.b;
            Checks.checkNotNull(pool);
            return pool;
         }
      }
   }
}
