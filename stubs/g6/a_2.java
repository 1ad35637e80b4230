/* Stand-in for a shrunk Preconditions helper (g6.a_2): p checks an argument. */
package g6;

public final class a_2 {
    private a_2() {
    }

    public static void p(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }
}
