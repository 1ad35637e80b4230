/* Stand-in for Play services' Preconditions under its shrunk name z5.n_2. */
package z5;

public final class n_2 {
    private n_2() {
    }

    /** Returns value, or throws with message when it is null or empty. */
    public static String d(String message, String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }
}
