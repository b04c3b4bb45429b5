// Stand-in for androidx.fragment's FragmentActivity (an AAR, not on the class path): a plain Activity.
package androidx.fragment.app;

import android.app.Activity;

/**
 * Extends Activity directly, unlike androidx, where FragmentActivity extends ComponentActivity and
 * adds a fragment manager.
 */
public class FragmentActivity extends Activity {
}
