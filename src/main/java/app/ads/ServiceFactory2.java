/*
 * Returns one of five objects chosen by kind, casting its two providers to whatever that branch
 * needs. Kind 0 reads a String from secondary and wraps it in FlaggedValue or PlainValue depending
 * on the useFlaggedValue feature flag. Kind 1 binds primary's AdLoader to executor b_2.a. Kind 2
 * pairs primary's set with secondary's request params. Kind 3 builds an extras signal from
 * secondary's holder.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;

import inject.NullChecks;

import java.util.Set;

public final class ServiceFactory2 implements FactorySource {
    public final int kind;
    public final Provider primary;
    public final Provider secondary;

    public ServiceFactory2(final Provider primary, final Provider secondary, final int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                final String value = (String)this.secondary.get();
                return ((Boolean)FeatureFlags.useFlaggedValue.read()).booleanValue() ? new FlaggedValue(value) : new PlainValue(value);
            }
            case 1: {
                final AdLoader loader = (AdLoader)this.primary.get();
                final AdExecutor executor = com.google.android.gms.internal.ads.b_2.a;
                NullChecks.require(executor);
                return new ExecutorBinding(loader, executor);
            }
            case 2: {
                // Kind 2 needs primary to be a ListProviders and secondary a TaskPool; any other
                // types fail at the casts.
                final Set set = ((ListProviders)this.primary).get();
                final RequestParams params = ((TaskPool)this.secondary).getRequestParams();
                return new TaskListenerSet(set, params);
            }
            case 3: {
                final AdExecutor executor = com.google.android.gms.internal.ads.b_2.a;
                NullChecks.require(executor);
                final Bundle extras = ((ExtrasSource)this.secondary).holder.extras;
                return new ExtrasSignal(executor, extras);
            }
            // Every kind other than 0 to 3, negatives included, lands here. This branch requires
            // secondary to be a ContextSource.
            default: {
                final AdExecutor executor = com.google.android.gms.internal.ads.b_2.a;
                NullChecks.require(executor);
                final Context context = ((ContextSource)this.secondary).context();
                return new ContextSignal(context, executor);
            }
        }
    }
}
