/*
 * Builds the settings screen: a rotating banner pager with a dot indicator on top and a vertical
 * list of eleven fixed setting entries below. onCreateView inflates the layout, enlarges the
 * banner on tablets or TV devices, attaches the banner and settings adapters, and starts the
 * auto-advance loop on the shared handler. The loop reposts itself through bannerRunnable and
 * bannerIndex, and both w() and x() remove it from the handler before delegating to the
 * superclass.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.episodes.BannerAdapter;
import app.episodes.SettingsAdapter;
import com.selberia.client.onair_client.Model.SettingItem;
import com.selberia.client.onair_client.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import portal.PortalUtils;

import java.util.ArrayList;

public class SettingsFragment extends Fragment {

    public RecyclerView settingsList;

    public ArrayList<SettingItem> items = new ArrayList<>();

    public ViewPager bannerPager;

    public DotsIndicator bannerDots;

    /**
     * Drawable resources shown by the banner pager; the array length is the point where
     * bannerIndex wraps back to zero.
     */
    public int[] bannerImages = {
            R.drawable.banner1,
            R.drawable.banner3
    };

    /**
     * Shared by onCreateView, bannerRunnable and both overrides, so removeCallbacks on it cancels
     * every pending post of bannerRunnable.
     */
    public Handler handler = new Handler();

    // Advances the banner pager every five seconds, wrapping around at the end.
    public Runnable bannerRunnable = new Runnable() {
        @Override
        public void run() {
            // The check runs before the post-increment: with two images the pager shows page 0,
            // then page 1, then the index reaches 2, is reset, and page 0 is shown again.
            if (bannerIndex == bannerImages.length)
                bannerIndex = 0;

            bannerPager.setCurrentItem(bannerIndex++, true);
            // Reposting itself keeps the loop going until the runnable is removed from the
            // handler.
            handler.postDelayed(this, 5000);
        }
    };


    /**
     * Next page for bannerRunnable to show; it is advanced after each show and reset to zero once
     * it equals bannerImages.length.
     */
    public int bannerIndex = 0;

    public DisplayMetrics metrics = new DisplayMetrics();

    public SettingsFragment() {

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.content_setting, container, false);

        settingsList = (RecyclerView)v.findViewById(R.id.settings_rv);
        bannerPager = v.findViewById(R.id.pager);
        bannerDots = v.findViewById(R.id.dots_indicator);

        if (PortalUtils.isTablet(h()) || PortalUtils.isTvDevice(h())) {

            ViewGroup.LayoutParams layoutParams = bannerPager.getLayoutParams();
            h().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Converts 250 dp to pixels, e.g. a density of 2.0 gives a 500-pixel banner; other
            // devices keep the height from the layout.
            layoutParams.height = (int) (250 * metrics.density);
            bannerPager.setLayoutParams(layoutParams);
        }

        BannerAdapter adapter = new BannerAdapter(h(), bannerImages);
        bannerPager.setAdapter(adapter);
        bannerDots.setViewPager(bannerPager);
        // The first advance comes after one second, later ones every five seconds from the
        // runnable itself.
        handler.postDelayed(bannerRunnable, 1000);

        settingsList.setLayoutManager(new LinearLayoutManager(h()));

        // The list is cleared first, so each call holds the same eleven items.
        items.clear();
        items.add(new SettingItem(getString(R.string.manage_portal_text), R.drawable.portals));
        items.add(new SettingItem(getString(R.string.parental_control), R.drawable.baseline_lock_24));
        items.add(new SettingItem(getString(R.string.play_single_stream_text), R.drawable.baseline_attachment_24));
        items.add(new SettingItem(getString(R.string.clear_app_data), R.drawable.ic_baseline_delete_24));
        items.add(new SettingItem(getString(R.string.app_language), R.drawable.ic_baseline_language_24));
        items.add(new SettingItem(getString(R.string.local_media_text), R.drawable.ic_baseline_perm_media_24));
        items.add(new SettingItem(getString(R.string.speed_test_text), R.drawable.ic_speed_test));
        items.add(new SettingItem(getString(R.string.sports_guide_text), R.drawable.ic_baseline_sports_soccer_24));
        items.add(new SettingItem(getString(R.string.help_text), R.drawable.round_chat_24));
        items.add(new SettingItem("Rate the App", R.drawable.baseline_star_24));
        items.add(new SettingItem(getString(R.string.exit_text), R.drawable.ic_exit_to_app_black_24dp));

        SettingsAdapter adapter1 = new SettingsAdapter(items, h());

        settingsList.setAdapter(adapter1);

        return v;
    }

    @Override
    public final void w() {
        // Stops the banner loop so no further page changes are posted from this point on.
        handler.removeCallbacks(bannerRunnable);
        super.w();
    }

    @Override
    public final void x() {
        // Same removal as in w(), so the loop also stops on this path.
        handler.removeCallbacks(bannerRunnable);
        super.x();
    }
}
