/*
 * TV home screen with a side navigation bar of five buttons and a fragment container. Pressing
 * D-pad center on a button shows its fragment and stores the tab index in PortalUtils.retryCount.
 * focusCurrentTab later reads that index to refocus the same button. D-pad left widens the bar and
 * right or back narrows it, with navBarOpen tracking which state is showing. Every fragment change
 * also collapses the bar and moves focus to the container.
 */
package com.selberia.client.onair_client.TV;

import app.ui.LiveTvFragment;
import app.ui.LiveTvFragment2;
import app.ui.MoviesFragment;
import app.ui.RadioFragment2;
import app.ui.SeriesTvFragment;
import app.ui.SettingsFragment2;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.widget.BrowseFrameLayout;

import com.selberia.client.onair_client.R;

import portal.PortalUtils;

public class MainActivityTv extends FragmentActivity implements View.OnKeyListener{

    public static final int INITIAL_INDEX = 0;

    // UI
    public BrowseFrameLayout navBar;
    public FrameLayout container;
    public RelativeLayout
            btnLiveTv,
            btnMovies,
            btnSeries,
            btnRadio,
            btnSettings;


    /**
     * True while the bar is at its expanded width; collapseNavBar always clears it.
     */
    public boolean navBarOpen = false;

    /**
     * Adds the fragment to the container, then collapses the bar.
     */
    public final void showFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        manager.getClass();
        BackStackRecord ft = new BackStackRecord(manager);

        ft.doAddOp(R.id.container, fragment, null, 2);

        ft.d();
        collapseNavBar();
        // The focus request is posted with a 10 ms delay rather than made inline, so it runs on a
        // later pass of the main looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                container.requestFocus();
            }
        }, 10);
    }

    @Override
    public final void onBackPressed() {
        // Back first closes an open bar; the activity only handles back normally when the bar is
        // already collapsed.
        if (navBarOpen) {
            navBarOpen = false;
            collapseNavBar();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tv);
        navBar = findViewById(R.id.blfNavBar);
        container = findViewById(R.id.container);

        btnLiveTv = findViewById(R.id.btn_live_tv);
        btnMovies = findViewById(R.id.btn_movies);
        btnSeries = findViewById(R.id.btn_series);
        btnRadio = findViewById(R.id.btn_radio);
        btnSettings = findViewById(R.id.btn_settings);

        btnLiveTv.setOnKeyListener(this);
        btnMovies.setOnKeyListener(this);
        btnSeries.setOnKeyListener(this);
        btnRadio.setOnKeyListener(this);
        btnSettings.setOnKeyListener(this);

        Handler handler = new Handler();

        // The first screen is picked after a 10 ms delay. It is LiveTvFragment2 when
        // PortalUtils.isStalkerType is true, otherwise LiveTvFragment.
        handler.postDelayed(new Runnable() {
            public void run() {
                Fragment fragment = PortalUtils.isStalkerType(MainActivityTv.this)
                        ? new LiveTvFragment2()
                        : new LiveTvFragment();

                showFragment(fragment);

            }
        }, 10);

    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only the key-down action counts, so holding or releasing a key does not trigger another
        // fragment change.
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) &&
                (keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            // Perform action on click
            if (view.getId() == R.id.btn_live_tv) {

                // The index written here (0 to 4) is what focusCurrentTab uses to pick a button.
                PortalUtils.retryCount = 0;
                Fragment fragment = PortalUtils.isStalkerType(MainActivityTv.this)
                        ? new LiveTvFragment2()
                        : new LiveTvFragment();
                showFragment(fragment);
            } else if (view.getId() == R.id.btn_movies) {

                PortalUtils.retryCount = 1;
                showFragment(new MoviesFragment());
            } else if (view.getId() == R.id.btn_series) {

                PortalUtils.retryCount = 2;
                showFragment(new SeriesTvFragment());
            } else if (view.getId() == R.id.btn_radio) {

                PortalUtils.retryCount = 3;
                showFragment(new RadioFragment2());
            } else if (view.getId() == R.id.btn_settings) {

                PortalUtils.retryCount = 4;
                showFragment(new SettingsFragment2());
            }
        } else if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT) &&
                (keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            // The navBarOpen check stops the bar from expanding again if this key also reaches
            // onKeyDown.
            if(!navBarOpen){
                focusCurrentTab();
                expandNavBar();
                navBarOpen = true;
            }
        }
        // Returning false leaves the event unconsumed, so normal dispatch and focus movement still
        // run.
        return false;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        // Handles D-pad keys that arrive while no nav button has the listener's focus; the event
        // is always passed on to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (navBarOpen) {
                    navBarOpen = false;
                    collapseNavBar();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (!navBarOpen) {
                    navBarOpen = true;
                    expandNavBar();
                    focusCurrentTab();
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void collapseNavBar(){

        navBar.requestLayout();
        // Collapsed width is 5% of screen width with integer division. For example, 1920 px gives
        // 96 px.
        int width = (getResources().getDisplayMetrics().widthPixels * 5 / 100);
        navBar.getLayoutParams().width = width;
        container.requestFocus();
        navBarOpen = false;
    }

    public final void expandNavBar() {
        Animation slideInLeftAnimation = AnimationUtils.loadAnimation(this,
                android.R.anim.slide_in_left);

        navBar.startAnimation(slideInLeftAnimation);
        navBar.requestLayout();
        // Expanded width is 16% of screen width. For example, 1920 px gives 30720 / 100 = 307 px.
        int width = (getResources().getDisplayMetrics().widthPixels * 16 / 100);
        navBar.getLayoutParams().width = width;
    }

    /**
     * A value outside 0 to 4 matches no branch, so focus stays where it is.
     */
    public final void focusCurrentTab() {
        if (PortalUtils.retryCount == 0) btnLiveTv.requestFocus();
        else if (PortalUtils.retryCount == 1) btnMovies.requestFocus();
        else if (PortalUtils.retryCount == 2) btnSeries.requestFocus();
        else if (PortalUtils.retryCount == 3) btnRadio.requestFocus();
        else if (PortalUtils.retryCount == 4) btnSettings.requestFocus();
    }


}
