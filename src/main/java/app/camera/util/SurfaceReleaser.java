/*
 * A Consumer that ignores the result it receives and releases the Surface first, then the
 * SurfaceTexture it was built with.
 */
package app.camera.util;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import function.Consumer;

public final class SurfaceReleaser implements Consumer {
    public final Surface surface;
    public final SurfaceTexture surfaceTexture;

    public SurfaceReleaser(SurfaceTexture surfaceTexture, Surface surface) {
        this.surface = surface;
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public void accept(Object result) {
        surface.release();
        surfaceTexture.release();
    }
}
