/*
 * Unchecked exception based on k_2, built from a cause, a message, or a message with a
 * SecurityException cause.
 */
package com.google.gson;

public final class h_2 extends k_2 {

    public h_2(final Exception e) {
        super(e);
    }

    public h_2(final String s) {
        super(s);
    }

    public h_2(final String s, final SecurityException e) {
        super(s, e);
    }
}
