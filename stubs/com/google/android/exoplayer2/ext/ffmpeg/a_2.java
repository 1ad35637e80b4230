/* Stand-in for ExoPlayer's FFmpeg decoder (shrunk ext.ffmpeg.a_2) as the owner of its output buffers: a released buffer comes back cleared for reuse. */
package com.google.android.exoplayer2.ext.ffmpeg;

import com.google.android.exoplayer2.decoder.b_2;

import java.util.ArrayDeque;

public class a_2 implements com.google.android.exoplayer2.decoder.a_2.a_3<b_2> {
    private final ArrayDeque<b_2> available = new ArrayDeque<>();

    @Override
    public synchronized void c(b_2 buffer) {
        buffer.clear();
        available.add(buffer);
    }
}
