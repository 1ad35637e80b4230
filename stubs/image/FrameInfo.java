/* Stand-in for CameraX's ImageInfo: what is known about one camera frame. */
package image;

import core.CameraState;
import metadata.CaptureMetadata;

public interface FrameInfo {
    int getRotationDegrees();

    void addSessionCaptureCallback(CaptureMetadata.Builder callback);

    CameraState getCameraState();

    long getTimestamp();
}
