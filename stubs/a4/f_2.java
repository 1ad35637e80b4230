/* Stand-in for ExoPlayer's DefaultExtractorsFactory (shrunk a4.f_2): the stand-in player extracts nothing. */
package a4;

public final class f_2 {
    /** A setting (its result is never used); nothing to set without extractors. */
    public f_2 d() {
        return this;
    }
}
