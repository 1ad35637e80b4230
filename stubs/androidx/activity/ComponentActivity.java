/* Stand-in for androidx.activity.ComponentActivity: the base activity of the androidx activity classes. */
package androidx.activity;

import android.app.Activity;

public class ComponentActivity extends Activity {
}
