/* Stand-in for ExoPlayer's DefaultDrmSessionManagerProvider (shrunk w3.c_2): a DRM session manager for a configuration. */
package w3;

public final class c_2 {
    public static b_2 a(s3.n0_2.d_2 configuration) {
        return new b_2(configuration);
    }
}
