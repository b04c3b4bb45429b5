/*
 * Builds a new ServiceSignal on each get call from a static AdTaskExecutor plus the eight
 * providers given to the constructor. Seven are read with get and cast to the types ServiceSignal
 * expects. executorFactory is instead cast to ExecutorFactory and asked for executor(), so it must
 * be an ExecutorFactory instance.
 */
package app.ads;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class ServiceFactory implements Factory {
    public final Provider schedulerProvider;
    public final Provider agentProvider;
    public final Provider cacheProvider;
    public final Provider contextProvider;
    public final Provider executorFactory;
    public final Provider flagsProvider;
    public final Provider delayProvider;
    public final Provider keysProvider;

    public ServiceFactory(Provider schedulerProvider, Provider agentProvider, Provider cacheProvider, Provider contextProvider, Provider executorFactory, Provider flagsProvider, Provider delayProvider, Provider keysProvider) {
        this.schedulerProvider = schedulerProvider;
        this.agentProvider = agentProvider;
        this.cacheProvider = cacheProvider;
        this.contextProvider = contextProvider;
        this.executorFactory = executorFactory;
        this.flagsProvider = flagsProvider;
        this.delayProvider = delayProvider;
        this.keysProvider = keysProvider;
    }

    @Override
    public final Object get() {
        // A static field read on every call, not one of the constructor's providers.
        AdTaskExecutor taskExecutor = com.google.android.gms.internal.ads.b_2.a;
        util.Checks.checkNotNull(taskExecutor);
        // Arguments are evaluated left to right, so the providers are called in field order. A
        // wrong type from any of them fails its cast with ClassCastException before ServiceSignal
        // is created.
        return new ServiceSignal(
            taskExecutor,
            (ScheduledExecutorService) schedulerProvider.get(),
            (String) agentProvider.get(),
            (SignalCache) cacheProvider.get(),
            (Context) contextProvider.get(),
            ((ExecutorFactory) executorFactory).executor(),
            (SignalFlags) flagsProvider.get(),
            (DelayController) delayProvider.get(),
            (SessionKeys) keysProvider.get()
        );
    }
}
