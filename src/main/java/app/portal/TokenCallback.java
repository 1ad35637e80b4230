/*
 * Handles the portal token handshake. A 3xx reply loads the portal in a WebView, rebuilds the
 * endpoint from the address the page settles on and starts authentication again through
 * StreamLauncher.authenticate. A successful reply with a body saves url, mac, token, type and
 * portalName in the shared preferences, keeps any random value in randomSeed and restarts into the
 * TV or phone main activity. Other outcomes, including exceptions while saving and failed calls,
 * show the retry dialog and open WebViewActivity for request 111, gated by the shared dialogCount
 * so this happens once until a success resets it.
 */
package app.portal;

import static portal.PortalUtils.baseUrlSuffix;
import static portal.PortalUtils.dialogCount;
import static portal.PortalUtils.getPrefs;
import static portal.PortalUtils.isTvDevice;
import static portal.PortalUtils.isLoading;
import static portal.PortalUtils.lastMac;
import static portal.PortalUtils.lastToken;
import static portal.PortalUtils.randomSeed;
import static portal.PortalUtils.showRetryDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selberia.client.onair_client.MainActivity;
import com.selberia.client.onair_client.Model.StalkerPortal.token.Token;
import com.selberia.client.onair_client.R;
import com.selberia.client.onair_client.WebViewActivity;

import dmax.dialog.SpotsDialog;

import base.BaseActivity;
import hb.ApiCall;
import hb.ApiCallback;
import hb.ApiResponse;

public final class TokenCallback implements ApiCallback<Token> {
    final public AlertDialog dialog;
    final public Context context;
    final public String portalUrl;
    final public String portalName;
    final public String mac;

    public TokenCallback(AlertDialog dialog, Context context, String portalUrl, String portalName, String mac) {
        this.dialog = dialog;
        this.context = context;
        this.portalUrl = portalUrl;
        this.portalName = portalName;
        this.mac = mac;
    }

    @Override
    public void onResponse(ApiCall<Token> call, ApiResponse<Token> response) {
        try {
            // Dismissal can fail if the dialog's window is already gone; the error is printed and
            // handling continues.
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("response_code", String.valueOf(response.rawResponse.code));
        // Any code from 300 to 399 takes the WebView route, and the body is not read in that case.
        if (response.rawResponse.code >= 300 && response.rawResponse.code < 400) {
            // The portal redirected: load it in a WebView to find the final portal address
            AlertDialog loadingDialog = new SpotsDialog.Builder().setTheme(R.style.Custom)
                    .setContext(context)
                    .setMessage("Extracting URL...")
                    .build();
            loadingDialog.show();
            loadingDialog.getWindow().setBackgroundDrawable(null);
            // baseUrlSuffix keeps the address first requested, and isLoading, set below, makes the
            // next successful token response save it as org_url.
            baseUrlSuffix = portalUrl;
            WebView view = new WebView(context);
            view.setWebViewClient(new WebViewClient() {
                // started ignores later onPageFinished calls, so authentication is started only
                // once per WebView.
                private boolean started;

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (started) {
                        return;
                    }
                    started = true;
                    loadingDialog.dismiss();
                    isLoading = true;
                    if (url.endsWith("/c/")) {
                        url = url.substring(0, url.length() - 2);
                    }
                    if (url.endsWith("/c")) {
                        url = url.substring(0, url.length() - 1);
                    }
                    if (!url.endsWith("/")) {
                        url = url + "/";
                    }
                    if (url.endsWith("/stalker_portal/")) {
                        url = url + "server/load.php";
                    } else {
                        url = url + "portal.php";
                    }
                    Log.e("url",url);
                    StreamLauncher.authenticate(context, portalName, url, mac);

                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning false lets the WebView follow redirects itself, so onPageFinished
                    // sees the final address.
                    return false;
                }
            });
            view.loadUrl(portalUrl.replace("portal.php", ""));

        } else {
            if (response.isSuccessful() && response.body != null) {
                try {
                    // A null js or token throws here and goes to the catch, which takes the retry
                    // path.
                    Log.e("token", response.body.js.token.isEmpty() ? "empty" : "received");
                    Log.e("mac", mac);
                    if (response.body.js.random != null && !response.body.js.random.isEmpty()) {
                        Log.e("random", response.body.js.random);
                        randomSeed = response.body.js.random;
                    }
                    // org_url is stored only when this token follows the redirect route; a direct
                    // login removes any stale value.
                    if (isLoading) {
                        isLoading = false;
                        getPrefs(context).edit().putString("org_url", baseUrlSuffix).apply();
                    } else {
                        getPrefs(context).edit().remove("org_url").commit();
                    }

                    getPrefs(context).edit().putString("url", portalUrl).apply();
                    getPrefs(context).edit().putString("mac", mac).apply();
                    getPrefs(context).edit().putString("token", response.body.js.token).apply();
                    getPrefs(context).edit().putString("type", "Stalker").apply();
                    getPrefs(context).edit().putString("portalName", portalName).apply();
                    // Resetting dialogCount lets a later failure show the retry dialog again.
                    dialogCount = 0;
                    // The task flags clear the back stack, and the finish call below requires
                    // context to be a BaseActivity.
                    context.startActivity(new Intent(context, isTvDevice(context) ? com.selberia.client.onair_client.TV.MainActivityTv.class : MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    ((BaseActivity) context).finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("auth_exception", String.valueOf(e.getMessage()));
                    // dialogCount gates the retry dialog and WebViewActivity, so repeated failures
                    // open them only once; lastToken and lastMac are set from mac and portalName.
                    if (dialogCount == 0) {
                        lastToken = mac;
                        lastMac = portalName;
                        dialogCount = 1;
                        showRetryDialog(context);
                        Intent intent = new Intent(context, WebViewActivity.class);
                        // The portal address is passed without /portal.php or /server/load.php,
                        // with empty user and pass; the launch requires context to be an Activity.
                        intent.putExtra("portalUrl", portalUrl.replace("/portal.php", "").replace("/server/load.php", ""));
                        intent.putExtra("user", "");
                        intent.putExtra("mac", mac);
                        intent.putExtra("pass", "");
                        ((Activity) context).startActivityForResult(intent, 111);
                    }
                }
            } else {
                // Non-3xx unsuccessful codes and null bodies take the same once-only retry path.
                if (dialogCount == 0) {
                    lastToken = mac;
                    lastMac = portalName;
                    dialogCount = 1;
                    showRetryDialog(context);
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("portalUrl", portalUrl.replace("/portal.php", "").replace("/server/load.php", ""));
                    intent.putExtra("user", "");
                    intent.putExtra("mac", mac);
                    intent.putExtra("pass", "");
                    ((Activity) context).startActivityForResult(intent, 111);
                }
            }


        }

    }

    @Override
    public void onFailure(ApiCall<Token> call, Throwable t) {
        dialog.dismiss();

        // Failed calls follow the same once-only retry path after the dialog is closed.
        if (dialogCount == 0) {
            lastToken = mac;
            lastMac = portalName;
            dialogCount = 1;
            showRetryDialog(context);
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("portalUrl", portalUrl.replace("/portal.php", "").replace("/server/load.php", ""));
            intent.putExtra("user", "");
            intent.putExtra("mac", mac);
            intent.putExtra("pass", "");
            ((Activity) context).startActivityForResult(intent, 111);
        }

    }
}
