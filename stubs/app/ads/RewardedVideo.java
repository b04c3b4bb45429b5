// Stand-in for the ad SDK's rewarded video: no ad is ever served, so it never reports a reward by itself.
package app.ads;

import android.app.Activity;

public final class RewardedVideo {
	/** Told when the person has earned the reward. */
	public interface RewardListener {
		void onRewarded();
	}

	/** The listener of the last video asked for; nothing here calls it. */
	public static RewardListener listener;

	public static void show(Activity activity, RewardListener rewardListener) {
		listener = rewardListener;
	}
}
