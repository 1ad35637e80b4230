/* Stand-in for ExoPlayer's DrmSessionManager (shrunk w3.i_2); a is the manager for clear media only. */
package w3;

public interface i_2 {
    i_2 a = new i_2() {
    };
}
