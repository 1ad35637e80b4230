/* Stand-in for ExoPlayer's Assertions (shrunk r5.a_2). */
package r5;

public final class a_2 {
    /** checkState: throws IllegalStateException when the state is wrong. */
    public static void d(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
