/* Stand-in for dmax.dialog.SpotsDialog: a progress dialog showing its message. */
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class SpotsDialog extends AlertDialog {
    SpotsDialog(Context context, int theme, CharSequence message) {
        super(context, theme);
        setMessage(message);
        // The dialog can never be cancelled here, whereas the library's Builder has setCancelable
        // and defaults to cancelable.
        setCancelable(false);
    }

    static final String DEFAULT_MESSAGE = "Loading...";

    public static class Builder {
        Context context;
        int theme;
        CharSequence message;
        int messageRes;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageRes) {
            this.messageRes = messageRes;
            return this;
        }

        public AlertDialog build() {
            CharSequence text = message != null ? message
                    : messageRes != 0 ? context.getString(messageRes) : DEFAULT_MESSAGE;
            return new SpotsDialog(context, theme, text);
        }
    }
}
