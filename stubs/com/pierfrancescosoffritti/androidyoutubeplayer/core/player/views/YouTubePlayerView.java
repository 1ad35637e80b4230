/* Stand-in for com.pierfrancescosoffritti.androidyoutubeplayer YouTubePlayerView: the view of the player fa.e, which becomes ready once the view is in a window. */
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleObserver;

public class YouTubePlayerView extends FrameLayout implements LifecycleObserver {
    /** The inner player view (shrunk field i). */
    public final Inner i = new Inner();

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static final class Inner {
        final fa.e player = new fa.e();

        public fa.e getYouTubePlayer$core_release() {
            return player;
        }
    }

    public boolean addYouTubePlayerListener(ga.a_2 listener) {
        return i.player.f(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(i.player::becomeReady);
    }
}
