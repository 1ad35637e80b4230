/* Stand-in for an ExoPlayer supplier lambda (shrunk q.j_2): supplies the load control (s3.j_2) of a player builder. */
package q;

import java.util.function.Supplier;

public final class j_2 implements Supplier<Object> {
    private final Object value;

    /** kind: which lambda of the shrunk class this is (only one is used). */
    public j_2(int kind, Object value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return value;
    }
}
