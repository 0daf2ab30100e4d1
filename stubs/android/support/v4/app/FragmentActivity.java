// Stand-in for the shrunk support library's FragmentActivity: the framework's own Activity hosts
// the <fragment> tags of its layout.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
