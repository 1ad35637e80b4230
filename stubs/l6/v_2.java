/* Stand-in for ML Kit's logging options under the shrunk name l6.v_2: library name, whether firelog is on, event type. */
package l6;

import java.util.Objects;

public final class v_2 {
    final String libraryName;
    final boolean enableFirelog;
    final int firelogEventType;

    public v_2(String libraryName, boolean enableFirelog, int firelogEventType) {
        this.libraryName = libraryName;
        this.enableFirelog = enableFirelog;
        this.firelogEventType = firelogEventType;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof v_2 && ((v_2) other).libraryName.equals(libraryName)
                && ((v_2) other).enableFirelog == enableFirelog && ((v_2) other).firelogEventType == firelogEventType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(libraryName, enableFirelog, firelogEventType);
    }
}
