/*
 * Builds the account information screen. It inflates the info layout, relabels three heading views
 * as status, max connections and expiry date, and fills in the values from default shared
 * preferences. Xtream logins take status and max connections from the user_info object in the
 * stored profile_json. Other logins show the stored MAC under a MAC ID heading and a fixed Active
 * status. Both branches show exp_date from preferences.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selberia.client.onair_client.R;

import org.json.JSONObject;

import portal.PortalUtils;

public class InfoFragment extends androidx.fragment.app.m_2 {

    public SharedPreferences prefs;

    public InfoFragment() {
    }

    @Override
    public final View v(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.info, container, false);

        prefs = PreferenceManager.getDefaultSharedPreferences(h());

        TextView appName = rootView.findViewById(R.id.app_name);
        TextView appVersion = rootView.findViewById(R.id.version);
        TextView appModelNumber = rootView.findViewById(R.id.model_number);
        TextView titleSetView = rootView.findViewById(R.id.matchtitle);
        titleSetView.setText(h().getString(R.string.portal_info_text));


        TextView appNameHeading = rootView.findViewById(R.id.app_name_heading);
        TextView appVersionHeading = rootView.findViewById(R.id.app_version_title);
        TextView appModelNumberHeading = rootView.findViewById(R.id.app_model_number_title);

        appNameHeading.setText(h().getString(R.string.status_text));
        appVersionHeading.setText(h().getString(R.string.max_connections_text));
        appModelNumberHeading.setText(h().getString(R.string.expiry_date_text));

        BaseBundle data = this.o;

        // Xtream logins read the account details from the stored profile JSON
        if (PortalUtils.isXtreamType(h())) {
            try {

                // The values are set in order. If parsing fails partway, for example when
                // user_info has no status key, max connections and expiry are already shown and
                // the status view keeps its layout text.
                JSONObject infoObject = new JSONObject(prefs.getString("profile_json", ""));
                JSONObject userObject = infoObject.getJSONObject("user_info");

                String maxConnections = userObject.getString("max_connections");

                appVersion.setText(maxConnections);
                appModelNumber.setText(prefs.getString("exp_date", ""));
                appName.setText(userObject.getString("status"));

                Log.e("profile_json", data.getString("json", ""));

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("parsing Exception", e.getLocalizedMessage());
            }

        } else {
            try {
                // Overrides the max connections heading set above, because in this branch the view
                // holds the MAC.
                appVersionHeading.setText("MAC ID");
                appVersion.setText(prefs.getString("mac", ""));
                appName.setText("Active");
                appModelNumber.setText(prefs.getString("exp_date", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return rootView;
    }
}
