/* Stand-in for androidx.core.util.Preconditions: checkArgument. */
package precondition;

public final class Checks {
    private Checks() {
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }
}
