/*
 * A full-screen login dialog with host, username and password fields. The click handling is done
 * by MobileLoginClickListener, which reads these public fields and the context. When it is built
 * with a saved Portal, the fields are filled in from that portal, and the portal becomes the
 * shared PortalUtils.api as soon as the dialog is created.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.selberia.client.onair_client.MainPage;
import com.selberia.client.onair_client.R;

import app.history.Portal;

import portal.PortalUtils;

public final class MobileLoginDialog extends Dialog {
    public EditText hostInput;
    public EditText usernameInput;
    public EditText passwordInput;
    public Context context;
    /**
     * This stays null when the MainPage constructor is used, which leaves all three fields blank.
     */
    public Portal account;

    public MobileLoginDialog(Context context, Portal accountInfo) {
        super(context);
        this.context = context;
        account = accountInfo;
    }

    public MobileLoginDialog(MainPage mainPage) {
        super(mainPage);
        context = mainPage;
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.mobile_login);
        hostInput = (EditText) findViewById(R.id.hostEditText);
        usernameInput = (EditText) findViewById(R.id.usernameEditText);
        passwordInput = (EditText) findViewById(R.id.passwordEditText);
        Portal accountInfo = account;
        if (accountInfo != null) {
            hostInput.setText(accountInfo.url);
            usernameInput.setText(account.username);
            passwordInput.setText(account.password);
            // This sets the shared API the moment the dialog is created, before the user presses
            // login or even if they never do.
            PortalUtils.api = accountInfo;
        }
        ((Button) findViewById(R.id.login_btn)).setOnClickListener(new MobileLoginClickListener(this));
    }

    public final void onStart() {
        super.onStart();
        getWindow().setLayout(-1, -1);
        getWindow().setBackgroundDrawable(null);
    }
}
