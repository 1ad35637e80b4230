/* Stand-in for androidx.fragment.app.Fragment: a piece of screen with its own view and lifecycle, run by a FragmentManager. */
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleRegistry;

public class Fragment {
    static final int DESTROYED = 0, CREATED = 1, STARTED = 2, RESUMED = 3;

    /** The manager holding this fragment (shrunk mFragmentManager). */
    public FragmentManager A;
    /** Arguments (shrunk mArguments). */
    public Bundle o;
    /** Set by the lifecycle calls here; subclasses set them too (M is the shrunk name). */
    public boolean mCalled;
    public boolean M;
    /** The lifecycle its observers follow (shrunk name). */
    public final LifecycleRegistry V = new LifecycleRegistry();
    /** Shrunk mHasMenu, mHost, mAdded and mHidden, which an inlined setHasOptionsMenu(true) reads. */
    public boolean K, t, H;
    public Host B;

    /** Shrunk FragmentHostCallback: v() asks the activity to rebuild its options menu. */
    public static final class Host {
        final FragmentActivity activity;

        Host(FragmentActivity activity) {
            this.activity = activity;
        }

        public void v() {
            activity.invalidateOptionsMenu();
        }
    }

    FragmentActivity host;
    FragmentManager childManager;
    View view;
    ViewGroup container;
    int containerId;
    String tag;
    boolean detached;
    int state = DESTROYED;
    boolean hasOptionsMenu;

    public Fragment() {
    }

    // ---- lifecycle, real names calling the shrunk ones the app overrides ----

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return v(inflater, container, savedInstanceState);
    }

    public View v(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onStart() {
        mCalled = true;
    }

    public void onResume() {
        C();
    }

    /** Shrunk onResume. */
    public void C() {
        mCalled = true;
        M = true;
    }

    public void onPause() {
        mCalled = true;
    }

    public void onStop() {
        A();
    }

    /** Shrunk onStop. */
    public void A() {
        mCalled = true;
        M = true;
    }

    public void onDestroyView() {
        w();
    }

    /** Shrunk onDestroyView. */
    public void w() {
        mCalled = true;
        M = true;
    }

    public void onDestroy() {
        x();
    }

    /** Shrunk onDestroy. */
    public void x() {
        mCalled = true;
        M = true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        B(requestCode, permissions, grantResults);
    }

    /** Shrunk onRequestPermissionsResult. */
    public void B(int requestCode, String[] permissions, int[] grantResults) {
    }

    // ---- host access ----

    public FragmentActivity getActivity() {
        return host;
    }

    /** Shrunk getActivity. */
    public final FragmentActivity h() {
        return host;
    }

    public final FragmentActivity requireActivity() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return host;
    }

    public Context getContext() {
        return host;
    }

    public final Context requireContext() {
        return requireActivity();
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    /** Shrunk getResources. */
    public final Resources o() {
        return getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    /** Shrunk getString. */
    public final String r(int resId) {
        return getString(resId);
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    /** Shrunk startActivity. */
    public final void T(Intent intent) {
        startActivity(intent);
    }

    public View getView() {
        return view;
    }

    public LifecycleRegistry getLifecycle() {
        return V;
    }

    public void setHasOptionsMenu(boolean hasMenu) {
        hasOptionsMenu = hasMenu;
    }

    public final FragmentManager getChildFragmentManager() {
        if (childManager == null) {
            childManager = new FragmentManager(host, this);
            childManager.moveTo(state);
        }
        return childManager;
    }

    /** Shrunk getChildFragmentManager. */
    public final FragmentManager i() {
        return getChildFragmentManager();
    }

    // ---- driven by FragmentManager ----

    /** Builds the view and puts it into its container (a dialog fragment shows it in a window instead). */
    void createView(ViewGroup parent) {
        container = parent;
        view = onCreateView(LayoutInflater.from(host), parent, null);
        if (view != null && parent != null) {
            parent.addView(view);
        }
    }

    void destroyView() {
        if (childManager != null) {
            childManager.moveTo(DESTROYED);
            childManager.removeAll();
        }
        onDestroyView();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }

    /** Steps the lifecycle up or down to the target state. */
    void moveTo(int target) {
        while (state < target) {
            state++;
            if (state == STARTED) {
                onStart();
            } else if (state == RESUMED) {
                onResume();
            }
            if (childManager != null) {
                childManager.moveTo(state);
            }
        }
        while (state > target) {
            if (childManager != null) {
                childManager.moveTo(state - 1);
            }
            if (state == RESUMED) {
                onPause();
            } else if (state == STARTED) {
                onStop();
            } else if (state == CREATED) {
                if (view != null) {
                    destroyView();
                }
                onDestroy();
            }
            state--;
        }
    }
}
