/* Stand-in for androidx.activity's ActivityResultContracts.StartActivityForResult under the name MainPage calls (contract.PermissionContract): launches the given intent and hands back its result as an ActivityResult (a_2). */
package contract;

import android.content.Intent;

import androidx.activity.result.a_2;
import androidx.activity.result.contract.ActivityResultContract;

public final class PermissionContract extends ActivityResultContract<Intent, a_2> {
    @Override
    public Intent createIntent(Object input) {
        return (Intent) input;
    }

    @Override
    public Object parseResult(Intent intent, int resultCode) {
        return new a_2(resultCode, intent);
    }
}
