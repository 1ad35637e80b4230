/*
 * When called with an exception and the network is up, runs the first-run flow while first_run is
 * true or absent: language dialog first, then the disclaimer.
 */
package app.listeners;

import com.selberia.client.onair_client.MainPage;

import portal.PortalUtils;

public final class FirstRunFailureListener implements s6.d_2 {
    public final MainPage page;

    public FirstRunFailureListener(MainPage page) {
        this.page = page;
    }

    @Override
    public final void d(Exception e) {
        if (this.page.isNetworkAvailable() && PortalUtils.getPrefs(this.page).getBoolean("first_run", true)) {
            if (!PortalUtils.getPrefs(this.page).getBoolean("language_set", false)) {
                PortalUtils.showLanguageDialog(this.page);
                // first_run stays true here, so a later call can reach the disclaimer once
                // language_set is true.
                return;
            }
            PortalUtils.showDisclaimerDialog(this.page);
            PortalUtils.getPrefs(this.page).edit().putBoolean("first_run", false).commit();
        }
    }
}
