/*
 * Presents a CameraCapture as FrameInfo by forwarding capture callbacks, camera state and
 * timestamp to it, while always reporting rotation as 0 degrees.
 */
package app.camera.util;

import core.CameraCapture;
import core.CameraState;
import image.FrameInfo;
import metadata.CaptureMetadata;

public final class CameraInfoAdapter implements FrameInfo {

    public final CameraCapture cameraInternal;

    public CameraInfoAdapter(CameraCapture cameraInternal) {
        this.cameraInternal = cameraInternal;
    }

    @Override
    public int getRotationDegrees() {
        return 0;
    }

    @Override
    public void addSessionCaptureCallback(CaptureMetadata.Builder callback) {
        cameraInternal.addSessionCaptureCallback(callback);
    }

    @Override
    public CameraState getCameraState() {
        return cameraInternal.getCameraState();
    }

    @Override
    public long getTimestamp() {
        return cameraInternal.getTimestamp();
    }
}
