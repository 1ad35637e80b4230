/*
 * Handles an XC login reply. It dismisses the dialog, rejects a reply that fails response.a() or
 * has auth 0, and on auth 1 stores the credentials, type, expiry and full reply JSON in the
 * PortalUtils preferences. It then records the account in the url_data table through PortalSession
 * and starts the TV or phone main activity. The static fields PortalUtils.api (an account being
 * edited) and PortalUtils.shortCode (sent with new rows) are shared with the rest of the app, and
 * each is cleared only after its database write succeeds. On every rejection path it shows a toast
 * and, when the context is a MainPage, relaunches MainActivity flagged portal_not_connected and
 * finishes the current screen.
 */
package app.portal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.widget.Toast;

import app.history.PortalSession;
import com.google.gson.Gson;
import com.selberia.client.onair_client.MainActivity;
import com.selberia.client.onair_client.MainPage;
import com.selberia.client.onair_client.Model.Loginxtremecodes.LoginResponse;
import com.selberia.client.onair_client.R;

import hb.b_2;
import hb.d_2;
import hb.u_2;
import portal.PortalUtils;

 public final class LoginCallback implements d_2<LoginResponse> {
     public final AlertDialog dialog;
     public final Context context;
     public final String username;
     public final String password;
     public final String url;
     /**
      * Gives the query columns and the saveUrl/updateUrl writes for the url_data table.
      */
     public final PortalSession dbHelper;


     public LoginCallback(AlertDialog dialog, Context context, String username, String password, String url, PortalSession dbHelper) {
         this.dialog = dialog;
         this.context = context;
         this.username = username;
         this.password = password;
         this.url = url;
         this.dbHelper = dbHelper;
     }

     @Override
     public final void b(b_2<LoginResponse> call, u_2<LoginResponse> response) {
         // The dialog is dismissed before any check, so it closes on every outcome, including one
         // that throws.
         dialog.dismiss();
         try {
             if (!response.a()) {
                 Toast.makeText(context, context.getString(R.string.invalid_username_and_password_text), Toast.LENGTH_LONG).show();
                 if (context instanceof MainPage) {
                     // NEW_TASK with CLEAR_TASK drops the existing back stack, so MainActivity
                     // starts alone; the extra tells it the portal did not connect.
                     context.startActivity(new Intent(context, MainActivity.class).putExtra("portal_not_connected", true).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                     ((f.d_2) context).finish();
                 }
                 return;
             }
             // A null body or null user info throws here and lands in the outer catch, which shows
             // the account-expired text instead of the invalid-credentials text.
             if (response.b.getUserInfo().getAuth() == 0) {
                 Toast.makeText(context, context.getString(R.string.invalid_username_and_password_text), Toast.LENGTH_LONG).show();
                 if (context instanceof MainPage) {
                     context.startActivity(new Intent(context, MainActivity.class).putExtra("portal_not_connected", true).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                     ((f.d_2) context).finish();
                 }
                 return;
             }

             // Auth values other than 0 and 1 fall through with no toast, no save and no
             // navigation.
             if (response.b.getUserInfo().getAuth() == 1) {
                 Toast.makeText(context, context.getString(R.string.login_success_text), Toast.LENGTH_LONG).show();
                 // Each value uses its own editor and apply(), so the writes are queued one after
                 // another rather than committed together.
                 PortalUtils.getPrefs(context).edit().putString("username", username).apply();
                 PortalUtils.getPrefs(context).edit().putString("password", password).apply();
                 PortalUtils.getPrefs(context).edit().putString("url", url).apply();
                 PortalUtils.getPrefs(context).edit().putString("type", "XC").apply();
                 // The runtime type of the expiry chooses the parse. A Double's text form is
                 // parsed and truncated; for example 1.7E9 becomes "1.7E9", then 1700000000L.
                 if(response.b.getUserInfo().getExpDate() instanceof Double){
                     PortalUtils.getPrefs(context).edit().putString("exp_date", PortalHelper.formatEpochDate((long) Double.parseDouble(response.b.getUserInfo().getExpDate().toString()))).apply();
                 }else{
                     // A null or non-numeric expiry throws in toString or parseLong, and the
                     // stored expiry becomes "Unlimited".
                     try {
                         PortalUtils.getPrefs(context).edit().putString("exp_date", PortalHelper.formatEpochDate(Long.parseLong(response.b.getUserInfo().getExpDate().toString()))).apply();
                     } catch (Exception e) {
                         PortalUtils.getPrefs(context).edit().putString("exp_date", "Unlimited").apply();
                     }
                 }
                 // The whole reply is stored as Gson JSON under profile_json.
                 PortalUtils.getPrefs(context).edit().putString("profile_json", new Gson().toJson(response.b)).apply();

                 // An existing url_data row for this username skips saving, unless that account
                 // is being edited. The preferences above are written either way.
                 Cursor existing = dbHelper.getReadableDatabase().query("url_data", dbHelper.columns, "Username = ?", new String[]{username}, null, null, null);
                 // The count is read and the cursor closed before any write, so the cursor is not
                 // left open.
                 boolean exists = existing.getCount() > 0;
                 existing.close();
                 // The empty branch applies when the row exists and no account is being edited.
                 // Otherwise a non-null PortalUtils.api means update that row, and a null one
                 // means insert a new row.
                 if(Boolean.valueOf(exists) && PortalUtils.api == null){}else {

                     if(response.b.getUserInfo().getExpDate() instanceof Double){

                         if(PortalUtils.api !=null) {
                             // updateUrl returns a row count; only a positive count clears
                             // PortalUtils.api, so a failed update leaves the account marked as
                             // being edited.
                             if (dbHelper.updateUrl(username, PortalUtils.api.id, username, password, url, response.b
                                     .getUserInfo().getMaxConnections(), PortalHelper.formatEpochDate((long) Double.parseDouble(response.b.getUserInfo().getExpDate().toString())))
                                     > 0) {
                                 PortalUtils.api = null;
                             }
                         }
                         else{
                             // New entries carry PortalUtils.shortCode, which is reset to ""
                             // only after a successful save.
                             boolean logged= dbHelper.saveUrl(null,username,password,url,PortalHelper.formatEpochDate((long) Double.parseDouble(response.b.getUserInfo().getExpDate().toString())),"XC",username, PortalUtils.shortCode,response.b.getUserInfo().getMaxConnections());
                             if (logged) {
                                 PortalUtils.shortCode="";
                             }
                         }
                     }else{
                         // Uses the same update-or-insert split as the Double branch, but an
                         // insert reports its result in a toast. A parse failure moves into the
                         // catch, which writes "Unlimited" as the expiry.
                         try {
                             if(PortalUtils.api !=null) {
                                 if (dbHelper.updateUrl(username, PortalUtils.api.id, username, password, url, response.b
                                         .getUserInfo().getMaxConnections(), PortalHelper.formatEpochDate((Long.parseLong(response.b.getUserInfo().getExpDate().toString())))
                                         ) > 0) {
                                     PortalUtils.api = null;
                                 }
                             }
                             else if(dbHelper.saveUrl(null,username,password,url, PortalHelper.formatEpochDate((Long.parseLong(response.b.getUserInfo().getExpDate().toString()))),"XC",username, PortalUtils.shortCode,response.b.getUserInfo().getMaxConnections())){
                                     PortalUtils.shortCode="";
                                     Toast.makeText(context, "Url Saved", Toast.LENGTH_LONG).show();
                             }else {
                                     Toast.makeText(context, "Url not Saved", Toast.LENGTH_LONG).show();
                             }
                         } catch (Exception e) {
                             // expiry date could not be read, store it as unlimited
                             if(PortalUtils.api ==null) {
                                 // A new row is saved with "Unlimited" as the expiry and
                                 // PortalUtils.shortCode is cleared only on success.
                                 if (dbHelper.saveUrl(null,username,password,url,"Unlimited","XC",username, PortalUtils.shortCode,response.b.getUserInfo().getMaxConnections())) {
                                     PortalUtils.shortCode="";
                                     Toast.makeText(context, "Url Saved", Toast.LENGTH_LONG).show();
                                 } else {
                                     Toast.makeText(context, "Url not Saved", Toast.LENGTH_LONG).show();
                                 }
                             }
                             else if (dbHelper.updateUrl(username, PortalUtils.api.id, username, password, url, response.b
                                     .getUserInfo().getMaxConnections(), "Unlimited") > 0) {
                                 PortalUtils.api = null;
                             }
                         }
                         }

                     }
                 // Reached on auth 1 whether or not a row was written; PortalUtils.isTvDevice
                 // chooses MainActivityTv or MainActivity.
                 context.startActivity(new Intent(context, PortalUtils.isTvDevice(context) ? com.selberia.client.onair_client.TV.MainActivityTv.class : MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                 ((f.d_2) context).finish();
             }
         } catch (Exception e) {
             // Any exception in the checks or the success path, including preference, database and
             // parse errors, ends here and is reported as an expired account.
             e.printStackTrace();
             Log.e("xc_login_exp", String.valueOf(e.getMessage()));
             Toast.makeText(context, context.getString(R.string.account_expired_text), Toast.LENGTH_LONG).show();
             if (context instanceof MainPage) {
                 context.startActivity(new Intent(context, MainActivity.class).putExtra("portal_not_connected", true).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                 ((f.d_2) context).finish();
             }
         }
     }

     @Override
     public final void a(b_2<LoginResponse> call, Throwable t) {
         // A throwable here gets the same treatment as a rejected login: dismissed dialog, toast
         // and, for a MainPage, relaunch. The throwable is not logged.
         dialog.dismiss();
         Toast.makeText(context, context.getString(R.string.invalid_username_and_password_text), Toast.LENGTH_LONG).show();
         if (context instanceof MainPage) {
             context.startActivity(new Intent(context, MainActivity.class).putExtra("portal_not_connected", true).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
             ((f.d_2) context).finish();
         }
     }
 }
