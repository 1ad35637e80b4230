/* Stand-in for CameraX's CameraState: the state a camera is in. */
package core;

public interface CameraState {
}
