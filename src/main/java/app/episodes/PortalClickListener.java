/*
 * Handles a tap on one portal card by opening a centered list dialog whose options depend on
 * whether the card's connected icon is showing and on whether the portal's status is empty. An
 * unconnected portal offers connect, remove and, when the status is empty, update; a connected one
 * offers info, connect and, when the status is empty, update. Connect sends XC portals to
 * PortalHelper.login and Stalker portals to StreamLauncher.authenticate. Remove deletes the row
 * from the url_data table after a yes/no confirmation, and update opens StalkerLoginDialog or
 * MobileLoginDialog. Each instance reads the portal at its fixed position in the adapter's shared
 * portals list, so that list must still hold the portal at that index when a choice is made.
 */
package app.episodes;

import app.ui.InfoFragment;
import app.history.PortalSession;
import app.portal.PortalHelper;
import app.portal.StreamLauncher;
import base.BaseActivity;
import portal.PortalUtils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.y0_2;
import androidx.fragment.app.a_2;
import androidx.fragment.app.z_2;

import com.selberia.client.onair_client.MainPage;
import com.selberia.client.onair_client.R;

import app.dialog.StalkerLoginDialog;
import app.dialog.MobileLoginDialog;

public final class PortalClickListener implements View.OnClickListener {
    public final PortalAdapter adapter;
    public final PortalAdapter.PortalHolder holder;
    /**
     * Index captured when the card was bound; every lookup goes through
     * adapter.portals.get(position) at the moment of the click or choice.
     */
    public final int position;

    public PortalClickListener(PortalAdapter adapter, PortalAdapter.PortalHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder;
        // PortalAdapter.f makes connectedIcon visible only for the portal matching the saved
        // connection preferences, so every other card gets this unconnected menu.
        if (holder.connectedIcon.getVisibility() != View.VISIBLE) {
            // Options here are connect (0), remove (1) and update (2). When the status is
            // non-empty the array has only two items, so which is never 2 in that case.
            builder = new AlertDialog.Builder(this.adapter.context, AlertDialog.THEME_DEVICE_DEFAULT_DARK)
                    .setItems(!this.adapter.portals.get(this.position).status.isEmpty() ?
                            new String[]{this.adapter.context.getString(R.string.connect_text),
                                    this.adapter.context.getString(R.string.remove_portal_text)} :
                            new String[]{this.adapter.context.getString(R.string.connect_text),
                                    this.adapter.context.getString(R.string.remove_portal_text),
                                    this.adapter.context.getString(R.string.update_portal)}, (dialog1, which) -> {
                        String token;
                        // Cleared on every choice, including remove and update, before the branch
                        // for that choice runs.
                        PortalUtils.activeUrl = "";
                        if (which == 0) {
                            String portalName;
                            // A subtype other than XC or Stalker falls through and does nothing.
                            if (this.adapter.portals.get(this.position).subtype.equals("XC")) {
                                String url = this.adapter.portals.get(this.position).url;
                                String username = this.adapter.portals.get(this.position).username;
                                String password = this.adapter.portals.get(this.position).password;
                                // XC login passes the stored url, username and password unchanged.
                                PortalHelper.login(this.adapter.context, url, username, password);
                            } else if (this.adapter.portals.get(this.position).subtype.equals("Stalker")) {
                                // A non-empty mac other than "1" becomes the third authenticate
                                // argument. A mac of "1" or an empty one falls through to the url
                                // checks, so mac "1" with a url ending in ".php" sends the url
                                // itself.
                                if (!this.adapter.portals.get(this.position).mac.isEmpty() && !this.adapter.portals.get(this.position).mac.equalsIgnoreCase("1")) {
                                    portalName = this.adapter.portals.get(this.position).portalName;
                                    token = this.adapter.portals.get(this.position).mac;
                                } else if (this.adapter.portals.get(this.position).url.endsWith(".php")) {
                                    portalName = this.adapter.portals.get(this.position).portalName;
                                    token = this.adapter.portals.get(this.position).url;
                                } else {
                                    // For a url without the .php ending, loadUrl comes from y0_2.k
                                    // with the stored url and "portal.php". Authenticate is called
                                    // here and the method returns, so the shared call after the
                                    // chain is not made a second time.
                                    String loadUrl = y0_2.k(new StringBuilder(), this.adapter.portals.get(this.position).url, "portal.php");
                                    String nickName = this.adapter.portals.get(this.position).portalName;
                                    token = this.adapter.portals.get(this.position).token;
                                    StreamLauncher.authenticate(this.adapter.context, nickName, loadUrl, token);
                                    return;
                                }
                                // Both the mac and the .php cases end here, passing the portal
                                // name, the chosen mac or url, and the stored token.
                                String token1 = this.adapter.portals.get(this.position).token;
                                StreamLauncher.authenticate(this.adapter.context, portalName, token, token1);

                            }
                        } else if (which == 1) {
                            // The icon is checked again at choice time, so no confirmation appears
                            // if it became visible while the menu was open.
                            if (holder.connectedIcon.getVisibility() != View.VISIBLE) {
                                AlertDialog builder1 = new AlertDialog.Builder(this.adapter.context, AlertDialog.THEME_DEVICE_DEFAULT_DARK)
                                        .setTitle(this.adapter.context.getString(R.string.remove_portal_text))
                                        .setMessage(this.adapter.context.getString(R.string.remove_portal_msg))
                                        .setPositiveButton(this.adapter.context.getString(R.string.yes_text), (dialog2, which2) -> {
                                            PortalSession db = new PortalSession(this.adapter.context);
                                            // Deletes by the portal's numeric id. Only a count
                                            // above zero changes the list; otherwise the adapter
                                            // is left untouched and the failure toast is shown.
                                            int deleted = db.getReadableDatabase().delete("url_data", "id = ?", new String[]{String.valueOf(this.adapter.portals.get(this.position).id)});
                                            db.close();
                                            if (deleted > 0) {
                                                this.adapter.i.d(this.position);
                                                // The id was read before this removal; after it, the
                                                // same index points at the next portal, if there is
                                                // one.
                                                this.adapter.portals.remove(this.position);
                                                this.adapter.d(this.position);
                                                this.adapter.c();
                                                Toast.makeText(this.adapter.context, "Deleted Sucessfully", Toast.LENGTH_LONG).show();
                                                // When the last portal is gone, MainPage is started
                                                // in a cleared new task and this activity is
                                                // finished. The cast requires the adapter's context
                                                // to be a BaseActivity.
                                                if (this.adapter.portals.size() == 0) {
                                                    this.adapter.context.startActivity(new Intent(this.adapter.context, MainPage.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                                    ((BaseActivity) this.adapter.context).finish();
                                                }
                                            } else {
                                                Toast.makeText(this.adapter.context, "Unable to Delete due to some problem", Toast.LENGTH_LONG).show();
                                            }
                                        }).setNegativeButton(this.adapter.context.getString(R.string.no_text), new DismissClickListener()).create();
                                builder1.show();
                                // Gravity is applied to the window of the dialog that is already
                                // showing.
                                builder1.getWindow().setGravity(Gravity.CENTER);
                            }
                        } else if (which == 2) {
                            // Update returns without a dialog when the status is non-empty.
                            // Stalker resets PortalUtils.dialogCount to 0 before its dialog; other
                            // subtypes open MobileLoginDialog without touching it.
                            if (this.adapter.portals.get(this.position).subtype.equals("Stalker")) {
                                if (!this.adapter.portals.get(this.position).status.isEmpty()) {
                                    return;
                                }
                                PortalUtils.dialogCount = 0;
                                new StalkerLoginDialog(this.adapter.context, this.adapter.portals.get(this.position)).show();
                            } else {
                                if (!this.adapter.portals.get(this.position).status.isEmpty()) {
                                    return;
                                }
                                new MobileLoginDialog(this.adapter.context, this.adapter.portals.get(this.position)).show();

                            }
                        }
                    });
        } else {
            // Options in the connected menu are info (0), connect (1) and update (2), with update
            // left out when the status is non-empty.
            builder = new AlertDialog.Builder(this.adapter.context, AlertDialog.THEME_DEVICE_DEFAULT_DARK)
                    .setItems(!this.adapter.portals.get(this.position).status.isEmpty() ?
                            new String[]{this.adapter.context.getString(R.string.portal_info_text),
                                    this.adapter.context.getString(R.string.connect_text)} :
                            new String[]{this.adapter.context.getString(R.string.portal_info_text),
                                    this.adapter.context.getString(R.string.connect_text),
                                    this.adapter.context.getString(R.string.update_portal)}, (dialog1, which) -> {
                        String portalName;
                        if (which == 1) {
                            // Unlike the unconnected menu, a connected Stalker portal always
                            // authenticates with its stored url and token, with no mac or .php
                            // handling.
                            if (this.adapter.portals.get(this.position).subtype.equals("XC")) {
                                String url = this.adapter.portals.get(this.position).url;
                                String username = this.adapter.portals.get(this.position).username;
                                String password = this.adapter.portals.get(this.position).password;
                                PortalHelper.login(this.adapter.context, url, username, password);
                            } else if (this.adapter.portals.get(this.position).subtype.equals("Stalker")) {
                                portalName = this.adapter.portals.get(this.position).portalName;
                                String url = this.adapter.portals.get(this.position).url;
                                String token = this.adapter.portals.get(this.position).token;
                                StreamLauncher.authenticate(this.adapter.context, portalName, url, token);
                            }
                        } else if (which == 0) {
                            // Shows the portal info as a dialog fragment
                            InfoFragment infoFragment = new InfoFragment();
                            // The context is cast to BaseActivity to reach its fragment manager; a
                            // context of any other type throws ClassCastException here.
                            z_2 fm1 = ((BaseActivity) this.adapter.context).getFragmentManagerCompat();
                            infoFragment.o0 = false;
                            infoFragment.p0 = true;
                            a_2 ft = new a_2(fm1);
                            ft.g(0, infoFragment, "tag", 1);
                            ft.d();
                        } else if (which == 2) {
                            if (this.adapter.portals.get(this.position).subtype.equals("Stalker")) {
                                if (!this.adapter.portals.get(this.position).status.isEmpty()) {
                                    return;
                                }
                                PortalUtils.dialogCount = 0;
                                new StalkerLoginDialog(this.adapter.context, this.adapter.portals.get(this.position)).show();
                            } else {
                                if (!this.adapter.portals.get(this.position).status.isEmpty()) {
                                    return;
                                }
                                new MobileLoginDialog(this.adapter.context, this.adapter.portals.get(this.position)).show();

                            }
                        }
                    });
        }
        // Both branches only build the dialog; it is created, shown and centered here once per
        // tap.
        Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER);
    }
}
