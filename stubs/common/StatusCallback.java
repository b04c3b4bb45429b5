// Stand-in for the ad SDK: the initialization status callback handed to the remote manager.
package common;

public final class StatusCallback {
	public final AdsSettingManager manager;

	public StatusCallback(AdsSettingManager manager) {
		this.manager = manager;
	}
}
