/*
 * Checked exception carrying a public integer code with its message; the constructor that wraps a
 * cause keeps that cause and always sets code 13.
 */
package app.errors;

import z5.n_2;

public final class CodedException extends Exception {
    public final int code;

    public CodedException(String message, int code) {
        super(message);
        n_2.d("Provided message must not be empty.", message);
        this.code = code;
    }

    public CodedException(String message, Exception inner) {
        super(message, inner);
        n_2.d("Provided message must not be empty.", message);
        this.code = 13;
    }
}
