/*
 * Turns a stream list reply into a searchable radio list. Entries whose stream type equals
 * radio_streams (ignoring case) are kept. If any remain, they are shown in the RecyclerView
 * through a new DeviceAdapter, which is wired to the search field and to item clicks. A click
 * stores the stream id in PortalUtils.selectedSeriesId. It then broadcasts a radio_stream_link
 * intent with the stream's name and a link built from the saved url, username and password
 * preferences.
 */
package app.portal;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selberia.client.onair_client.Model.channels;

import java.util.ArrayList;

import app.episodes.DeviceAdapter;
import hb.ApiCall;
import hb.ApiCallback;
import hb.ApiResponse;
import v1.LocalBroadcaster;
import portal.PortalUtils;
import util.AppUtils;

public final class RadioChannelsCallback implements ApiCallback<ArrayList<channels>> {
  public final RecyclerView recyclerView;
  public final Context context;
  public final Dialog dialog;
  public final SharedPreferences preferences;
  public final EditText searchInput;
  /**
   * Chooses a two-column grid instead of a vertical list. The constructor shown always sets it to
   * false.
   */
  public final boolean isGrid;

  @Override
  public final void onResponse(ApiCall<ArrayList<channels>> apiCall, ApiResponse<ArrayList<channels>> apiResponse) {
    if (apiResponse.isSuccessful()) {
      if (apiResponse.body != null && apiResponse.body.size() > 0) {
        final ArrayList<channels> radioChannels = new ArrayList<>();
        for (int i = 0; i < apiResponse.body.size(); i++) {
          // Null or empty stream types are skipped before the case-insensitive comparison.
          if (apiResponse.body.get(i).getStream_type() != null && !apiResponse.body.get(i).getStream_type().isEmpty() && apiResponse.body.get(i).getStream_type().equalsIgnoreCase("radio_streams")) {
            radioChannels.add(apiResponse.body.get(i));
          }
        }
        // If the reply has channels but none are radio, nothing is shown and no toast appears. The
        // toast below is only for a null or empty body.
        if (radioChannels.size() > 0) {
          LinearLayoutManager radioChannelsLayout;
          if (!isGrid) {
            radioChannelsLayout = new LinearLayoutManager(1);
          } else {
            radioChannelsLayout = new GridLayoutManager(2);
          }
          recyclerView.setLayoutManager(radioChannelsLayout);
          final DeviceAdapter adapter = new DeviceAdapter(context, radioChannels);
          recyclerView.setAdapter(adapter);
          searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
              // Action id 3 is the IME search action. It closes the dialog if it is showing and
              // filters the adapter by the typed text. Returning true consumes every editor
              // action, search or not.
              if (i == 3) {
                if (dialog.isShowing()) {
                  dialog.cancel();
                }
                adapter.getFilter().filter(textView.getText().toString());
              }
              return true;
            }
          });
          adapter.clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
              // The position read here is also used to take the stream id, link parts and name
              // from adapter.channels rather than from radioChannels.
              int childAdapterPosition = ((RecyclerView.ViewHolder) view.getTag()).c();
              PortalUtils.selectedSeriesId = String.valueOf((adapter.channels.get(childAdapterPosition)).getStream_id());
              adapter.e(radioChannels.size());
              // The link is url + "live/" + username + "/" + password + "/" + streamId + ".ts".
              // For example, url U, user A, password B and id 42 give U followed by
              // live/A/B/42.ts. No slash is inserted after url, so the stored url has to end with
              // one.
              LocalBroadcaster.getInstance(context).sendBroadcast(new Intent("radio_stream_link").putExtra("link", preferences.getString("url", "") + "live/" + preferences.getString("username", "") + "/" + preferences.getString("password", "") + "/" + (adapter.channels.get(childAdapterPosition)).getStream_id() + ".ts").putExtra("name", (adapter.channels.get(childAdapterPosition)).getName()));
            }
          };
        }
      } else {
        // Reached only for a successful reply whose body is null or empty. A failed HTTP status
        // shows nothing at all.
        Toast.makeText(context, "No Radio Channels Found", Toast.LENGTH_LONG).show();
      }
    }
  }

  @Override
  public final void onFailure(ApiCall<ArrayList<channels>> apiCall, Throwable th) {
    AppUtils.showError(th, context, Toast.LENGTH_LONG);
  }

  public RadioChannelsCallback(Dialog dialog, FragmentActivity activity, SharedPreferences sharedPreferences, EditText editText, RecyclerView recyclerView) {
    this.isGrid = false;
    this.context = activity;
    this.recyclerView = recyclerView;
    this.searchInput = editText;
    this.dialog = dialog;
    this.preferences = sharedPreferences;
  }
}
