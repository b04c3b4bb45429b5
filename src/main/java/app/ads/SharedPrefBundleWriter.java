/*
 * Stores the held Bundle under "shared_pref" in the Bundle passed to apply, replacing any earlier
 * value there.
 */
package app.ads;

import android.os.Bundle;

public final class SharedPrefBundleWriter implements BundleWriter {
    public final Bundle bundle;

    public SharedPrefBundleWriter(final Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final void apply(final Object o) {
        ((Bundle)o).putBundle("shared_pref", this.bundle);
    }
}
