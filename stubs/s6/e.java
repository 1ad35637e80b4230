/* Stand-in for Play services' OnSuccessListener under its shrunk name s6.e. */
package s6;

public interface e<T> {
    void a(T result);
}
