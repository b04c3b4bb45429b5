/*
 * Produces the ad-ID future for query signals. When adIdInQueryParam is off in the flag registry,
 * it returns an a1_2 built from an exception at once. Otherwise it may start AdIdTask, maps the
 * pending result through AdIdMapper on the executor, and bounds it with the adIdTimeoutMillis
 * flag, in milliseconds, on the scheduler. Any Throwable is then routed to AdIdFallback.
 */
package app.ads;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class AdIdInfoFetcher implements QuerySignalSource {
    public final AdIdClient signals;
    public final Context context;
    public final ScheduledExecutorService scheduler;
    public final Executor executor;

    public AdIdInfoFetcher(AdIdClient signals, Context context, ScheduledExecutorService scheduler, AdExecutor executor, int unused) {
        this.signals = signals;
        this.context = context;
        this.scheduler = scheduler;
        this.executor = executor;
    }

    @Override
    public final int getTimeoutSeconds() {
        // This stays 40 whatever the flags say; the millisecond timeout used below is set
        // separately by adIdTimeoutMillis.
        return 40;
    }

    @Override
    public final ResultFuture getAdIdInfo() {
        BooleanFlag flag = Flags.adIdInQueryParam;
        client.FlagRegistry registry = client.FlagRegistry.instance;
        if (!((Boolean) registry.flags.get(flag))) {
            return new com.google.android.gms.internal.ads.a1_2(new Exception("Did not ad Ad ID into query param."));
        }
        Context context = this.context;
        PendingResult result = new PendingResult();
        ClientUtil clientUtil = client.ClientSingletons.instance.clientUtil;
        int availability = services.Availability.instance.check(context, 12451000);
        // AdIdTask starts only for availability results 0 or 2. For any other result the pending
        // result is still mapped, timed and given the fallback below.
        if (availability == 0 || availability == 2) {
            com.google.android.gms.internal.ads.b_2.a.execute(new AdIdTask(context, result));
        }
        TransformedFuture transformed = com.google.android.gms.internal.ads.i_2.e(AdFuture.from(result), AdIdMapper.INSTANCE, this.executor);
        LongFlag timeoutFlag = Flags.adIdTimeoutMillis;
        return com.google.android.gms.internal.ads.i_2.a((AdFuture) com.google.android.gms.internal.ads.i_2.g(transformed, (Long) registry.flags.get(timeoutFlag), TimeUnit.MILLISECONDS, this.scheduler), Throwable.class, new AdIdFallback(this), this.executor);
    }
}
