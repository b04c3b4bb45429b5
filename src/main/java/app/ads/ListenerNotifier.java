/*
 * Callable that hands one result to listeners: call() waits on each future in list order, writes
 * the result to each non-null BundleWriter and returns that result. An exception from any get() or
 * write propagates and skips the remaining writers.
 */
package app.ads;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public final class ListenerNotifier implements Callable {
   public final List futures;
   public final Object result;

   @Override
   public final Object call() throws InterruptedException, ExecutionException {
      for (ResultFuture future : (List<ResultFuture>) futures) {
         BundleWriter writer = (BundleWriter)future.get();
         if (writer != null) {
            writer.write(result);
         }
      }
      return result;
   }

   public ListenerNotifier(ArrayList futures, Object result) {
      this.futures = futures;
      this.result = result;
   }
}
