/*
 * Handles the reply to a portal check made for MainPageTV. A JSON body whose result is 202 re-logs
 * into the portal saved in preferences, or leads a first run through the language and disclaimer
 * dialogs. Any other result shows the blocked dialog.
 */
package app.login;

import android.content.Context;

import app.portal.PortalHelper;
import app.portal.StreamLauncher;

import com.selberia.client.onair_client.TV.MainPageTV;

import hb.ApiCall;
import hb.ApiCallback;
import hb.ApiResponse;

import org.json.JSONObject;

import portal.PortalUtils;

public final class PortalLoginCallback implements ApiCallback<String> {

    public final MainPageTV host;
    public final Context context;

    public PortalLoginCallback(MainPageTV activity, Context context) {
        this.host = activity;
        this.context = context;
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        // A failed request only hides the loading dialog; nothing is retried or shown.
        host.loadingDialog.dismiss();
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        try {
            host.loadingDialog.dismiss();

            // A null or non-JSON body, or one without an integer result, throws and is handled by
            // the catch below.
            if(new JSONObject(response.body).getInt("result") == 202){
                // With no network nothing more happens, even on 202.
                if (host.isNetworkAvailable()){
                    if(PortalUtils.getPrefs(host).getString("type", null)!= null){
                        if (PortalUtils.getPrefs(host).getString("type", null).equals("Stalker")) {
                            String BsUrl;
                            BsUrl = PortalUtils.getPrefs(host).getString("url", null);
                            String portalUrl;
                            if (BsUrl.endsWith(".php")) {
                                portalUrl = BsUrl;
                            }else {
                                portalUrl = BsUrl + "portal.php";
                            }
                            String portalName = PortalUtils.getPrefs(host).getString("portalName", null);
                            String mac = PortalUtils.getPrefs(host).getString("mac", null);
                            StreamLauncher.loginStalker(host, portalName, portalUrl, mac);
                        } else {
                            // Any saved type other than Stalker goes to PortalHelper.login with
                            // the saved url, username and password.
                            String serverUrl;
                            serverUrl = PortalUtils.getPrefs(host).getString("url", null);
                            String username = PortalUtils.getPrefs(host).getString("username", null);
                            String password = PortalUtils.getPrefs(host).getString("password", null);
                            PortalHelper.login(host, serverUrl, username, password);
                        }
                    }else {
                        // With no saved portal, first_run defaults to true. Until a language is
                        // set, only the language dialog shows and first_run stays true. Once it is
                        // set, the disclaimer shows and first_run is written false with a
                        // synchronous commit.
                        if(PortalUtils.getPrefs(host).getBoolean("first_run", true)){
                            if(!PortalUtils.getPrefs(host).getBoolean("language_set", false)){
                                PortalUtils.showLanguageDialog(host);
                            }else{
                                PortalUtils.showDisclaimerDialog(host);
                                PortalUtils.getPrefs(host).edit().putBoolean("first_run", false).commit();
                            }
                        }
                    }
                }
            }else{
                PortalUtils.showBlockedDialog(context);
            }
        } catch (Exception e) {
            host.loadingDialog.dismiss();
            e.printStackTrace();
        }
    }
}
