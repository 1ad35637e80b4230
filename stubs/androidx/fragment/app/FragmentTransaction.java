/* Stand-in for androidx.fragment.app.FragmentTransaction: a list of fragment operations run together on commit. */
package androidx.fragment.app;

import java.util.ArrayList;

public abstract class FragmentTransaction {
    static final int OP_ADD = 1, OP_REPLACE = 2, OP_REMOVE = 3, OP_HIDE = 4, OP_SHOW = 5, OP_DETACH = 6, OP_ATTACH = 7;

    public static final class Op {
        final int cmd;
        final Fragment fragment;

        public Op(int cmd, Fragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }

    final ArrayList<Op> ops = new ArrayList<>();

    /** Shrunk addOp. */
    public void b(Op op) {
        ops.add(op);
    }

    public void doAddOp(int containerViewId, Fragment fragment, String tag, int opcmd) {
        // Tag and container id are overwritten; the library throws IllegalStateException if the
        // fragment already has different ones.
        fragment.containerId = containerViewId;
        fragment.tag = tag;
        b(new Op(opcmd, fragment));
    }

    /** Shrunk doAddOp. */
    public void g(int containerViewId, Fragment fragment, String tag, int opcmd) {
        doAddOp(containerViewId, fragment, tag, opcmd);
    }

    /** Shrunk detach. */
    public FragmentTransaction f(Fragment fragment) {
        b(new Op(OP_DETACH, fragment));
        return this;
    }

    /** Shrunk commit. */
    public abstract int d();
}
