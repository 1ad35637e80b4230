/* Stand-in for Retrofit's Response under its shrunk name: a = raw reply, b = body, a() = isSuccessful. */
package hb;

import ta.RawResponse;

public class u_2<T> {
    public final RawResponse a;
    public final T b;

    public u_2(RawResponse raw, T body) {
        this.a = raw;
        this.b = body;
    }

    public boolean a() {
        return a.code >= 200 && a.code < 300;
    }
}
