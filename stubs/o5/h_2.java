/* Stand-in for ExoPlayer's MappingTrackSelector (shrunk o5.h_2): the tracks mapped to the renderers. */
package o5;

public abstract class h_2 {
    /** Tracks of the current media, or null while none are known. */
    public a_2 c;

    /** MappedTrackInfo: the track groups of each renderer (video, audio, text, by index). */
    public static final class a_2 {
        /** Number of renderers. */
        public final int a;
        public final x4.e0_2[] c;

        public a_2(x4.e0_2[] rendererGroups) {
            this.c = rendererGroups;
            this.a = rendererGroups.length;
        }
    }
}
