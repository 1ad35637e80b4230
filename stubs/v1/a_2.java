/* Stand-in for androidx.localbroadcastmanager.content.LocalBroadcastManager under its shrunk name v1.a_2. */
package v1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public abstract class a_2 {
    /** Shrunk getInstance. */
    public static a_2 a(Context context) {
        return LocalBroadcastManager.getInstance(context);
    }

    /** Shrunk registerReceiver. */
    public abstract void b(BroadcastReceiver receiver, IntentFilter filter);

    /** Shrunk sendBroadcast. */
    public abstract boolean c(Intent intent);

    /** Shrunk unregisterReceiver. */
    public abstract void d(BroadcastReceiver receiver);
}
