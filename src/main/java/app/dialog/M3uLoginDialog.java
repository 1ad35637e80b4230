/*
 * A full-screen dialog that asks for an M3U link and checks it before anything else happens. Text
 * that is empty or that PortalUtils.isValidUrl rejects gets an error on the field, and the dialog
 * stays open. Text that passes closes the dialog and goes to PortalUtils.loginFromUrl, using the
 * MainPage that opened the dialog as the context.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selberia.client.onair_client.MainPage;
import com.selberia.client.onair_client.R;

import portal.PortalUtils;

public final class M3uLoginDialog extends Dialog {
    public EditText m3uLinkInput;
    public Context context;

    public M3uLoginDialog(MainPage mainPage) {
        super(mainPage);
        context = mainPage;
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.m3u_login_dialog);
        m3uLinkInput = (EditText) findViewById(R.id.m3u_link);
        ((Button) findViewById(R.id.login_btn)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The empty check comes first, so a blank field never reaches the URL check.
                if (m3uLinkInput.getText().toString().isEmpty() || !PortalUtils.isValidUrl(m3uLinkInput.getText().toString())) {
                    m3uLinkInput.setError("Enter Your M3U Link");
                    return;
                }
                // The dialog is closed before the login starts, so it is already gone by the time
                // the login begins its work.
                dismiss();
                cancel();
                PortalUtils.loginFromUrl(context, m3uLinkInput.getText().toString());
            }
        });
    }

    public final void onStart() {
        super.onStart();
        // -1 is MATCH_PARENT, so the window fills the screen, and the null background removes the
        // default dialog frame.
        getWindow().setLayout(-1, -1);
        getWindow().setBackgroundDrawable(null);
    }
}
