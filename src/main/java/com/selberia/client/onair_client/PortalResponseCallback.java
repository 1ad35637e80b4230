/*
 * Response handler for a String request. Method b parses response.b as JSON: if it contains
 * file_url, MainPage's update task is started with that URL. Otherwise, and also in method a
 * (which receives a Throwable) and whenever b throws, it falls through to the same login fallback
 * driven by shared preferences. In that fallback, a stored type of Stalker leads to
 * StreamLauncher.authenticate with the portal name, URL and MAC. Any other stored type leads to
 * PortalHelper.login with the URL, username and password. No stored type on a first run shows the
 * language dialog, or the disclaimer once a language is set. Every branch first cancels the page's
 * startingDialog.
 */
package com.selberia.client.onair_client;

import android.os.Build;

import app.portal.PortalHelper;
import app.portal.StreamLauncher;

import org.json.JSONObject;

import portal.PortalUtils;

import util.AppUtils;

// FIXME repetitive code (3 repetitions)
public final class PortalResponseCallback implements hb.d_2<String> {
    /**
     * The page owns the dialogs, preferences context and update task that every branch reads or
     * replaces.
     */
    public final MainPage page;

    @Override
    public final void a(hb.b_2<String> call, Throwable th) {
        // The dialog is cancelled before any navigation or dialog starts, so it does not remain
        // over what follows.
        this.page.startingDialog.cancel();

        if (PortalUtils.getPrefs(this.page).getString("type", null) != null) {

            // The null check above means equals cannot throw here. The preference is read again
            // rather than reused, so each read gets the stored value at that moment.
            if (PortalUtils.getPrefs(this.page).getString("type", null).equals("Stalker")) {
                String url = PortalUtils.getPrefs(this.page).getString("url", null);

                // portal.php is added only when the stored URL does not already end in .php, so a
                // full script path is kept as stored.
                if (!url.endsWith(".php")) {
                    url = AppUtils.concat(url, "portal.php");
                }

                String portalname = PortalUtils.getPrefs(this.page).getString("portalName", null);
                String mac = PortalUtils.getPrefs(this.page).getString("mac", null);
                StreamLauncher.authenticate(this.page, portalname, url, mac);
            } else {
                String str = PortalUtils.getPrefs(this.page).getString("url", null);

                String pUID = PortalUtils.getPrefs(this.page).getString("username", null);
                String pPWD = PortalUtils.getPrefs(this.page).getString("password", null);
                PortalHelper.login(this.page, str, pUID, pPWD);
            }
        } else if (PortalUtils.getPrefs(this.page).getBoolean("first_run", true)) {

            // The language comes first. The disclaimer, and the clearing of first_run, happen only
            // on a later pass once language_set is true.
            if (!PortalUtils.getPrefs(this.page).getBoolean("language_set", false)) {
                PortalUtils.showLanguageDialog(this.page);
            } else {
                PortalUtils.showDisclaimerDialog(this.page);
                // commit writes synchronously, so first_run is false on disk before the callback
                // returns. After that, this path no longer shows the first-run dialogs.
                PortalUtils.getPrefs(this.page).edit().putBoolean("first_run", false).commit();
            }
        }
    }

    @Override
    public final void b(hb.b_2<String> call, hb.u_2<String> response) {
        try {
            JSONObject content = new JSONObject(response.b);

            if (content.has("file_url")) {
                this.page.startingDialog.cancel();

                // Below API 30 the update runs only if READ_EXTERNAL_STORAGE is already granted.
                // Without the grant, x0.a_2.c is called with code 4123 and the permission name,
                // and no update task is started here.
                if (Build.VERSION.SDK_INT < 30) {
                    // checkSelfPermission returns 0 (PERMISSION_GRANTED) when the permission is
                    // held.
                    boolean is_storage_granted = this.page.checkSelfPermission(
                            "android.permission.READ_EXTERNAL_STORAGE") == 0;
                    if (!is_storage_granted) {
                        x0.a_2.c(4123, this.page, new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
                    }
                    else {
                        // The new task is stored on the page before execute, so the page holds a
                        // reference to the running update.
                        this.page.updateTask = this.page.new MainPageUpdateTask(this.page);
                        this.page.updateTask.execute(new String[]{content.getString("file_url")});
                    }
                }
                else {
                    this.page.updateTask = this.page.new MainPageUpdateTask(this.page);
                    this.page.updateTask.execute(new String[]{content.getString("file_url")});
                }
            } else {
                this.page.startingDialog.cancel();

                // This branch repeats the failure path of method a. A change to the login fallback
                // must be made here, in method a, and in the catch block below.
                if (PortalUtils.getPrefs(this.page).getString("type", null) != null) {

                    if (PortalUtils.getPrefs(this.page).getString("type", null).equals("Stalker")) {
                        String url = PortalUtils.getPrefs(this.page).getString("url", null);

                        if (!url.endsWith(".php")) {
                            url = url + "portal.php";
                        }

                        String portalname = PortalUtils.getPrefs(this.page).getString("portalName", null);
                        String mac = PortalUtils.getPrefs(this.page).getString("mac", null);
                        StreamLauncher.authenticate(this.page, portalname, url, mac);
                    } else {
                        String str = PortalUtils.getPrefs(this.page).getString("url", null);

                        String pUID = PortalUtils.getPrefs(this.page).getString("username", null);
                        String pPWD = PortalUtils.getPrefs(this.page).getString("password", null);
                        PortalHelper.login(this.page, str, pUID, pPWD);
                    }
                } else if (PortalUtils.getPrefs(this.page).getBoolean("first_run", true)) {

                    if (!PortalUtils.getPrefs(this.page).getBoolean("language_set", false)) {
                        PortalUtils.showLanguageDialog(this.page);
                    } else {
                        PortalUtils.showDisclaimerDialog(this.page);
                        PortalUtils.getPrefs(this.page).edit().putBoolean("first_run", false).commit();
                    }
                }
            }
        } catch (Exception e) {
            this.page.startingDialog.cancel();

            if (PortalUtils.getPrefs(this.page).getString("type", null) != null) {

                if (PortalUtils.getPrefs(this.page).getString("type", null).equals("Stalker")) {
                    String url = PortalUtils.getPrefs(this.page).getString("url", null);

                    if (!url.endsWith(".php")) {
                        url = AppUtils.concat(url, "portal.php");
                    }

                    String portalname = PortalUtils.getPrefs(this.page).getString("portalName", null);
                    String mac = PortalUtils.getPrefs(this.page).getString("mac", null);
                    StreamLauncher.authenticate(this.page, portalname, url, mac);
                } else {
                    String str = PortalUtils.getPrefs(this.page).getString("url", null);

                    String pUID = PortalUtils.getPrefs(this.page).getString("username", null);
                    String pPWD = PortalUtils.getPrefs(this.page).getString("password", null);
                    PortalHelper.login(this.page, str, pUID, pPWD);
                }
            } else if (PortalUtils.getPrefs(this.page).getBoolean("first_run", true)) {

                if (!PortalUtils.getPrefs(this.page).getBoolean("language_set", false)) {
                    PortalUtils.showLanguageDialog(this.page);
                } else {
                    PortalUtils.showDisclaimerDialog(this.page);
                    PortalUtils.getPrefs(this.page).edit().putBoolean("first_run", false).commit();
                }
            }

            e.printStackTrace();
        }
    }

    /**
     * Keeps the page for use by both callback methods.
     */
    public PortalResponseCallback(MainPage ref) {
        this.page = ref;
    }
}
