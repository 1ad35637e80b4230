/* Stand-in for ExoPlayer's decoder Buffer (shrunk v3.a_2): flags that clear() resets. */
package v3;

public abstract class a_2 {
    /** C.BUFFER_FLAG_* bits. */
    public int flags;

    public void clear() {
        flags = 0;
    }
}
