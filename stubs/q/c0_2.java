/* Stand-in for an ExoPlayer supplier lambda (shrunk q.c0_2): supplies the extractors factory (a4.f_2) of a progressive source. */
package q;

import java.util.function.Supplier;

public final class c0_2 implements Supplier<Object> {
    private final Object value;

    /** kind: which lambda of the shrunk class this is (only one is used). */
    public c0_2(int kind, Object value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return value;
    }
}
