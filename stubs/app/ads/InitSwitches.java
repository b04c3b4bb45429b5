// Stand-in for the ad SDK: both off-thread switches are off.
package app.ads;

import java.util.function.Supplier;

public final class InitSwitches {
	public static final Supplier<Boolean> background = new Off();
	public static final Supplier<Boolean> executor = new Off();

	private static final class Off implements Supplier<Boolean> {
		@Override
		public Boolean get() {
			return Boolean.FALSE;
		}
	}
}
