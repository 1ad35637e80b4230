/*
 * A final type that overrides equals and hashCode, with both methods also final.
 */
package app.events;

public final class Token {
    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
