/* Stand-in for LocalBroadcastManager under the de-shrunk name v1.LocalBroadcaster: sends through the one LocalBroadcastManager where the receivers register. */
package v1;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class LocalBroadcaster {
    private final LocalBroadcastManager manager;

    private LocalBroadcaster(LocalBroadcastManager manager) {
        this.manager = manager;
    }

    public static LocalBroadcaster getInstance(Context context) {
        return new LocalBroadcaster(LocalBroadcastManager.getInstance(context));
    }

    public boolean sendBroadcast(Intent intent) {
        return manager.sendBroadcast(intent);
    }

    public boolean send(Intent intent) {
        return manager.sendBroadcast(intent);
    }
}
