/* Stand-in for Play services' Objects.equal: null-safe equality. */
package common;

public final class EqualityHelper {
    private EqualityHelper() {
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
