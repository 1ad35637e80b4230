package adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

/**
 * Pages of fragments for a ViewPager, in the order they are added. A page's fragment is added to
 * the pager through the given fragment manager when the pager first asks for it, and stays there.
 */
public final class PagesAdapter extends c2.a_2 {
    public final FragmentManager fragmentManager;
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    public PagesAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public final void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public int c() {
        return fragments.size();
    }

    @Override
    public Object e(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        if (fragment.getView() == null) {
            BackStackRecord transaction = new BackStackRecord(fragmentManager);
            transaction.g(container.getId(), fragment, null, 1);
            transaction.d();
        }
        return fragment;
    }

    @Override
    public boolean f(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public void a(ViewGroup container, Object object) {
    }
}
