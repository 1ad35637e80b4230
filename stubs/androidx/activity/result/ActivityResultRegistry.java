/* Stand-in for androidx.activity.result.ActivityResultRegistry: registers contracts under keys, starts them for a result and hands the parsed result to the callback. */
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.HashMap;

public final class ActivityResultRegistry {
    static final int FIRST_REQUEST_CODE = 0x10000;

    final Activity activity;
    final HashMap<String, Integer> codes = new HashMap<>();
    final HashMap<Integer, ActivityResultContract<?, ?>> contracts = new HashMap<>();
    final HashMap<Integer, b_2> callbacks = new HashMap<>();

    public ActivityResultRegistry(Activity activity) {
        this.activity = activity;
    }

    public c_2 register(String key, Object owner, ActivityResultContract<?, ?> contract, b_2 callback) {
        Integer code = codes.get(key);
        if (code == null) {
            code = FIRST_REQUEST_CODE + codes.size();
            codes.put(key, code);
        }
        contracts.put(code, contract);
        callbacks.put(code, callback);
        return new c_2(this, code);
    }

    void launch(int requestCode, Object input) {
        activity.startActivityForResult(contracts.get(requestCode).createIntent(input), requestCode);
    }

    /** Hands a result to the callback registered for the request code; false when none is. */
    public boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        b_2 callback = callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        callback.a(contracts.get(requestCode).parseResult(data, resultCode));
        return true;
    }
}
