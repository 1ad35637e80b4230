/* Stand-in for androidx.fragment.app.FragmentActivity under its shrunk name q_2: an activity that runs fragments along its own lifecycle. */
package androidx.fragment.app;

import androidx.activity.ComponentActivity;

public abstract class q_2 extends ComponentActivity {
    final FragmentManager fragments = new FragmentManager((FragmentActivity) this, null);

    @Override
    protected void onStart() {
        super.onStart();
        fragments.moveTo(Fragment.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fragments resume here; the library resumes them later, from onPostResume.
        fragments.moveTo(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        fragments.moveTo(Fragment.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        fragments.moveTo(Fragment.CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        fragments.moveTo(Fragment.DESTROYED);
        super.onDestroy();
    }
}
