/* Stand-in for CameraX's CameraInternal as the camera helpers see it: capture callbacks, state and frame time. */
package core;

import metadata.CaptureMetadata;

public interface CameraCapture {
    void addSessionCaptureCallback(CaptureMetadata.Builder callback);

    CameraState getCameraState();

    long getTimestamp();
}
