/* Stand-in for ExoPlayer's Clock interface (shrunk r5.d0_2); only passed around here. */
package r5;

public interface d0_2 {
}
