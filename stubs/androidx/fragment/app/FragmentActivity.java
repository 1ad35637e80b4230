/* Stand-in for androidx.fragment.app.FragmentActivity under its real name. */
package androidx.fragment.app;

public class FragmentActivity extends q_2 {
    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }
}
