/* Stand-in for Glide's FitCenter transformation under its shrunk name q2.q_2. */
package q2;

public final class q_2 {
    public q_2() {
    }
}
