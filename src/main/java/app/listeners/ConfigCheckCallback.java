/*
 * Handles a config-check reply: when the JSON text in response.b has result 202 the main page
 * initializes its remote config, and any other result shows the blocked dialog instead.
 */
package app.listeners;

import android.content.Context;

import com.selberia.client.onair_client.MainPage;

import org.json.JSONObject;
import portal.PortalUtils;

public final class ConfigCheckCallback implements hb.d_2<String> {
    public final Context context;
    public final MainPage page;

    public ConfigCheckCallback(MainPage page, Context context) {
        this.page = page;
        this.context = context;
    }

    @Override
    public final void b(hb.b_2<String> call, hb.u_2<String> response) {
        try {
            if (new JSONObject(response.b).getInt("result") == 202) {
                MainPage.initRemoteConfig(this.page);
            } else {
                PortalUtils.showBlockedDialog(this.context);
            }
        } catch (Exception e) {
            // Text that is not JSON or lacks a result field proceeds exactly as if accepted.
            MainPage.initRemoteConfig(this.page);
            e.printStackTrace();
        }
    }

    @Override
    public final void a(hb.b_2<String> call, Throwable error) {
        // Receiving a Throwable here also proceeds to the same initialization.
        MainPage.initRemoteConfig(this.page);
    }
}
