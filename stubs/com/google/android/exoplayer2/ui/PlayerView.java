/* Stand-in for ExoPlayer's PlayerView: a frame that shows the player it is given (no picture: nothing is decoded) and keeps its resize mode. */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import s3.b1_2;

public class PlayerView extends FrameLayout {
    private b1_2 player;
    private int resizeMode;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows this player, or none for null. */
    public void setPlayer(b1_2 player) {
        this.player = player;
    }

    public b1_2 getPlayer() {
        return player;
    }

    /** 0 fit, 1 fixed width, 2 fixed height, 3 fill, 4 zoom. */
    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    public int getResizeMode() {
        return resizeMode;
    }
}
