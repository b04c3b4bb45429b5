/*
 * Nests the stored Bundle under android_mem_info inside the device sub-bundle of the target, then
 * puts that sub-bundle back under device.
 */
package app.ads;

import android.os.Bundle;

/** Writes {@link Bundle} containing device info into resulting bundle. */
public final class DeviceInfoBundleWriter implements BundleWriter {
    public final Bundle deviceInfoBundle;

    public DeviceInfoBundleWriter(Bundle deviceInfoBundle) {
        this.deviceInfoBundle = deviceInfoBundle;
    }

    /**
     * The argument must be a Bundle, or the cast throws ClassCastException.
     */
    @Override
    public void writeTo(Object bundle) {
        Bundle deviceBundle = BundleHelper.getOrCreateBundle((Bundle)bundle, "device");
        deviceBundle.putBundle("android_mem_info", deviceInfoBundle);
        ((Bundle)bundle).putBundle("device", deviceBundle);
    }
}
