/* Stand-in for Guava's Ascii (shrunk d8.g_2). */
package d8;

public final class g_2 {
    /** toUpperCase: ASCII letters upper-cased, all else kept. */
    public static String h(String string) {
        StringBuilder upper = new StringBuilder(string);
        for (int n = 0; n < upper.length(); n++) {
            char c = upper.charAt(n);
            if (c >= 'a' && c <= 'z') {
                upper.setCharAt(n, (char) (c - 32));
            }
        }
        return upper.toString();
    }
}
