/*
 * Runs the home screen from which the user reaches a streaming portal: a saved connection, the
 * Stalker, Xtream and M3U login dialogs, or QR scans whose results come back through
 * onActivityResult keyed by request code. On a normal online start it shows a spinner, registers
 * the device with the API and later hands over to initRemoteConfig, which cancels that spinner and
 * so depends on it having been created. Saved portal fields and smart_entry_url live in
 * SharedPreferences, and several static PortalUtils fields carry state between calls. A broadcast
 * receiver holds a blocking dialog up while offline. The update path downloads an APK into
 * downloadDirectory before installUpdate passes it to the system installer.
 */
package com.selberia.client.onair_client;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.portal.PortalHelper;
import app.portal.StreamLauncher;
import app.portal.XtreamApi;

import base.BaseActivity;

import config.ConfigResultListener;

import contract.PermissionContract;

import app.dialog.M3uLoginDialog;
import app.dialog.MobileLoginDialog;
import app.dialog.StalkerLoginDialog;

import dmax.dialog.SpotsDialog;

import util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.listeners.ConfigCheckCallback;
import app.listeners.FirstRunFailureListener;
import app.listeners.MainPageWifiSettingsListener;

import org.json.JSONObject;

import portal.LocaleHelper;
import portal.PortalUtils;

import remoteconfig.RemoteConfigClient;
import remoteconfig.RemoteConfigs;

import tasks.FailureListener;
import tasks.Task;
import tasks.TaskExecutors;

import update.UpdateListener;

import strings.StringUtils;

public class MainPage extends BaseActivity {
    /**
     * The two button columns; arriving from history hides secondColumn and stretches firstColumn
     * across the width.
     */
    public LinearLayout firstColumn,secondColumn;
    public Button xcButton,stalkerButton,smartPlayButton,localMediaButton,connectButton;
    /**
     * noNetworkDialog is kept so networkReceiver can tell whether one is already up;
     * startingDialog exists only after the online startup branch of onCreate has run.
     */
    public AlertDialog noNetworkDialog,startingDialog;
    public SharedPreferences preferences;
    /**
     * smartEntryUrl caches the saved landing-page URL for the local media button;
     * downloadDirectory is written by MainPageUpdateTask and read by installUpdate to find the
     * APK, so a download must set it before any install.
     */
    public String smartEntryUrl,downloadDirectory;

    public DisplayMetrics displayMetrics;

    /**
     * Registered at the end of onCreate for Wi-Fi and connectivity broadcasts, so it re-evaluates
     * the network on each change and either removes or raises the offline dialog.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // isNetworkAvailable is queried separately by each of the two checks, so each branch
            // reflects the state at the moment it runs.
            if (isNetworkAvailable()){
                if (noNetworkDialog != null && noNetworkDialog.isShowing()){
                    noNetworkDialog.dismiss();
                }
            }
            if (!isNetworkAvailable()){
                try {
                    // A new dialog is built only when none is visible, so a burst of broadcasts
                    // while offline still leaves exactly one dialog on screen.
                    if (noNetworkDialog == null || !noNetworkDialog.isShowing()){
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainPage.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                        builder.setTitle(getString(R.string.no_network_text));
                        builder.setMessage(getString(R.string.active_connection_required_text));
                        builder.setPositiveButton(getString(R.string.exit_text), new ExitDialogListener());
                        // Exit closes the app through ExitDialogListener; the negative button
                        // hands control to MainPageWifiSettingsListener.
                        builder.setNegativeButton(getString(R.string.network_settings_text), new MainPageWifiSettingsListener(MainPage.this));
                        // Not cancelable, so back or an outside tap cannot remove it; it goes away
                        // only through a button or when a later broadcast finds the network back.
                        builder.setCancelable(false);
                        noNetworkDialog = builder.create();
                        noNetworkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // A failure to set gravity or to show is printed and ignored, leaving the
                        // receiver registered for the next broadcast.
                        try {
                            noNetworkDialog.getWindow().setGravity(Gravity.CENTER);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        try {
                            if (noNetworkDialog != null){
                                noNetworkDialog.show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    };
    public ImageView mainBackImage,welcomeTextImage;
    public static final int ZERO_FLAG = Gravity.NO_GRAVITY;
    /**
     * Set by initRemoteConfig; while it is null, onResume skips the update check.
     */
    public RemoteConfigClient configClient;
    public MainPageUpdateTask updateTask;
    /**
     * Registers a result callback under a unique key built from the "activity_rq#" prefix and an
     * increasing counter, using PermissionContract for the launch contract.
     */
    public androidx.activity.result.c_2 updateLauncher = resultRegistry.register("activity_rq#" + requestCounter.getAndIncrement(), this, new PermissionContract(), new androidx.activity.result.b_2() {
        @Override
        public void a(Object result) {

            // Any outcome whose result field differs from RESULT_OK leads to a blocking dialog
            // offering only Update or Exit.
            if (((androidx.activity.result.a_2) result).i != RESULT_OK) {

                AlertDialog.Builder builder = new AlertDialog.Builder(MainPage.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                builder.setTitle(getString(R.string.update_available_text));
                builder.setMessage(getString(R.string.update_message));
                builder.setNegativeButton(getString(R.string.exit_text), new ExitDialogListener());
                // Update is handled by UpdateInstallListener; Exit finishes the activity's
                // affinity through ExitDialogListener.
                builder.setPositiveButton(getString(R.string.update_text), new UpdateInstallListener(MainPage.this));

                Dialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.show();
                // Gravity is set after show, when the dialog window is already in place.
                dialog.getWindow().setGravity(Gravity.CENTER);

            }

        }
    });

    /**
     * Builds the screen, wires every button, runs the startup registration when online and not
     * returning from history or settings, and finally starts listening for network changes.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page);

        preferences = PortalUtils.getPrefs(MainPage.this);
        connectButton = findViewById(R.id.connect);
        welcomeTextImage = findViewById(R.id.welcome_text_img);
        // A non-null saved "type" means a portal was connected before, so the quick-connect button
        // is offered; otherwise the welcome image loses its bottom margin and wraps its content to
        // fill the freed space.
        if (PortalUtils.getPrefs(MainPage.this).getString("type",null) != null){
            connectButton.setVisibility(View.VISIBLE);
        } else {
            connectButton.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) welcomeTextImage.getLayoutParams();
            layoutParams.bottomMargin = 0;
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            welcomeTextImage.setLayoutParams(layoutParams);
        }

        // The saved "type" is read again on each click, so a portal saved after onCreate is still
        // used; a null type makes the click do nothing.
        connectButton.setOnClickListener(v -> {

            if (PortalUtils.getPrefs(MainPage.this).getString("type",null) != null){
                // Only the exact, case-sensitive value "Stalker" takes this path; every other
                // saved type is sent to PortalHelper.login.
                if (PortalUtils.getPrefs(MainPage.this).getString("type",null).equals("Stalker")){


                    // The portal URL prefers a non-empty org_url; otherwise url is used as-is when
                    // it ends in ".php", and otherwise "portal.php" is joined onto it with
                    // AppUtils.joinPath.
                    StreamLauncher.launch(
                            MainPage.this,
                            PortalUtils.getPrefs(MainPage.this).getString("portalName", null),
                            !PortalUtils.getPrefs(MainPage.this).getString("org_url", "").isEmpty() ? PortalUtils.getPrefs(MainPage.this).getString("org_url", "") : (PortalUtils.getPrefs(MainPage.this).getString("url", null).endsWith(".php") ?
                                    PortalUtils.getPrefs(MainPage.this).getString("url", null) :
                                    AppUtils.joinPath(PortalUtils.getPrefs(MainPage.this).getString("url", null), "portal.php")),
                            PortalUtils.getPrefs(MainPage.this).getString("mac", null)
                    );
                }else {
                    // Non-Stalker portals log in with the saved url, username and password.
                    PortalHelper.login(
                            MainPage.this,
                            PortalUtils.getPrefs(MainPage.this).getString("url", null),
                            PortalUtils.getPrefs(MainPage.this).getString("username", null),
                            PortalUtils.getPrefs(MainPage.this).getString("password", null)
                    );
                }
            }


        });

        firstColumn = findViewById(R.id.first_column);
        secondColumn = findViewById(R.id.second_column);
        smartPlayButton = findViewById(R.id.smartPlay);
        mainBackImage = findViewById(R.id.mainBack);

        // From Android P the background drawable is set directly; older versions load it through
        // the com.bumptech.glide calls in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            mainBackImage.setImageResource(R.drawable.mainpage_back);
        } else {
            ((com.bumptech.glide.l_2) com.bumptech.glide.b_2.b(MainPage.this).c(MainPage.this).m(R.drawable.mainpage_back).u()).G(mainBackImage);
        }


        // Screen metrics are captured here because the from_history layout below converts its 20
        // dp margin with this density.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Offline at creation means none of the startup work runs here; networkReceiver raises the
        // offline dialog instead.
        if (isNetworkAvailable()){
            // Returning from history or settings skips the startup spinner and registration and
            // hides the quick-connect button.
            if (getIntent().getBooleanExtra("from_history", false) || getIntent().getBooleanExtra("from_settings", false)){
                connectButton.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) welcomeTextImage.getLayoutParams();
                layoutParams.bottomMargin = 0;
                layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                welcomeTextImage.setLayoutParams(layoutParams);
            } else {
                // This spinner stays up until initRemoteConfig cancels it.
                startingDialog = new SpotsDialog.Builder()
                        .setTheme(R.style.Custom)
                        .setContext(MainPage.this)
                        .setMessage("Starting ONAir...")
                        .build();
                startingDialog.show();

                // Cleared after show, once the dialog window exists.
                startingDialog.getWindow().setBackgroundDrawable(null);

                // The shared plainRetrofit field is reset before getRetrofit is called with
                // apiBaseUrl; the permission handler does the same before its own getRetrofit
                // call.
                PortalUtils.plainRetrofit = null;

                String ip = Formatter.formatIpAddress(((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress());
                String version = Build.VERSION.RELEASE;
                String lib = Build.DEVICE;
                String model = Build.MODEL;
                String serial = Build.SERIAL;
                String brand = Build.MANUFACTURER;
                String device = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                String abi = Build.BOARD;
                String deviceName = Settings.Global.getString(getContentResolver(), Settings.Global.DEVICE_NAME);

                // MAC1 is the fixed prefix followed by the first 8 characters of the device hash,
                // for example a hash "1234567890" gives the prefix plus "12345678"; substring
                // throws if the hash is shorter than 8.
                String MAC1 = "0C:3A:02:"+PortalUtils.getDeviceHash(MainPage.this).substring(0, 8);
                // MAC1 fills the first two arguments and the display name is brand and model
                // joined by a space, for example "brandX modelY"; the reply is handled by
                // ConfigCheckCallback with this activity.
                PortalUtils.getRetrofit(PortalUtils.apiBaseUrl).
                        create(XtreamApi.class).saveDeviceEntry(MAC1,MAC1,
                                StringUtils.join(brand, " ", model),
                                ip,"", "14025.0",version,device,lib,model,serial,brand,deviceName,abi
                        ).enqueue(new ConfigCheckCallback(MainPage.this, MainPage.this));


            }
        }



        localMediaButton = findViewById(R.id.local_media);
        Button importFromG3 = findViewById(R.id.import_from_g3);

        importFromG3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request 2000 sends the scanned text to the encrypted portal-import branch of
                // onActivityResult.
                startActivityForResult(new Intent(MainPage.this, ScannerActivity.class), 2000);
            }
        });

        localMediaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Re-read on each click so a URL saved by the 3000 scan branch is picked up
                // without restarting.
                smartEntryUrl = preferences.getString("smart_entry_url", "");

                // With no saved landing page the user is sent to scan one (request 3000); a saved
                // one is reopened directly.
                if (smartEntryUrl.isEmpty()){
                    startActivityForResult(new Intent(MainPage.this, ScannerActivity.class), 3000);
                }else {
                    // Every occurrence of "stalker", "m3u_link" or "xtream" is replaced with
                    // "search", so "…/m3u_link_landing_page" opens as "…/search_landing_page"; the
                    // same words elsewhere in the URL are rewritten too.
                    if (!smartEntryUrl.contains("search_landing_page")){
                        smartEntryUrl = smartEntryUrl
                                .replace("stalker","search")
                                .replace("m3u_link","search")
                                .replace("xtream","search");
                    }
                    showScanResult(smartEntryUrl);
                }

            }
        });

        smartPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Request 1000 plays the scanned stream directly.
                    startActivityForResult(new Intent(MainPage.this, ScannerActivity.class), 1000);

            }
        });

        Button m3uLoginButton = findViewById(R.id.m3u_btn);
        m3uLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new M3uLoginDialog(MainPage.this).show();
            }
        });
        xcButton = findViewById(R.id.xc_btn);
        stalkerButton = findViewById(R.id.stalker_btn);

        // Coming from history leaves only the first column, so it is widened here with weight 2
        // and side margins.
        if (getIntent().getBooleanExtra("from_history", false)){
            secondColumn.setVisibility(View.GONE);
            connectButton.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) welcomeTextImage.getLayoutParams();
            layoutParams.bottomMargin = 0;
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            welcomeTextImage.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 2.0f);
            // 20 dp converted to pixels with the screen density, for example 40 px at density 2.0.
            params.rightMargin = params.leftMargin = (int) (20 * displayMetrics.density);
            firstColumn.setLayoutParams(params);
        }

        xcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MobileLoginDialog(MainPage.this).show();
            }
        });


        stalkerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static dialog counter is reset before each Stalker login dialog is opened.
                PortalUtils.dialogCount = 0;
                new StalkerLoginDialog(MainPage.this).show();
            }
        });



        // Registered last, after all views exist, because the receiver may fire immediately and
        // show a dialog.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);



    }

    /**
     * Cancels the startup spinner, so it must only run after onCreate's online startup branch
     * created startingDialog. Fetch outcomes are delivered on the main thread to
     * FirstRunFailureListener or ConfigResultListener with the code 10.
     */
    public static void initRemoteConfig(MainPage page) {

        page.startingDialog.cancel();
        try {
            // Stored on the page so onResume can later run its update check with the same client.
            page.configClient = RemoteConfigs.get(page);
            Task fetchTask = page.configClient.fetch();
            fetchTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new FirstRunFailureListener(page));
            fetchTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new ConfigResultListener(10,page));
        }catch (Exception e){
            // If obtaining or starting the fetch throws, the first-run flow runs directly, but
            // only while online and only while first_run is still true.
            if (page.isNetworkAvailable() && PortalUtils.getPrefs(page).getBoolean("first_run",true)){

                // Without a chosen language the language dialog comes first and first_run stays
                // true, so this flow repeats on the next failure until the disclaimer step is
                // reached.
                if (!PortalUtils.getPrefs(page).getBoolean("language_set", false)){
                    PortalUtils.showLanguageDialog(page);
                }else {
                    PortalUtils.showDisclaimerDialog(page);
                    // commit writes synchronously, so first_run is false before any later read.
                    PortalUtils.getPrefs(page).edit().putBoolean("first_run",false).commit();
                }

            }
        }

    }

    /**
     * Dispatches on request code: 1000 plays a scanned stream, 2000 imports an encrypted portal,
     * 3000 handles landing pages, 79 retries the install and 111 launches a stream from
     * PortalUtils state.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000){

            // A cancelled scan can return null data; the resulting exception is caught below and
            // the result is silently ignored.
            try {
                if (!data.getStringExtra("scanned_value").trim().isEmpty()){
                    // A plain http or https value that passes isValidUrl is played as it is under
                    // the name "Smart Play".
                    if ((data.getStringExtra("scanned_value").trim().startsWith("http://") ||
                                    data.getStringExtra("scanned_value").trim().startsWith("https://")) &&
                            PortalUtils.isValidUrl(data.getStringExtra("scanned_value").trim())){

                        Intent intent = new Intent(MainPage.this, PlayerActivity.class);
                        intent.putExtra("channel_url", data.getStringExtra("scanned_value").trim());
                        intent.putExtra("channel_name", "Smart Play");
                        intent.putExtra("is_local_media", false);
                        startActivity(intent);

                    }else {
                        // Any other value, including an http URL that fails isValidUrl, is treated
                        // as ciphertext: the untrimmed text is decrypted with the shared key and
                        // played only if the result is a valid URL.
                        String scannedLink = PortalUtils.aesDecrypt(data.getStringExtra("scanned_value"), PortalUtils.encryptionKey.getBytes());
                        Log.e("scanned_link", scannedLink);
                        if (PortalUtils.isValidUrl(scannedLink.trim())){
                            Intent intent = new Intent(MainPage.this, PlayerActivity.class);
                            intent.putExtra("channel_url", scannedLink.trim());
                            intent.putExtra("channel_name", "Smart Play");
                            intent.putExtra("is_local_media", false);
                            startActivity(intent);
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        if (requestCode == 2000){

            // Any failure here, whether null data, decryption, bad JSON or a missing key, ends in
            // the "Invalid Portal Info" toast.
            try {
                if (!data.getStringExtra("scanned_value").trim().isEmpty()){

                    // The decrypted text must be a JSON object with a "type" key plus the fields
                    // each type reads below.
                    String decodedString = PortalUtils.aesDecrypt(data.getStringExtra("scanned_value"), PortalUtils.encryptionKey.getBytes());
                    JSONObject jsonObject = new JSONObject(decodedString);

                    // Type is matched ignoring case; a type other than Stalker or M3U is dropped
                    // without feedback.
                    if (jsonObject.getString("type").equalsIgnoreCase("Stalker")){
                        String portalUrl = jsonObject.getString("url");
                        String macId = jsonObject.getString("mac");
                        String portalName = jsonObject.getString("portalName");
                        String finalUrl = portalUrl.endsWith("/c") ?
                                portalUrl.substring(0, portalUrl.length() - 1) : portalUrl;
                        finalUrl = finalUrl.endsWith(".php") ?
                                finalUrl
                                : finalUrl + "portal.php";

                        StreamLauncher.launch(MainPage.this, portalName, finalUrl, macId);

                    }else if (jsonObject.getString("type").equalsIgnoreCase("M3U")){

                        String url = jsonObject.getString("url");
                        String username = jsonObject.getString("username");
                        String password = jsonObject.getString("password");

                        Log.e("m3u_info","url "+url + " username "+username);

                        PortalHelper.login(MainPage.this, url, username, password);

                    }

                }
            }catch (Exception e){
                Toast.makeText(this, "Invalid Portal Info", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }

        if (requestCode == 3000){

            try {
                // Only values that trim to a valid URL are handled; anything else, or null data,
                // is ignored.
                if (!data.getStringExtra("scanned_value").trim().isEmpty() &&

                        PortalUtils.isValidUrl(data.getStringExtra("scanned_value").trim())){

                    // A URL without any of the four landing-page markers is opened outside the app
                    // with ACTION_VIEW.
                    if (
                            !data.getStringExtra("scanned_value").trim().contains("stalker_landing_page") &&
                            !data.getStringExtra("scanned_value").trim().contains("m3u_link_landing_page") &&
                            !data.getStringExtra("scanned_value").trim().contains("xtream_landing_page") &&
                            !data.getStringExtra("scanned_value").trim().contains("search_landing_page")
                    ) {

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getStringExtra("scanned_value").trim()));
                        startActivity(intent);

                    } else {


                        // A landing-page URL is saved with a synchronous commit so the local media
                        // button reopens it next time.
                        preferences.edit()
                                .putString("smart_entry_url",data.getStringExtra("scanned_value").trim())
                                .commit();

                        showScanResult(data.getStringExtra("scanned_value").trim());

                    }

                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // returning from the "install unknown apps" settings screen
        if (requestCode == 79){
            // Back from the unknown-sources settings; installUpdate checks the permission again
            // and reopens settings if it is still missing.
            installUpdate();
        }

        // Request 111 launches a stream from the static PortalUtils fields, after first closing
        // the shared loading dialog.
        if (requestCode == 111){

            try {
                if (PortalUtils.loadingDialog != null && PortalUtils.loadingDialog.isShowing()){
                    PortalUtils.loadingDialog.dismiss();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            try {

                Log.e("mac", PortalUtils.lastToken);
                Log.e("portalName", PortalUtils.lastMac);

                Uri.parse(PortalUtils.currentCmd);
                // An empty command shows the error toast and restarts MainActivity in a fresh task
                // with portal_not_connected set, then finishes this page.
                if (!PortalUtils.currentCmd.isEmpty()){
                    StreamLauncher.launch(MainPage.this, PortalUtils.lastMac, PortalUtils.currentCmd, PortalUtils.lastToken);
                }else {
                    Toast.makeText(MainPage.this,getString(R.string.invalid_url_or_macid),Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(MainPage.this, MainActivity.class)
                            .putExtra("portal_not_connected",true)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    finish();
                }

            }catch (Exception e){
                // Any exception, such as a null currentCmd, takes the same error toast and
                // MainActivity restart as the empty case.
                Toast.makeText(MainPage.this,getString(R.string.invalid_url_or_macid),Toast.LENGTH_SHORT).show();
                Log.e("url",String.valueOf(e.getMessage()));
                startActivity(new Intent(MainPage.this, MainActivity.class)
                        .putExtra("portal_not_connected",true)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
                e.printStackTrace();
            }

        }
    }

    /**
     * Only request 4123 is handled, and the superclass is called for that code alone.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 4123){
            // A grant starts the APK download: a Retrofit client on a fixed base URL fetches
            // apkDownloadUrl and ApkDownloadCallback receives the response.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){

                try {
                    PortalUtils.plainRetrofit = null;
                    PortalUtils.getRetrofit("https://www.google.com/").
                            create(XtreamApi.class).fetchUrl(PortalUtils.apkDownloadUrl).enqueue(new ApkDownloadCallback(this));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            else {

                // If the system would show a rationale, the user is returned to MainActivity with
                // a toast; otherwise a blocking dialog offers only closing the app.
                if (shouldShowRequestPermissionRationale(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        startActivity(new Intent(MainPage.this, MainActivity.class));
                        finish();

                    Toast.makeText(MainPage.this, "Oops you just denied the permission", Toast.LENGTH_SHORT).show();
                }

                else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(MainPage.this);
                    builder.setCancelable(false);
                    builder.setTitle("Permission Required...");
                    builder.setMessage("You have to provide Storage Permission to use this app");

                    // show is called on the builder, which creates and displays the dialog in one
                    // step.
                    builder.setPositiveButton("Close App", new ExitDialogListener()).show();

                }

            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public final void onResume() {
        super.onResume();

        // The update check runs only once initRemoteConfig has stored configClient.
        if (configClient != null && updateLauncher != null){
                // Two separate fetch tasks are started: this one only reports failure with a
                // toast, and the next only passes success to UpdateListener with the code 11.
                Task fetchTask = configClient.fetch();
                fetchTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new FailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(MainPage.this, "Failed to Update", Toast.LENGTH_SHORT).show();
                    }
                });

            Task successTask = configClient.fetch();
            successTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new UpdateListener(11,this));
        }

    }

    /**
     * Hands the downloaded APK to the system installer, first sending the user to grant install
     * permission on Android O and later when it is missing; every exception is swallowed silently.
     */
    public final void installUpdate(){

        try {
            // The settings intent targets this app's own package,
            // "package:com.selberia.client.onair_client".
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).setData(Uri.parse(String.format("package:%s", "com.selberia.client.onair_client")));

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){

                // Without the install permission the settings screen opens with request 79, whose
                // result calls installUpdate again.
                if (!getPackageManager().canRequestPackageInstalls()){

                    startActivityForResult(intent, 79);
                }else {


                    // The APK path is downloadDirectory, set by MainPageUpdateTask, plus the fixed
                    // file name that task writes.
                    File file = new File(downloadDirectory + "focus_iptv_update.apk");
                    Uri FILE_URI_25 = FileProvider.a(this, "com.selberia.client.onair_client.fileprovider").b(file);


                    Intent i = new Intent(Intent.ACTION_VIEW, FILE_URI_25);
                    // The installer receives a content Uri from the app's FileProvider authority
                    // together with read permission on it.
                    i.putExtra(android.content.Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
                    i.setDataAndType(FILE_URI_25, "application/vnd.android.package-archive");
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(i);
                }

            }else {


                // Before Android O, ACTION_INSTALL_PACKAGE is used, with read and write access
                // granted on the content Uri.
                Intent intent1 = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                File file = new File(downloadDirectory + "focus_iptv_update.apk");
                Uri FILE_URI_25 = FileProvider.a(this, "com.selberia.client.onair_client.fileprovider").b(file);

                this.grantUriPermission("com.selberia.client.onair_client", FILE_URI_25, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                this.grantUriPermission("com.selberia.client.onair_client", FILE_URI_25, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                intent1.setDataAndType(FILE_URI_25, "application/*");
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent1.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                startActivity(intent1);
            }



        }catch (Exception e){

        }
    }

    /**
     * The saved language, "en" by default, is stored in PortalUtils.currentToken and passed to
     * LocaleHelper.setLocale before super.attachBaseContext, so it is set before the activity's
     * base context is attached.
     */
    @Override
    public final void attachBaseContext(Context base) {
        PortalUtils.currentToken = PortalUtils.getPrefs(base).getString("Locale.Helper.Selected.Language", "en");
        LocaleHelper.setLocale(base, PortalUtils.currentToken);
        super.attachBaseContext(base);
    }

    /**
     * With a saved portal, back behaves normally; without one it opens MainActivity with
     * portal_not_connected set and leaves this page in place.
     */
    @Override
    public final void onBackPressed() {
        if (PortalUtils.getPrefs(MainPage.this).getString("type",null) != null){
            super.onBackPressed();
        }else {
            Intent intent = new Intent(MainPage.this, MainActivity.class);
            intent.putExtra("portal_not_connected",true);
            startActivity(intent);
        }
    }

    /**
     * Returns true only when an active network exists and reports both available and connected; no
     * active network, as in airplane mode, gives false.
     */
    public final boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null &&
                activeNetworkInfo.isAvailable() &&
                activeNetworkInfo.isConnected();
    }

    /**
     * Shows a dialog whose WebView loads url with JavaScript on. Four tabs each show a notice,
     * load replaceEndpoint of the original url for their kind, resize the view and hide only their
     * own tab. The starting tab is chosen from the landing-page marker in url.
     */
    public final void showScanResult(String url) {
        Dialog dialog = new Dialog(MainPage.this);
        View view = LayoutInflater.from(MainPage.this).inflate(R.layout.scan_result_layout, null);

        Button newScanButton = view.findViewById(R.id.new_scan);
        newScanButton.setVisibility(View.VISIBLE);

        final WebView webView = view.findViewById(R.id.webview);
        // MainPageWebViewClient keeps page navigation inside this WebView.
        webView.setWebViewClient(new MainPageWebViewClient());


        final Button stalkerTab = view.findViewById(R.id.stalker_btn);
        final Button xtreamTab = view.findViewById(R.id.xc_btn);
        final Button m3uTab = view.findViewById(R.id.m3u_btn);
        final Button searchTab = view.findViewById(R.id.search_btn);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);


        stalkerTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainPage.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                    builder.setTitle("Notice!");
                    builder.setMessage("In OnAir G3 App, keep the focus on \"MAG / Stalker\" tab.");
                    builder.setPositiveButton("Ok", new MainPageStalkerNoticeDismissListener());

                    Dialog dialog = builder.create();
                    dialog.getWindow().setGravity(Gravity.CENTER);
                    dialog.show();

                    // Tabs always derive their page from the original url passed in, never from
                    // the page currently shown.
                    webView.loadUrl(PortalUtils.replaceEndpoint(url,"stalker"));
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
                    // Heights are given in dp and scaled by density: 420 for Stalker and M3U, 500
                    // for Xtream, 380 for search, so 420 dp is 630 px at density 1.5.
                    layoutParams.height = (int) (420 * getResources().getDisplayMetrics().density);
                    webView.setLayoutParams(layoutParams);

                    m3uTab.setVisibility(View.VISIBLE);
                    stalkerTab.setVisibility(View.GONE);
                    searchTab.setVisibility(View.VISIBLE);
                    xtreamTab.setVisibility(View.VISIBLE);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        m3uTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainPage.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                    builder.setTitle("Notice!");
                    builder.setMessage("In OnAir G3 App, keep the focus on \"M3U Link\" tab.");
                    builder.setPositiveButton("Ok", new MainPageM3uNoticeDismissListener());

                    Dialog dialog = builder.create();
                    dialog.getWindow().setGravity(Gravity.CENTER);
                    dialog.show();

                    webView.loadUrl(PortalUtils.replaceEndpoint(url,"m3u_link"));
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
                    layoutParams.height = (int) (420 * getResources().getDisplayMetrics().density);
                    webView.setLayoutParams(layoutParams);

                    m3uTab.setVisibility(View.GONE);
                    stalkerTab.setVisibility(View.VISIBLE);
                    searchTab.setVisibility(View.VISIBLE);
                    xtreamTab.setVisibility(View.VISIBLE);

                }catch (Exception e){
                    e.printStackTrace();
                }


            }
        });

        xtreamTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainPage.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                    builder.setTitle("Notice!");
                    builder.setMessage("In OnAir G3 App, keep the focus on \"Xtream API\" tab.");
                    builder.setPositiveButton("Ok", new MainPageXtreamNoticeDismissListener());

                    Dialog dialog = builder.create();
                    dialog.getWindow().setGravity(Gravity.CENTER);
                    dialog.show();


                    webView.loadUrl(PortalUtils.replaceEndpoint(url,"xtream"));
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
                    layoutParams.height = (int) (500 * getResources().getDisplayMetrics().density);
                    webView.setLayoutParams(layoutParams);

                    m3uTab.setVisibility(View.VISIBLE);
                    stalkerTab.setVisibility(View.VISIBLE);
                    searchTab.setVisibility(View.VISIBLE);
                    xtreamTab.setVisibility(View.GONE);

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        // Search always loads its page, but resizes and swaps tab visibility only when the
        // original url was already a search landing page.
        searchTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(MainPage.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                builder.setTitle("Notice!");
                builder.setMessage("In OnAir G3 App, keep the focus on \"Search Bar\".");
                builder.setPositiveButton("Ok", new MainPageSearchNoticeDismissListener());

                Dialog dialog = builder.create();
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.show();



                webView.loadUrl(PortalUtils.replaceEndpoint(url,"search"));

                if (url.trim().contains("search_landing_page")){
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
                    layoutParams.height = (int) (380 * getResources().getDisplayMetrics().density);
                    webView.setLayoutParams(layoutParams);

                    m3uTab.setVisibility(View.VISIBLE);
                    stalkerTab.setVisibility(View.VISIBLE);
                    searchTab.setVisibility(View.GONE);
                    xtreamTab.setVisibility(View.VISIBLE);
                }

            }
        });

        // New scan closes this dialog and scans again with request 3000, which leads back here
        // through onActivityResult.
        newScanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivityForResult(new Intent(MainPage.this, ScannerActivity.class), 3000);
            }
        });

        // Each marker check sets the starting tab layout and a notice shown when the dialog
        // appears; they run in the order M3U, Stalker, Xtream, search, so if url holds several
        // markers the last match decides.
        if (url.trim().contains("m3u_link_landing_page")){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
            layoutParams.height = (int) (420 * getResources().getDisplayMetrics().density);
            webView.setLayoutParams(layoutParams);

            m3uTab.setVisibility(View.GONE);
            stalkerTab.setVisibility(View.VISIBLE);
            searchTab.setVisibility(View.VISIBLE);
            xtreamTab.setVisibility(View.VISIBLE);

            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(MainPage.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                    builder.setTitle("Notice!");
                    builder.setMessage("In OnAir G3 App, keep the focus on \"M3U Link\" tab.");
                    builder.setPositiveButton("Ok", new MainPageM3uShowDismissListener());

                    Dialog dialog2 = builder.create();
                    dialog2.getWindow().setGravity(Gravity.CENTER);
                    dialog2.show();

                }
            });

        }

        if (url.trim().contains("stalker_landing_page")){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
            layoutParams.height = (int) (420 * getResources().getDisplayMetrics().density);
            webView.setLayoutParams(layoutParams);

            m3uTab.setVisibility(View.VISIBLE);
            stalkerTab.setVisibility(View.GONE);
            searchTab.setVisibility(View.VISIBLE);
            xtreamTab.setVisibility(View.VISIBLE);

            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainPage.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                    builder.setTitle("Notice!");
                    builder.setMessage("In OnAir G3 App, keep the focus on \"MAG / Stalker\" tab.");
                    builder.setPositiveButton("Ok", new MainPageStalkerShowDismissListener());

                    Dialog dialog2 = builder.create();
                    dialog2.getWindow().setGravity(Gravity.CENTER);
                    dialog2.show();
                }
            });

        }

        if (url.trim().contains("xtream_landing_page")){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
            layoutParams.height = (int) (500 * getResources().getDisplayMetrics().density);
            webView.setLayoutParams(layoutParams);

            m3uTab.setVisibility(View.VISIBLE);
            stalkerTab.setVisibility(View.VISIBLE);
            searchTab.setVisibility(View.VISIBLE);
            xtreamTab.setVisibility(View.GONE);

            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainPage.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                    builder.setTitle("Notice!");
                    builder.setMessage("In OnAir G3 App, keep the focus on \"Xtream API\" tab.");
                    builder.setPositiveButton("Ok", new MainPageXtreamShowDismissListener());

                    Dialog dialog2 = builder.create();
                    dialog2.getWindow().setGravity(Gravity.CENTER);
                    dialog2.show();

                }
            });

        }

        if (url.trim().contains("search_landing_page")){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
            layoutParams.height = (int) (380 * getResources().getDisplayMetrics().density);
            webView.setLayoutParams(layoutParams);

            m3uTab.setVisibility(View.VISIBLE);
            stalkerTab.setVisibility(View.VISIBLE);
            searchTab.setVisibility(View.GONE);
            xtreamTab.setVisibility(View.VISIBLE);

            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {


                    AlertDialog.Builder builder = new AlertDialog.Builder(MainPage.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                    builder.setTitle("Notice!");
                    builder.setMessage("In OnAir G3 App, keep the focus on \"Search Bar\".");
                    builder.setPositiveButton("Ok", new MainPageSearchShowDismissListener());

                    Dialog dialog2 = builder.create();
                    dialog2.getWindow().setGravity(Gravity.CENTER);
                    dialog2.show();

                }
            });

        }

        // The content view is attached before show, and the window background is cleared after
        // show, once the window exists.
        dialog.setContentView(view);
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(null);


    }

    public static final class MainPageRef {
        public MainPage mainPage;
    }

    /**
     * Downloads the update APK off the main thread with a percentage progress dialog, writes it
     * into app storage and starts installUpdate when the copy completes uncancelled.
     */
    public final class MainPageUpdateTask extends AsyncTask<String, String, String> {

        public Context context;
        public ProgressDialog progressDialog;



        public MainPageUpdateTask(MainPage context) {
            this.context = context;
        }

        @Override
        public final void onPreExecute() {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Downloading Application Update...");
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The bar runs 0 to 100 to match the percentages published from doInBackground.
            progressDialog.setMax(100);
            progressDialog.setCancelable(false);
            try {
                progressDialog.show();
            }catch (Exception e){

            }

            super.onPreExecute();
        }


        /**
         * Returns the download directory on success, "shut" when the server gives no content
         * length, and null on any exception.
         */
        @Override
        public final String doInBackground(String... aurl) {
            int count;
            String toReturn = null;

            try {

                URL url = new URL(aurl[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.connect();

                // lenghth of file
                int lenghtOfFile = connection.getContentLength();

                // A content length of -1 means unknown size, which would break the percentage, so
                // nothing is downloaded.
                if (lenghtOfFile != -1) {

                    // Sets the activity's downloadDirectory, which installUpdate later combines
                    // with the APK file name.
                    downloadDirectory = MainPage.this.getFilesDir().getAbsolutePath() + "/";

                    Log.d("app_path", downloadDirectory);

                    final File outputFolder = new File(downloadDirectory);
                    Log.e("file_exist", String.valueOf(outputFolder.exists()));


                    // An older APK with the same name is deleted first so the new download
                    // replaces it.
                    final File outputFile = new File(outputFolder, "focus_iptv_update.apk");
                    if (outputFile.exists()) {
                        outputFile.delete();
                    }


                    FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
                    InputStream is = connection.getInputStream();

                    byte data[] = new byte[1024];

                    long total = 0;

                    while ((count = is.read(data)) != -1) {

                        // Checked after each read, so cancelling stops before that chunk is
                        // written and skips the install.
                        if (isCancelled())
                            break;

                        total += count;

                        // total is a long, so total*100 is computed without int overflow; 512
                        // bytes of 2048 publishes "25".
                        String mTotal = "" + (int) ((total * 100) / lenghtOfFile);
                        publishProgress(mTotal);

                        fileOutputStream.write(data, 0, count);
                    }
                    fileOutputStream.close();
                    is.close();

                    // The install starts straight from this worker once the file is complete and
                    // closed.
                    if (!isCancelled())
                        installUpdate();

                    toReturn = downloadDirectory;
                }else {
                    toReturn = "shut";
                }
            } catch (Exception e) {
                Log.e("update_exception", String.valueOf(e.getMessage()));
            }

            return toReturn;
        }

        @Override
        public final void onProgressUpdate(String... progressValue) {
            // Each published string is the integer percentage built in doInBackground.
            progressDialog.setProgress(Integer.parseInt(progressValue[0]));
        }

        @Override
        public final void onPostExecute(String destinationUrl) {

            try {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            } catch (Exception e) {
                Log.d("Dorin", "Exception in on post execute . " + e.getLocalizedMessage());
            }

            // Every result just closes the progress dialog; the "shut" branch adds nothing
            // further.
            if (destinationUrl != null && !destinationUrl.equalsIgnoreCase("null") && !destinationUrl.isEmpty()) {
                if (destinationUrl.equals("shut")) {
                    // dont show anything
                }
            }

        }
        /**
         * Cancellation only closes the progress dialog; the partial file is left in place.
         */
        @Override
        public final void onCancelled() {

            super.onCancelled();
            try{
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }catch (Exception e){
                Log.d("Dorin", "exception in oncancelled of asynk " + e.getLocalizedMessage());
            }
        }
    }
}
