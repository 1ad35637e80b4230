/*
 * Records the portal account's expiry string in SharedPreferences under exp_date and in the portal
 * store. Method b parses response.b as JSON and takes js.phone when it is non-empty, otherwise
 * js.end_date. It falls back to "Unlimited" when parsing fails, when the body is null or when
 * response.a() is false, and method a stores the same fallback in preferences. Each path then
 * chooses between two store writes by the static PortalUtils.api: an update of the existing portal
 * by api.id, or a save of a new portal by name. The static baseUrlSuffix, shortCode and api are
 * consumed here and cleared only after a successful write.
 */
package app.portal;

import android.content.SharedPreferences;
import android.util.Log;

import app.history.PortalSession;

import org.json.JSONObject;
import portal.PortalUtils;

/**
 * Stores the account expiry date of the portal.
 */
public final class ExpiryCallback implements hb.d_2<String> {

    /**
     * Store for saved portals; only portalExists, savePortal and updatePortalExpiry are called on
     * it here.
     */
    public final PortalSession portalStore;
    /**
     * Supplies portalName, url and mac for every store call, each defaulting to an empty string,
     * and receives the exp_date value.
     */
    public final SharedPreferences preferences;

    public ExpiryCallback(PortalSession portalStore, SharedPreferences preferences) {
        this.portalStore = portalStore;
        this.preferences = preferences;
    }

    @Override
    public void b(hb.b_2<String> call, hb.u_2<String> response) {
        // The parse path and the exception path both return early, so the exp_date write at the
        // end of this method runs only when response.a() is false or response.b is null.
        if (response.a()) {
            if (response.b != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response.b);
                    // When the body has no js object, or js has no phone key, the method returns
                    // without touching the store or exp_date.
                    if (jsonObject.has("js")) {
                        JSONObject jsObject = jsonObject.getJSONObject("js");
                        if (jsObject.has("phone")) {
                            String phone = jsObject.getString("phone");
                            Log.e("exp_date", phone);
                            // An empty phone string selects end_date instead; if end_date is
                            // absent, getString throws and the catch block stores Unlimited.
                            if (!phone.isEmpty()) {
                                if (PortalUtils.api != null) {
                                    // With PortalUtils.api set, the existing portal is updated by
                                    // its portalId. api and baseUrlSuffix clear only when the
                                    // update returns a positive value; shortCode is left as is.
                                    int portalId = PortalUtils.api.id;
                                    // The expiry passed to the store here is the phone value, and
                                    // the current baseUrlSuffix is written along with it before
                                    // being cleared.
                                    long t = portalStore.updatePortalExpiry(preferences.getString("portalName", ""), portalId, preferences.getString("url", ""), phone,
                                            PortalUtils.baseUrlSuffix, preferences.getString("mac", ""));
                                    if (t > 0) {
                                        PortalUtils.baseUrlSuffix = "";
                                        PortalUtils.api = null;
                                    }
                                } else {
                                    // Without api, a portal is saved only when none with this name
                                    // exists. baseUrlSuffix and shortCode clear only when the
                                    // save succeeds.
                                    if (!portalStore.portalExists(preferences.getString("portalName", ""))) {
                                        if (portalStore.savePortal(preferences.getString("mac", ""), null, null,
                                                preferences.getString("url", ""), phone, "Stalker",
                                                preferences.getString("portalName", ""), PortalUtils.shortCode, PortalUtils.baseUrlSuffix)) {
                                            PortalUtils.baseUrlSuffix = "";
                                            PortalUtils.shortCode = "";
                                        }
                                    }
                                }
                                // exp_date is written even when the store update returned zero or
                                // the save was skipped because the name already exists.
                                preferences.edit().putString("exp_date", phone).apply();
                            } else {
                                // Same choice between update and save as the phone branch, with
                                // end_date as the expiry value.
                                String endDate = jsObject.getString("end_date");
                                if (PortalUtils.api != null) {
                                    int portalId = PortalUtils.api.id;
                                    long t = portalStore.updatePortalExpiry(preferences.getString("portalName", ""), portalId, preferences.getString("url", ""), endDate,
                                            PortalUtils.baseUrlSuffix, preferences.getString("mac", ""));
                                    if (t > 0) {
                                        PortalUtils.api = null;
                                        PortalUtils.baseUrlSuffix = "";
                                    }
                                } else {
                                    if (!portalStore.portalExists(preferences.getString("portalName", ""))) {
                                        if (portalStore.savePortal(preferences.getString("mac", ""), null, null,
                                                preferences.getString("url", ""), endDate, "Stalker",
                                                preferences.getString("portalName", ""), PortalUtils.shortCode, PortalUtils.baseUrlSuffix)) {
                                            PortalUtils.baseUrlSuffix = "";
                                            PortalUtils.shortCode = "";
                                        }
                                    }
                                }
                                preferences.edit().putString("exp_date", endDate).apply();
                            }
                        }
                    }
                    return;
                } catch (Exception e) {
                    // Any JSONException, or any other exception raised inside the try block, lands
                    // here, and the expiry falls back to Unlimited through the same api-or-save
                    // choice.
                    if (PortalUtils.api != null) {
                        int portalId = PortalUtils.api.id;
                        long t = portalStore.updatePortalExpiry(preferences.getString("portalName", ""), portalId, preferences.getString("url", ""), "Unlimited",
                                PortalUtils.baseUrlSuffix, preferences.getString("mac", ""));
                        if (t > 0) {
                            PortalUtils.api = null;
                            PortalUtils.baseUrlSuffix = "";
                        }
                    } else {
                        // A portal whose name is already stored is neither saved nor updated, and
                        // shortCode and baseUrlSuffix keep their values for a later call.
                        if (!portalStore.portalExists(preferences.getString("portalName", ""))) {
                            if (portalStore.savePortal(preferences.getString("mac", ""), null, null,
                                    preferences.getString("url", ""), "Unlimited", "Stalker", preferences.getString("portalName", ""), PortalUtils.shortCode, PortalUtils.baseUrlSuffix)) {
                                PortalUtils.baseUrlSuffix = "";
                                PortalUtils.shortCode = "";
                            }
                        }
                    }
                    preferences.edit().putString("exp_date", "Unlimited").apply();
                    e.printStackTrace();
                    return;
                }
            } else {
                // A successful response with a null body is handled like a missing expiry:
                // Unlimited goes to the store and then to exp_date below.
                if (PortalUtils.api == null) {
                    if (!portalStore.portalExists(preferences.getString("portalName", ""))) {
                        if (portalStore.savePortal(preferences.getString("mac", ""), null, null,
                                preferences.getString("url", ""), "Unlimited", "Stalker", preferences.getString("portalName", ""), PortalUtils.shortCode, PortalUtils.baseUrlSuffix)) {
                            PortalUtils.baseUrlSuffix = "";
                            PortalUtils.shortCode = "";
                        }
                    }
                } else {
                    int portalId = PortalUtils.api.id;
                    long t = portalStore.updatePortalExpiry(preferences.getString("portalName", ""), portalId, preferences.getString("url", ""), "Unlimited",
                            PortalUtils.baseUrlSuffix, preferences.getString("mac", ""));
                    if (t > 0) {
                        PortalUtils.api = null;
                        PortalUtils.baseUrlSuffix = "";
                    }
                }
            }
        } else {
            // An unsuccessful response takes the same Unlimited path as a null body and then falls
            // through to the exp_date write.
            if (PortalUtils.api == null) {
                if (!portalStore.portalExists(preferences.getString("portalName", ""))) {
                    if (portalStore.savePortal(preferences.getString("mac", ""), null, null,
                            preferences.getString("url", ""), "Unlimited", "Stalker", preferences.getString("portalName", ""), PortalUtils.shortCode, PortalUtils.baseUrlSuffix)) {
                        PortalUtils.baseUrlSuffix = "";
                        PortalUtils.shortCode = "";
                    }
                }
            } else {
                int portalId = PortalUtils.api.id;
                long t = portalStore.updatePortalExpiry(preferences.getString("portalName", ""), portalId, preferences.getString("url", ""), "Unlimited",
                        PortalUtils.baseUrlSuffix, preferences.getString("mac", ""));
                if (t > 0) {
                    PortalUtils.api = null;
                    PortalUtils.baseUrlSuffix = "";
                }
            }
        }
        preferences.edit().putString("exp_date", "Unlimited").apply();
    }

    @Override
    public void a(hb.b_2<String> call, Throwable t) {
        // A failed call still updates or saves the portal; the expiry passed to the store here is
        // written in lower case, while exp_date gets Unlimited.
        if (PortalUtils.api != null) {
            int portalId = PortalUtils.api.id;
            long data = portalStore.updatePortalExpiry(preferences.getString("portalName", ""), portalId, preferences.getString("url", ""), "unlimited",
                    PortalUtils.baseUrlSuffix, preferences.getString("mac", ""));
            if (data > 0) {
                PortalUtils.api = null;
                PortalUtils.baseUrlSuffix = "";
            }
        } else {
            if (!portalStore.portalExists(preferences.getString("portalName", ""))) {
                if (portalStore.savePortal(preferences.getString("mac", ""), null, null,
                        preferences.getString("url", ""), "Unlimited", "Stalker", preferences.getString("portalName", ""), PortalUtils.shortCode, PortalUtils.baseUrlSuffix)) {
                    PortalUtils.baseUrlSuffix = "";
                    PortalUtils.shortCode = "";
                }
            }
        }
        preferences.edit().putString("exp_date", "Unlimited").apply();
    }
}
