/* Stand-in for Glide's DownsampleStrategy under its shrunk name q2.l_2. */
package q2;

public final class l_2 {
    /** Fit the image inside the target, keeping its aspect ratio. */
    public static final l_2 a = new l_2();

    l_2() {
    }
}
