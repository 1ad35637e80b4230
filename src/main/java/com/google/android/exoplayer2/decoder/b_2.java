/*
 * Decoder buffer whose release always hands it back to the ffmpeg a_2 owner given at construction.
 * clear resets both the inherited state and the ByteBuffer's position and limit.
 */
package com.google.android.exoplayer2.decoder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * An {@link a_2} holding its data in a {@link ByteBuffer}.
 */
public final class b_2 extends a_2 {
    public ByteBuffer j;
    public final a_3<b_2> i;

    /**
     * @param owner Called when this buffer is released.
     */
    public b_2(final com.google.android.exoplayer2.ext.ffmpeg.a_2 owner) {
        this.i = owner;
    }

    @Override
    public final void clear() {
        super.clear();
        ByteBuffer data = this.j;
        // j may still be null when no data was assigned. Buffer.clear only sets position to 0 and
        // limit to capacity, so the bytes stay in place.
        if (data != null) {
            ((Buffer) data).clear();
        }
    }

    @Override
    public final void release() {
        i.c(this);
    }
}
