/* Stand-in for CameraX's capture metadata (Camera2 CaptureRequest options) and its Builder. */
package metadata;

public final class CaptureMetadata {
    public static final class Builder {
    }
}
