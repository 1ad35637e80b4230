/* Stand-in for Retrofit's Response: body(), isSuccessful() and raw() over hb.u_2's fields. */
package retrofit2;

import hb.u_2;
import ta.RawResponse;

public class Response<T> extends u_2<T> {
    public Response(RawResponse raw, T body) {
        super(raw, body);
    }

    public T body() {
        return b;
    }

    public boolean isSuccessful() {
        return a();
    }

    public RawResponse raw() {
        return a;
    }
}
