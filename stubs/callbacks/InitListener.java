// Stand-in for the ad SDK: told when initialization is done.
package callbacks;

public interface InitListener {
	void onInitialized();
}
