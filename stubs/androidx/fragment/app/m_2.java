/* Stand-in for androidx.fragment.app.DialogFragment under its shrunk name m_2: its view is shown in a dialog window. */
package androidx.fragment.app;

import android.app.Dialog;
import android.view.ViewGroup;

public class m_2 extends n_2 {
    /** Shrunk mDismissed and mShownByMe. */
    public boolean o0;
    public boolean p0;
    public Dialog dialog;

    @Override
    void createView(ViewGroup parent) {
        if (parent != null) {
            super.createView(parent);
            return;
        }
        view = onCreateView(android.view.LayoutInflater.from(host), null, null);
        dialog = new Dialog(host);
        if (view != null) {
            dialog.setContentView(view);
        }
        dialog.setOnDismissListener(d -> {
            o0 = true;
            if (A != null && A.fragments.contains(this)) {
                A.remove(this);
            }
        });
        // The dialog is shown when the view is created; the library shows it in onStart and hides
        // it in onStop.
        dialog.show();
    }

    @Override
    void destroyView() {
        Dialog shown = dialog;
        dialog = null;
        super.destroyView();
        if (shown != null && shown.isShowing()) {
            shown.dismiss();
        }
    }
}
