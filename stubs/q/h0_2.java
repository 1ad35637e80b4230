/* Stand-in for an ExoPlayer supplier lambda (shrunk q.h0_2): supplies the track selector (o5.e) of a player builder. */
package q;

import java.util.function.Supplier;

public final class h0_2 implements Supplier<Object> {
    private final Object value;

    /** kind: which lambda of the shrunk class this is (only one is used). */
    public h0_2(int kind, Object value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return value;
    }
}
