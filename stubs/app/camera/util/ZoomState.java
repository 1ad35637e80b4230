/* Stand-in for CameraX's ZoomState: a camera's zoom ratio, its range and the linear zoom. */
package app.camera.util;

public abstract class ZoomState {
    public abstract float getZoomRatio();

    public abstract float getMaxZoomRatio();

    public abstract float getMinZoomRatio();

    public abstract float getLinearZoom();
}
