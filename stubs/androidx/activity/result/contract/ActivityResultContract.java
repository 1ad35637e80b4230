/* Stand-in for androidx.activity.result.contract.ActivityResultContract: turns an input into an intent and the result back into an output. */
package androidx.activity.result.contract;

import android.content.Intent;

public abstract class ActivityResultContract<I, O> {
    public abstract Intent createIntent(Object input);

    public abstract Object parseResult(Intent intent, int resultCode);
}
