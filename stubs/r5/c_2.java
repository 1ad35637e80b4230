/* Stand-in for ExoPlayer's SystemClock (shrunk r5.c_2): the default clock a. */
package r5;

public final class c_2 implements d0_2 {
    public static final d0_2 a = new c_2();
}
