/* Stand-in for the YouTube player's PlayerState under its shrunk name fa.d_2. */
package fa;

public enum d_2 {
    UNKNOWN, UNSTARTED, ENDED, PLAYING, PAUSED, BUFFERING, VIDEO_CUED
}
