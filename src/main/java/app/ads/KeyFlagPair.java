/*
 * A value pair whose equals and hashCode compare both the key and the flag. TextUtils.equals makes
 * two null keys equal, and a null key hashes as 0. For example, a null key with true gives
 * (0+31)*31+1231 = 2192.
 */
package app.ads;

import android.text.TextUtils;

public final class KeyFlagPair {
    public final String key;
    public final boolean enabled;

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            if (o.getClass() == KeyFlagPair.class) {
                final KeyFlagPair other = (KeyFlagPair)o;
                if (TextUtils.equals(this.key, other.key) && this.enabled == other.enabled) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        final String key = this.key;
        int hashCode;
        if (key == null) {
            hashCode = 0;
        }
        else {
            hashCode = key.hashCode();
        }
        return (hashCode + 31) * 31 + (enabled ? 1231 : 1237);
    }

    public KeyFlagPair(final String key, final boolean enabled) {
        this.key = key;
        this.enabled = enabled;
    }
}
