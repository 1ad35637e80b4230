/* Stand-in for androidx.fragment.app.FragmentManager: runs transactions at once, putting fragment views into their containers and keeping each fragment at its host's lifecycle state. */
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager extends z_2 {
    final FragmentActivity activity;
    final Fragment parent;
    final ArrayList<Fragment> fragments = new ArrayList<>();
    int state = Fragment.CREATED;

    FragmentManager(FragmentActivity activity, Fragment parent) {
        this.activity = activity;
        this.parent = parent;
    }

    @Override
    void execute(List<FragmentTransaction.Op> ops) {
        // Operations run as soon as the transaction is committed; the library's commit queues them
        // for a later pass on the main thread.
        for (FragmentTransaction.Op op : ops) {
            Fragment f = op.fragment;
            switch (op.cmd) {
                case FragmentTransaction.OP_ADD:
                    add(f);
                    break;
                case FragmentTransaction.OP_REPLACE:
                    for (Fragment old : new ArrayList<>(fragments)) {
                        if (old != f && old.containerId == f.containerId) {
                            remove(old);
                        }
                    }
                    if (!fragments.contains(f)) {
                        add(f);
                    }
                    break;
                case FragmentTransaction.OP_REMOVE:
                    remove(f);
                    break;
                case FragmentTransaction.OP_HIDE:
                case FragmentTransaction.OP_SHOW:
                    // Only the view's visibility changes; the library also records the fragment's
                    // hidden state and calls onHiddenChanged.
                    if (f.view != null) {
                        f.view.setVisibility(op.cmd == FragmentTransaction.OP_HIDE ? View.GONE : View.VISIBLE);
                    }
                    break;
                case FragmentTransaction.OP_DETACH:
                    if (!f.detached) {
                        f.detached = true;
                        f.moveTo(Math.min(f.state, Fragment.CREATED));
                        if (f.view != null) {
                            f.destroyView();
                        }
                    }
                    break;
                case FragmentTransaction.OP_ATTACH:
                    if (f.detached) {
                        f.detached = false;
                        f.createView(findContainer(f.containerId));
                        f.moveTo(state);
                    }
                    break;
                default:
                    throw new IllegalArgumentException("Unknown fragment op " + op.cmd);
            }
        }
    }

    void add(Fragment f) {
        // Adding a fragment already held here removes it and adds it again; the library throws
        // IllegalStateException instead.
        if (fragments.contains(f)) {
            remove(f);
        }
        f.A = this;
        f.host = activity;
        f.B = new Fragment.Host(activity);
        f.t = true;
        f.detached = false;
        fragments.add(f);
        f.state = Fragment.CREATED;
        f.createView(findContainer(f.containerId));
        f.moveTo(state);
    }

    void remove(Fragment f) {
        fragments.remove(f);
        f.moveTo(Fragment.DESTROYED);
        if (f.view != null) {
            f.destroyView();
        }
    }

    void removeAll() {
        for (Fragment f : new ArrayList<>(fragments)) {
            remove(f);
        }
    }

    ViewGroup findContainer(int id) {
        if (id == 0) {
            return null;
        }
        View found = null;
        if (parent != null && parent.view != null) {
            found = parent.view.findViewById(id);
        }
        if (found == null && activity != null) {
            found = activity.findViewById(id);
        }
        if (!(found instanceof ViewGroup)) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(id) + " for fragment container");
        }
        return (ViewGroup) found;
    }

    /** Brings every fragment held here to the host's new lifecycle state. */
    void moveTo(int newState) {
        state = newState;
        for (Fragment f : new ArrayList<>(fragments)) {
            if (!f.detached) {
                f.moveTo(newState);
            }
        }
    }
}
