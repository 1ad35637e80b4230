/* Stand-in for androidx.fragment.app.FragmentManager under its shrunk name z_2. */
package androidx.fragment.app;

import java.util.List;

public abstract class z_2 {
    /** Runs the operations of a committed transaction, in order. */
    abstract void execute(List<FragmentTransaction.Op> ops);
}
