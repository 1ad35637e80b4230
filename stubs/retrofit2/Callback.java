/* Stand-in for Retrofit's Callback: onResponse/onFailure, reached through hb.d_2's b/a. */
package retrofit2;

import hb.b_2;
import hb.d_2;
import hb.u_2;

public interface Callback<T> extends d_2<T> {
    void onResponse(Call<T> call, Response<T> response);

    void onFailure(Call<T> call, Throwable t);

    /**
     * Retrofit's own Callback declares no b or a.
     */
    @Override
    default void b(b_2<T> call, u_2<T> response) {
        onResponse((Call<T>) call, (Response<T>) response);
    }

    @Override
    default void a(b_2<T> call, Throwable t) {
        onFailure((Call<T>) call, t);
    }
}
