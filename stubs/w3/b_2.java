/* Stand-in for ExoPlayer's DefaultDrmSessionManager (shrunk w3.b_2): holds a media item's DRM configuration; nothing is decrypted. */
package w3;

public final class b_2 implements i_2 {
    final s3.n0_2.d_2 configuration;

    b_2(s3.n0_2.d_2 configuration) {
        this.configuration = configuration;
    }
}
