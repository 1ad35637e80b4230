/* Stand-in for Firebase Remote Config's entry point: one client for the app. */
package remoteconfig;

import android.content.Context;

public final class RemoteConfigs {
    static RemoteConfigClient client;

    private RemoteConfigs() {
    }

    public static synchronized RemoteConfigClient get(Context context) {
        if (client == null) {
            client = new RemoteConfigClient();
        }
        return client;
    }
}
