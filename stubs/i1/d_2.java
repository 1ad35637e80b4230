/* Stand-in for androidx.core.view.accessibility.AccessibilityViewCommand under its shrunk name i1.d_2. */
package i1;

import android.view.View;

public interface d_2 {
    boolean a(View view);
}
