/* Stand-in for androidx.fragment.app.Fragment under its shrunk name n_2. */
package androidx.fragment.app;

public class n_2 extends Fragment {
}
