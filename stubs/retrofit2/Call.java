/* Stand-in for Retrofit's Call: the same call as hb.b_2, answering enqueue and B. */
package retrofit2;

public interface Call<T> extends hb.b_2<T> {
}
