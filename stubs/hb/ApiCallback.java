/* Stand-in for Retrofit's Callback under the name the app's callbacks use (one type for every ApiCallback package). */
package hb;

public interface ApiCallback<T> extends d_2<T> {
    void onResponse(ApiCall<T> call, ApiResponse<T> response);

    void onFailure(ApiCall<T> call, Throwable t);

    @Override
    default void b(b_2<T> call, u_2<T> response) {
        onResponse((ApiCall<T>) call, (ApiResponse<T>) response);
    }

    @Override
    default void a(b_2<T> call, Throwable t) {
        onFailure((ApiCall<T>) call, t);
    }
}
