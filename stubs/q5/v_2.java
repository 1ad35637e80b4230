/* Stand-in for ExoPlayer's DefaultLoadErrorHandlingPolicy (shrunk q5.v_2): the stand-in player does not retry, so it has no settings. */
package q5;

public final class v_2 {
}
