/*
 * Unchecked exception based on k_2, built from a cause, a message, or a message with a
 * ParseException cause.
 */
package com.google.gson;

import java.text.ParseException;

public final class n_2 extends k_2 {

    public n_2(final Exception parseException) {
        super(parseException);
    }

    public n_2(final String message) {
        super(message);
    }

    public n_2(final String message, final ParseException exception) {
        super(message,exception);
    }
}
