/* Stand-in for ExoPlayer's AdaptiveTrackSelection (shrunk o5.a_2): only its factory b_2 is named. */
package o5;

public class a_2 {

    /** AdaptiveTrackSelection.Factory: the stand-in selects one track per group, so it has no settings. */
    public static final class b_2 {
    }
}
