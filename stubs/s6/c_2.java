/* Stand-in for Play services' OnCompleteListener under its shrunk name s6.c_2. */
package s6;

public interface c_2<T> {
    void b(w_2<T> task);
}
