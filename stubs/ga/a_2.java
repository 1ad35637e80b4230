/* Stand-in for the YouTube player's AbstractYouTubePlayerListener under its shrunk name ga.a_2: c(player) when ready, b(player, state) on each state change. */
package ga;

public abstract class a_2 {
    public void c(fa.e player) {
    }

    public void b(fa.e player, fa.d_2 state) {
    }
}
