/* Stand-in for androidx.appcompat.app.AppCompatActivity under its shrunk name f.d_2: a fragment activity whose toolbar can serve as its action bar. */
package f;

import android.app.ActionBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class d_2 extends FragmentActivity {

    /** Shrunk getSupportFragmentManager. */
    public final FragmentManager o() {
        return getSupportFragmentManager();
    }

    /** Shrunk getDelegate. */
    public final Delegate r() {
        return new Delegate();
    }

    /** Shrunk getSupportActionBar; null when the activity has no action bar. */
    public final Bar s() {
        ActionBar bar = getActionBar();
        return bar == null ? null : new Bar(bar);
    }

    public final class Delegate {
        /** Shrunk setSupportActionBar. */
        public void v(Toolbar toolbar) {
            setActionBar(toolbar);
        }
    }

    public static final class Bar {
        final ActionBar bar;

        Bar(ActionBar bar) {
            this.bar = bar;
        }

        /** Shrunk setDisplayHomeAsUpEnabled(true). */
        public void n() {
            bar.setDisplayHomeAsUpEnabled(true);
        }

        /** Shrunk setTitle. */
        public void o(CharSequence title) {
            bar.setTitle(title);
        }
    }
}
