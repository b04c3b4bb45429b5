// Stand-in for the ad SDK: every flag reads false.
package common;

public final class AdsClient {
	public static final AdsClient instance = new AdsClient();

	public final FlagReader flagReader = new FlagReader();

	public static final class FlagReader {
		public Object read(String flag) {
			return Boolean.FALSE;
		}
	}
}
