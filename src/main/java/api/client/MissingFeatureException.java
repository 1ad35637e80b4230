/*
 * Unchecked error naming a required w5.c_2 feature that is absent; the message is "Missing " plus
 * the feature's string form, or "Missing null" when none was given.
 */
package api.client;

public final class MissingFeatureException extends UnsupportedOperationException {
    public final w5.c_2 feature;

    public MissingFeatureException(w5.c_2 feature) {
        this.feature = feature;
    }

    @Override
    public final String getMessage() {
        return "Missing ".concat(String.valueOf(this.feature));
    }
}
