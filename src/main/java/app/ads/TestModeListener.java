/*
 * Reads "test_mode_enabled" from a settings map. The value "true" enables the target and any other
 * non-empty string disables it. A missing or empty value leaves the target unchanged.
 */
package app.ads;

import android.text.TextUtils;

import java.util.HashMap;

public final class TestModeListener implements SettingsListener {
    public final TestModeState target;

    public TestModeListener(final TestModeState target) {
        this.target = target;
    }

    @Override
    public final void onMessage(final HashMap map) {
        final String value = (String) map.get("test_mode_enabled");
        if (TextUtils.isEmpty(value)) {
            return;
        }
        this.target.setEnabled("true".equals(value));
    }
}
