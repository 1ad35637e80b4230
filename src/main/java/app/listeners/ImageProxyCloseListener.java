/*
 * Closes the ImageProxy given at construction whenever b is called; the task argument is ignored.
 */
package app.listeners;

import androidx.camera.core.ImageProxy;

import java.util.List;

public final class ImageProxyCloseListener implements s6.c_2<List<d9.a_2>> {
    public final ImageProxy imageProxy;

    public ImageProxyCloseListener(w.t0_2 imageProxy) {
        this.imageProxy = imageProxy;
    }

    @Override
    public final void b(s6.w_2 task) {
        imageProxy.close();
    }
}
