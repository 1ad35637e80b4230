/*
 * Activity-result contract for a runtime permission request, mapping each permission name to
 * whether it was granted. createIntent packs the names into a request intent. getSynchronousResult
 * answers without launching only when every permission is already held. parseResult pairs the
 * returned names with their grant codes.
 */
package app.permission;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import collection.CompactMap;
import app.theme.ThemeResources;

public final class PermissionRequestContract extends ResultContract<String[], Map<String, Boolean>> {
    @Override
    public final Intent createIntent(Object input) {
        return new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", (String[]) input);
    }

    @Override
    public final ResultContract.ImmediateResult<Map<String, Boolean>> getSynchronousResult(ComponentActivity context, Object input) {
        String[] permissions = (String[]) input;
        // An empty request is answered at once with an empty map, before any permission is
        // checked.
        if (permissions.length == 0) {
            return new ResultContract.ImmediateResult<>(Collections.emptyMap());
        }
        CompactMap results = new CompactMap();
        boolean allGranted = true;
        for (String permission : permissions) {
            // A check result of 0 (PackageManager.PERMISSION_GRANTED) counts as granted; any other
            // code counts as denied.
            boolean granted = ThemeResources.checkPermission(context, permission) == 0;
            results.put(permission, Boolean.valueOf(granted));
            if (!granted) {
                allGranted = false;
            }
        }
        if (allGranted) {
            return new ResultContract.ImmediateResult<>(results);
        }
        // One missing permission discards the partial map, and null means there is no immediate
        // result.
        return null;
    }

    @Override
    public final Object parseResult(Intent intent, int resultCode) {
        Map map;
        // -1 is Activity.RESULT_OK; any other result code, or a missing intent, yields an empty
        // map.
        if (resultCode != -1 || intent == null) {
            map = Collections.emptyMap();
        } else {
            String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
            int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
            if (intArrayExtra == null || stringArrayExtra == null) {
                map = Collections.emptyMap();
            } else {
                HashMap hashMap = new HashMap();
                int length = stringArrayExtra.length;
                // Names and grant codes are paired by position. For example, [CAMERA,
                // RECORD_AUDIO] with [0, -1] gives {CAMERA=true, RECORD_AUDIO=false}.
                for (int index = 0; index < length; index++) {
                    hashMap.put(stringArrayExtra[index], Boolean.valueOf(intArrayExtra[index] == 0));
                }
                map = hashMap;
            }
        }
        return map;
    }
}
