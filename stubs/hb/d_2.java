/* Stand-in for Retrofit's Callback under its shrunk name: b = onResponse, a = onFailure. */
package hb;

public interface d_2<T> {
    void b(b_2<T> call, u_2<T> response);

    void a(b_2<T> call, Throwable t);
}
