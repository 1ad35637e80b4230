/*
 * Abstract buffer built on v3.a_2 that adds public timeUs and skippedOutputBufferCount fields and
 * leaves release to subclasses. An owner implementing a_3 is the party that gets a released buffer
 * back through c.
 */
package com.google.android.exoplayer2.decoder;

/**
 * Base class for buffers that are handed back to their owner when released.
 */
public abstract class a_2 extends v3.a_2 {
    /**
     * Receives buffers of type {@code S} when they are released.
     */
    public interface a_3<S extends a_2> {
        /**
         * Called when a buffer is released.
         *
         * @param buffer The buffer that was released.
         */
        void c(S buffer);
    }

    public long timeUs;

    public int skippedOutputBufferCount;

    public abstract void release();
}
