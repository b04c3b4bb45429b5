/*
 * Lets an ad component release itself when the activity holding it is destroyed.
 */
package adhost;

/**
 * An ad component registered with an AdHost; destroyed with its activity.
 */
public interface AdComponent {
	void onDestroy();
}
