/* Stand-in for Play services' Task under its shrunk name s6.w_2: a finished result or failure, handed to listeners on the main thread. */
package s6;

import android.os.Handler;
import android.os.Looper;

public class w_2<T> {
    final T result;
    final Exception exception;
    final Handler main = new Handler(Looper.getMainLooper());

    public w_2(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public w_2<T> addOnSuccessListener(e<? super T> listener) {
        if (exception == null) {
            main.post(() -> listener.a(result));
        }
        return this;
    }

    public w_2<T> addOnFailureListener(d_2 listener) {
        if (exception != null) {
            main.post(() -> listener.d(exception));
        }
        return this;
    }

    public w_2<T> addOnCompleteListener(c_2<T> listener) {
        main.post(() -> listener.b(this));
        return this;
    }
}
