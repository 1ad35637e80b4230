/* Stand-in for a shrunk string helper (a4.l_2) that starts a StringBuilder. */
package a4;

public final class l_2 {
    public static StringBuilder n(String start) {
        return new StringBuilder(start);
    }
}
