/*
 * get() takes a timer and a scheduled executor from two providers, checks the static handle b_2.a
 * and the settings' executor provider, then builds an f_2 from the timer, scheduler and that
 * handle. The constructor stores concrete config and supplier objects in Provider fields that
 * get() casts back to those types.
 */
package app.ads;

import java.util.concurrent.ScheduledExecutorService;

import util.Checks;

public final class SchedulerProvider implements FactorySource {
   public final Provider config;
   public final Provider executorSupplier;
   public final Provider timerFactory;
   public final Provider executorFactory;
   public final Provider settings;

   public SchedulerProvider(SchedulerConfig config, ExecutorSupplier executorSupplier, Provider timerFactory, Provider executorFactory, SchedulerSettings settings) {
      this.config = config;
      this.executorSupplier = executorSupplier;
      this.timerFactory = timerFactory;
      this.executorFactory = executorFactory;
      this.settings = settings;
   }

   @Override
   public final Object get() {
      Integer.valueOf(((SchedulerConfig)this.config).options.poolSize).intValue();
      ((ExecutorSupplier)this.executorSupplier).supply();
      Timer timer = (Timer)this.timerFactory.get();
      ScheduledExecutorService scheduler = (ScheduledExecutorService)this.executorFactory.get();
      ThreadPoolHandle taskQueue = com.google.android.gms.internal.ads.b_2.a;
      Checks.checkNotNull(taskQueue);
      Checks.checkNotNull(((SchedulerSettings)this.settings).component.graph.executorProvider);
      return new com.google.android.gms.internal.ads.f_2(timer, scheduler, taskQueue);
   }
}
