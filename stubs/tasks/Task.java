/* Stand-in for Play services' Task under its plain name: s6.w_2 with the listener calls that name an executor. */
package tasks;

import java.util.concurrent.Executor;

public class Task<T> extends s6.w_2<T> {

    public Task(T result, Exception exception) {
        super(result, exception);
    }

    public Task<T> addOnSuccessListener(Executor executor, s6.e<? super T> listener) {
        addOnSuccessListener(result -> executor.execute(() -> listener.a(result)));
        return this;
    }

    public Task<T> addOnFailureListener(Executor executor, s6.d_2 listener) {
        addOnFailureListener(exception -> executor.execute(() -> listener.d(exception)));
        return this;
    }
}
