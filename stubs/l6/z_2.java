/* Stand-in for ML Kit's event logger under the shrunk name l6.z_2: one per logging options; it sends nothing. */
package l6;

public final class z_2 {
    final v_2 options;

    z_2(v_2 options) {
        this.options = options;
    }
}
