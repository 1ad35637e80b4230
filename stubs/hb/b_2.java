/* Stand-in for Retrofit's Call under its shrunk name: B/enqueue run the request and answer the callback on the main thread. */
package hb;

public interface b_2<T> {
    void B(d_2<T> callback);

    default void enqueue(d_2<T> callback) {
        B(callback);
    }
}
