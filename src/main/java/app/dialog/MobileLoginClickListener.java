/*
 * Handles the login button of MobileLoginDialog by reading its public fields and context. The
 * host, username and password are checked in that order, and only the first empty one gets an
 * error. If all three are filled, the host text picks the path. A five-digit code goes to
 * PortalHelper.resolveShortCode, and a valid URL goes to PortalHelper.login with a trailing slash
 * added. Both paths close the dialog first and set the shared PortalUtils.shortCode.
 */
package app.dialog;

import util.AppUtils;

import android.view.View;
import android.widget.EditText;

import app.portal.PortalHelper;

import com.selberia.client.onair_client.R;

import portal.PortalUtils;

public final class MobileLoginClickListener implements View.OnClickListener {
    public final MobileLoginDialog dialog;

    public MobileLoginClickListener(MobileLoginDialog mobileLoginDialog) {
        dialog = mobileLoginDialog;
    }

    public final void onClick(View view) {
        EditText e;
        String error;
        // The chain stops at the first empty field, so a user with several empty fields fixes them
        // one at a time.
        if (dialog.hostInput.getText().toString().isEmpty()) {
            e = dialog.hostInput;
            error = dialog.context.getString(R.string.portal_url_required_text);
        } else if (dialog.usernameInput.getText().toString() == null || dialog.usernameInput.getText().toString().isEmpty()) {
            e = dialog.usernameInput;
            error = dialog.context.getString(R.string.username_required_text);
        } else if (dialog.passwordInput.getText().toString() == null || dialog.passwordInput.getText().toString().isEmpty()) {
            e = dialog.passwordInput;
            error = dialog.context.getString(R.string.password_required_text);
        } else {
            String host = dialog.hostInput.getText().toString();
            // A five-digit entry is a short code instead of a portal URL
            if (host.length() == 5 && host.matches("^[0-9]{5}")) {
                // For example, "12345" takes this branch, while "1234" or "123456" fall through to
                // the URL check.
                dialog.dismiss();
                dialog.cancel();
                PortalUtils.shortCode = host;
                // The raw field text is passed, which here is the same as host because no slash
                // was added on this path.
                PortalHelper.resolveShortCode(dialog.context, dialog.hostInput.getText().toString(), dialog.usernameInput.getText().toString(), dialog.passwordInput.getText().toString());
                return;
            } else if (PortalUtils.isValidUrl(host)) {
                if (!host.endsWith("/")) {
                    host = AppUtils.concat(host, "/");
                }
                dialog.dismiss();
                dialog.cancel();
                // A login by URL saves no code left over from a refused lookup
                PortalUtils.shortCode = "";
                PortalHelper.login(dialog.context, host, dialog.usernameInput.getText().toString(), dialog.passwordInput.getText().toString());
                return;
            } else {
                // Text that is neither a five-digit code nor a valid URL leaves the dialog open
                // with this error.
                dialog.hostInput.setError("Invalid Portal Url");
                return;
            }
        }
        // This is reached only from the three empty-field branches, because every other branch
        // returns first.
        e.setError(error);
    }
}
