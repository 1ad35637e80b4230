/*
 * Joins two strings around a separator: concat forwards to join, and both return first + separator
 * + second.
 */
package strings;

public final class StringUtils {

    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }

    public static String concat(String first, String separator, String second) {
        return join(first, separator, second);
    }
}
