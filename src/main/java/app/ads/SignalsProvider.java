/*
 * Builds a new SignalsCollector on every get() call from a context, an executor, the set produced
 * by a ProviderSet, a RequestHandler and a ConsentState. The constructor only stores providers,
 * and get() pulls from each one afresh.
 */
package app.ads;

import android.content.Context;

import util.NullChecks;

import java.util.Set;

public final class SignalsProvider implements ValueFactory {

    public final ValueProvider contextProvider;
    public final ValueProvider clockProvider;
    public final ValueProvider signalSet;
    public final ValueProvider metricsSource;
    public final ValueProvider settingsProvider;

    public SignalsProvider(
            ContextProvider contextProvider,
            ProviderSet signalSet,
            ValueProvider metricsSource,
            ValueProvider settingsProvider) {
        BackgroundExecutorProvider backgroundExecutor = ExecutorProviders.BACKGROUND;
        this.contextProvider = contextProvider;
        this.clockProvider = backgroundExecutor;
        this.signalSet = signalSet;
        this.metricsSource = metricsSource;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final SignalsCollector get() {
        Context context = ((ContextProvider) contextProvider).getContext();
        // The executor comes from the static field b_2.a rather than from a constructor argument,
        // and passes through NullChecks.checkNotNull before use.
        SignalExecutor executor = com.google.android.gms.internal.ads.b_2.a;
        NullChecks.checkNotNull(executor);
        // The casts match the types passed to the constructor; signalSet arrives as a ProviderSet.
        Set signals = ((ProviderSet) signalSet).get();
        RequestHandler requestHandler = (RequestHandler) metricsSource.get();
        ConsentState settings = (ConsentState) settingsProvider.get();
        return new SignalsCollector(context, executor, signals, requestHandler, settings);
    }
}
