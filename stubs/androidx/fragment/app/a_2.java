/* Stand-in for androidx.fragment.app.BackStackRecord under its shrunk name a_2: a transaction bound to its manager. */
package androidx.fragment.app;

public class a_2 extends FragmentTransaction {
    final z_2 manager;

    public a_2(z_2 manager) {
        this.manager = manager;
    }

    /** Commits: the manager runs the operations now. */
    @Override
    public int d() {
        manager.execute(ops);
        ops.clear();
        return -1;
    }
}
