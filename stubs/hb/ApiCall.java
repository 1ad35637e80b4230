/* Stand-in for Retrofit's Call under the name the app's callbacks use (one type for every ApiCall package). */
package hb;

public interface ApiCall<T> extends retrofit2.Call<T> {
}
