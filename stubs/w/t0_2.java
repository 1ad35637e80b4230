/* Stand-in for CameraX's frame implementation (shrunk w.t0_2): a frame held as a Bitmap. */
package w;

import android.graphics.Bitmap;

import androidx.camera.core.ImageProxy;

public final class t0_2 implements ImageProxy {
    private final Bitmap bitmap;
    public boolean closed;

    public t0_2(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public Bitmap toBitmap() {
        return bitmap;
    }

    @Override
    public void close() {
        closed = true;
    }
}
