/* Stand-in for androidx.activity's ActivityResultContract as the permission contract extends it: also an answer known at once. */
package app.permission;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContract;

public abstract class ResultContract<I, O> extends ActivityResultContract<I, O> {

    public ImmediateResult<O> getSynchronousResult(ComponentActivity context, Object input) {
        return null;
    }

    public static final class ImmediateResult<T> {
        public final T value;

        public ImmediateResult(T value) {
            this.value = value;
        }
    }
}
