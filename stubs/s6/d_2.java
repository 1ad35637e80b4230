/* Stand-in for Play services' OnFailureListener under its shrunk name s6.d_2. */
package s6;

public interface d_2 {
    void d(Exception exception);
}
