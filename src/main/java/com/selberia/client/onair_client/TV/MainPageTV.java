/*
 * Start screen for choosing a login type (Xtream, Stalker or M3U) or exiting. It shows the device
 * MAC on screen. On a normal launch with a network connection, it shows a loading dialog and sends
 * a device record to the portal API. That record holds Wi-Fi IP, build fields, the Android ID, the
 * device name and a MAC-style ID. PortalLoginCallback receives the API response.
 */
package com.selberia.client.onair_client.TV;

import util.AppUtils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.login.M3uLinkDialog;
import app.login.PortalLoginCallback;
import app.login.StalkerDialog;
import app.login.XtreamDialog;
import app.portal.XtreamApi;

import com.selberia.client.onair_client.R;

import portal.PortalUtils;

import dmax.dialog.SpotsDialog;

import base.BaseActivity;

import strings.StringUtils;

public class MainPageTV extends BaseActivity {

    public Button xcButton, stalkerButton, exitButton, m3uButton;
    public AlertDialog loadingDialog;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page_tv);
        Context context = this;


        // density × 160 gives the screen's dpi. For example, density 2.0 gives 320, which is shown
        // briefly as a toast.
        int density = (int) (context.getResources().getDisplayMetrics().density * 160.0F);
        Toast.makeText(this, String.valueOf(density), Toast.LENGTH_SHORT).show();

        xcButton = findViewById(R.id.xc_btn);
        stalkerButton = findViewById(R.id.stalker_btn);
        exitButton = findViewById(R.id.exit_btn);
        m3uButton = findViewById(R.id.m3u_btn);
        TextView textView = findViewById(R.id.mac_address);

        try{

            // Only the first address is shown. Any exception, such as an empty array, is logged
            // and leaves the text view unchanged.
            String macAddress = PortalUtils.getMacAddresses(context)[0];
            textView.setText(macAddress);
        }catch (Exception e){
            e.printStackTrace();
        }

        exitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainPageTV.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                alertDialog.setTitle(getString(R.string.exit_text));
                alertDialog.setMessage(getString(R.string.do_u_want_to_exit_text));

                alertDialog.setPositiveButton(getString(R.string.yes_text),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Cancels the dialog at once and calls finishAffinity 1500 ms
                                // later. Failures from either step are swallowed.
                                try{
                                    dialog.cancel();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                finishAffinity();
                                            } catch (Exception ignored) {}
                                        }
                                    }, 1500);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });

                alertDialog.setNegativeButton(getString(R.string.no_text),
                        new CancelDialogListener());

                Dialog dialog = alertDialog.create();

                // Centers the dialog window; this is done after create(), because the window is
                // first available then.
                dialog.getWindow().setGravity(Gravity.CENTER);

                dialog.show();
            }
        });

        xcButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new XtreamDialog(MainPageTV.this).show();
            }
        });

        stalkerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new StalkerDialog(MainPageTV.this).show();
            }
        });

        m3uButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new M3uLinkDialog(MainPageTV.this).show();
            }
        });

        // Registration is skipped when the intent has a true from_history or from_settings extra.
        // A missing extra counts as false.
        if(isNetworkAvailable() && !getIntent().getBooleanExtra("from_history", false) && !getIntent().getBooleanExtra("from_settings", false)){

            loadingDialog = new SpotsDialog.Builder().setTheme(R.style.Custom).setContext(this).setMessage("Starting ONAir...").build();
            loadingDialog.show();
            // A null background removes the window's default background, so only the spinner's own
            // drawing shows.
            loadingDialog.getWindow().setBackgroundDrawable(null);

            // The field is cleared right before getPlainRetrofit is called with apiBaseUrl.
            PortalUtils.plainRetrofit = null;
            WifiManager manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // WifiInfo gives the IPv4 address as an int; formatIpAddress turns it into dotted
            // text.
            String ipAddress = Formatter.formatIpAddress(manager.getConnectionInfo().getIpAddress());
            String firmware = Build.VERSION.RELEASE;
            String deviceId = Build.DEVICE;
            String model = Build.MODEL;
            String serialNumber = Build.SERIAL;
            String manufacture = Build.MANUFACTURER;
            String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            String hardware = Build.BOARD;
            String deviceName = Settings.Global.getString(getContentResolver(), Settings.Global.DEVICE_NAME);
            // MAC-style id: fixed prefix followed by part of the device hash
            String mac = AppUtils.newStringBuilder("0C:3A:02:").append(PortalUtils.getDeviceHash(this).substring(0,8)).toString();

            // The MAC-style value fills the first two request fields. The third field is
            // manufacturer and model joined by a space.
            PortalUtils.getPlainRetrofit(PortalUtils.apiBaseUrl)
                    .b(XtreamApi.class)
                    .saveDeviceEntry(mac, mac, StringUtils.concat(manufacture, " ", model), ipAddress, "", "14025.0", firmware, androidId, deviceId, model, serialNumber, manufacture, deviceName, hardware)
                    .B(new PortalLoginCallback(MainPageTV.this, MainPageTV.this));
        }

    }

    /**
     * Returns false when there is no active network; otherwise the active network must be both
     * available and connected.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
    }

}
