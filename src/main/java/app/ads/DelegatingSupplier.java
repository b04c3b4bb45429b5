/*
 * Output supplier that reports the fixed request code 51 and gets its output by resolving
 * EventTags.DEFAULT on the handle given at construction.
 */
package app.ads;

public final class DelegatingSupplier implements OutputSupplier {
   public final ServiceSource source;

   public DelegatingSupplier(ThreadPoolHandle source) {
      this.source = source;
   }

   @Override
   public final int getRequestCode() {
      return 51;
   }

   @Override
   public final ResultFuture getOutput() {
      return this.source.resolve(EventTags.DEFAULT);
   }
}
