package app.ads;

import common.Checks;

import java.lang.ref.WeakReference;

/**
 * A {@link FactorySource} that supplies the weak reference held by the specified {@code cache}.
 */
public final class WeakReferenceSupplier implements FactorySource {

    public final CacheHolder cache;

    public WeakReferenceSupplier(CacheHolder cache) {
        this.cache = cache;
    }

    @Override
    public final Object get() {
        // cache.value must already hold a WeakReference; any other type fails the cast here.
        WeakReference reference = (WeakReference) cache.value;
        // Checked before being returned, so callers never get a missing reference from this
        // method.
        Checks.checkNotNull(reference);
        return reference;
    }
}
