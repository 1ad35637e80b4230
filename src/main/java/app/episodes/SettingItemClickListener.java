/*
 * Dispatches a click on a settings row by its fixed position. Some rows start an activity, some
 * show a dialog, one wipes the app's data and one closes the task's activities. The context is the
 * adapter's. The language dialog and exit cast it to Activity, so the adapter must be built with
 * an activity context. The PIN change runs entirely inside its own dialog, and its check starts
 * only when the third field is completed.
 */
package app.episodes;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.poovam.pinedittextfield.SquarePinField;
import com.selberia.client.onair_client.History;
import com.selberia.client.onair_client.LocalMediaActivity;
import com.selberia.client.onair_client.PlayerActivity;
import com.selberia.client.onair_client.R;
import com.selberia.client.onair_client.browser;

import portal.PortalUtils;

/**
 * Opens what a settings row names. Positions follow the order SettingsFragment adds the items in:
 * 0 manage portal, 1 parental control, 2 play single stream, 3 clear app data, 4 app language,
 * 5 local media, 6 speed test, 7 sports guide, 8 help, 9 rate the app, 10 exit. Speed test, sports
 * guide and help are web pages, opened in the app's browser.
 */
public final class SettingItemClickListener implements View.OnClickListener {
    public final SettingsAdapter owner;
    public final int position;

    public SettingItemClickListener(SettingsAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // This context is used for every intent, dialog and toast below.
        Context context = owner.context;
        switch (position) {
            case 0:
                context.startActivity(new Intent(context, History.class));
                break;
            case 1:
                changeParentalPassword(context);
                break;
            case 2:
                // The same extras as Smart Play in MainPage.
                EditText urlField = new EditText(context);
                // The dialog title is the tapped row's text. The typed URL is trimmed, and only a
                // URL that passes PortalUtils.isValidUrl starts the player; otherwise a toast
                // shows and nothing opens.
                new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_DARK)
                        .setTitle(owner.items.get(position).getText())
                        .setView(urlField)
                        .setPositiveButton(context.getString(R.string.ok_text), (dialog, which) -> {
                            String url = urlField.getText().toString().trim();
                            if (PortalUtils.isValidUrl(url)) {
                                context.startActivity(new Intent(context, PlayerActivity.class)
                                        .putExtra("channel_url", url)
                                        .putExtra("channel_name", "Smart Play")
                                        .putExtra("is_local_media", false));
                            } else {
                                Toast.makeText(context, "Invalid Url", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .show();
                break;
            case 3:
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();
                break;
            case 4:
                PortalUtils.showLanguageDialog((Activity) context);
                break;
            case 5:
                context.startActivity(new Intent(context, LocalMediaActivity.class));
                break;
            case 6:
            case 7:
            case 8:
                // Positions 6 to 8 index this array by position minus 6, so position 7 picks
                // pages[1], the sports guide URL.
                String[] pages = {PortalUtils.speedTestUrl, PortalUtils.sportsGuideUrl, PortalUtils.helpUrl};
                context.startActivity(new Intent(context, browser.class).putExtra("link", pages[position - 6]));
                break;
            case 9:
                // This opens the store page for this package through a market: URI. If no
                // installed app handles that URI, startActivity throws ActivityNotFoundException.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                break;
            case 10:
                ((Activity) context).finishAffinity();
                break;
        }
    }

    /**
     * The three-field PIN dialog that ChannelsFragment shows with one field: current PIN, new PIN
     * and its repeat. The stored "parental_password" ("0000" until set) changes only when the
     * current PIN matches and both new entries agree.
     */
    private static void changeParentalPassword(Context context) {
        Dialog dialog = new Dialog(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.parental_password_layout, null);
        SquarePinField currentField = dialogView.findViewById(R.id.password_field1);
        SquarePinField newField = dialogView.findViewById(R.id.password_field2);
        SquarePinField repeatField = dialogView.findViewById(R.id.password_field3);
        // Focus starts on the current-PIN field.
        currentField.requestFocus();
        // Only the repeat field's completion runs the check. The dialog therefore closes as soon
        // as the last PIN is complete, and a current or new field that was left incomplete simply
        // fails the comparisons below.
        repeatField.setOnTextCompleteListener(new pa.b_2.a_2() {
            @Override
            public final void a(String value) {
                dialog.dismiss();
                // The entered PIN is compared to the stored one ignoring case, with "0000" used
                // when none has been stored.
                if (!currentField.getText().toString().equalsIgnoreCase(PortalUtils.getPrefs(context).getString("parental_password", "0000"))) {
                    Toast.makeText(context, "Wrong PIN", Toast.LENGTH_SHORT).show();
                } else if (!value.equals(newField.getText().toString())) {
                    Toast.makeText(context, "PINs do not match", Toast.LENGTH_SHORT).show();
                } else {
                    // commit writes synchronously, so the new PIN is already stored when the toast
                    // appears.
                    PortalUtils.getPrefs(context).edit().putString("parental_password", value).commit();
                    Toast.makeText(context, "PIN changed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.setContentView(dialogView);
        dialog.show();
    }
}
