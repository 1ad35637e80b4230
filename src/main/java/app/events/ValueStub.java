/*
 * A final class that overrides equals and hashCode and has no fields of its own.
 */
package app.events;

public final class ValueStub {
    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
