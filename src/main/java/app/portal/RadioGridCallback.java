/*
 * Shows the first page of radio stations through a GridLayoutManager built with 2 and loads
 * further pages as the list is scrolled. Method b installs a DeviceAdapter over the response data,
 * sets click and focus handlers, and records in endReached whether this page was the last. It then
 * adds a scroll listener that requests the next page through StreamLauncher.loadChannelsPage.
 * pageCounter and endReached are one-element arrays, so the counter and flag outlive this method
 * and are read and updated from the listener. Method a dismisses the dialog and reports the error.
 */
package app.portal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.episodes.DeviceAdapter;

import com.selberia.client.onair_client.Model.StalkerPortal.Radio.Radio;
import com.selberia.client.onair_client.R;
import portal.PortalUtils;
import util.AppUtils;

public final class RadioGridCallback implements hb.d_2<Radio> {

    public final Context context;
    public final RecyclerView recyclerView;
    /**
     * Element 0 holds the current page number; it is incremented before each further page is
     * requested.
     */
    public final int[] pageCounter;
    /**
     * Element 0 becomes true when a page comes back shorter than getMaxPageItems or empty, and the
     * scroll listener then requests nothing.
     */
    public final boolean[] endReached;
    public final String categoryId;
    public final String sourceType;

    public final ProgressBar progressBar;
    public final AlertDialog dialog;

    public RadioGridCallback(AlertDialog dialog, Context context, RecyclerView recyclerView, int[] pageCounter, boolean[] endReached, String categoryId, String sourceType,
                      ProgressBar progressBar) {
        this.dialog = dialog;
        this.context = context;
        this.recyclerView = recyclerView;
        this.pageCounter = pageCounter;
        this.endReached = endReached;
        this.categoryId = categoryId;
        this.sourceType = sourceType;
        this.progressBar = progressBar;
    }

    @Override
    public void b(hb.b_2<Radio> call, hb.u_2<Radio> response) {
        dialog.dismiss();
        if (response.a()) {
            if (response.b != null) {
                GridLayoutManager layoutManager = new GridLayoutManager(2);
                recyclerView.setLayoutManager(layoutManager);
                DeviceAdapter adapter = new DeviceAdapter(response.b.getJs().getData(), context);
                // Resolves the clicked station by the view holder kept in the view's tag and
                // stores its id as a string in PortalUtils.selectedSeriesId.
                adapter.clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = ((RecyclerView.ViewHolder) v.getTag()).c();
                        PortalUtils.selectedSeriesId = String.valueOf(response.b.getJs().getData().get(position).getId());
                        adapter.setTotalItems(response.b.getJs().getData().size());
                        // "1" in any case launches through playRadio. Any other value, or null,
                        // sends the trimmed cmd in a radio_stream_link broadcast.
                        if (response.b.getJs().getData().get(position).getUseHttpTmpLink() != null && response.b.getJs().getData().get(position).getUseHttpTmpLink().
                                equalsIgnoreCase("1")) {
                            StreamLauncher.playRadio(context, response.b.getJs().getData().get(position));
                        } else {
                            // Every occurrence of ffmpeg is removed from cmd and the result
                            // trimmed before it is broadcast together with the station name.
                            v1.a_2.a(context).c(new Intent
                                    ("radio_stream_link").putExtra("link", response.b.getJs().
                                    getData().get(position).getCmd().replaceAll("ffmpeg", ""
                            ).trim()).putExtra("name", response.b.getJs().getData().
                                    get(position).getName()));
                        }
                    }
                };
                adapter.focusListener = new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        v.setBackground(hasFocus ? context.getResources()
                                .getDrawable(R.drawable.highlight) : context.getResources()
                                .getDrawable(R.drawable.transparent_list_item));
                    }
                };

                // The adapter is attached only for a non-empty page; with no stations the grid
                // keeps whatever adapter it had and endReached is set.
                if (response.b.getJs().getData().size() > 0) {
                    Log.e("page_size_total", "Page " + pageCounter[0] + " Size " + response.b.getJs
                            ().getMaxPageItems() + " Total " + response.b.getJs().getTotalItems());
                    recyclerView.setAdapter(adapter);
                    // Example: 14 stations with getMaxPageItems 14 leaves endReached false, while
                    // 9 stations sets it true.
                    endReached[0] = response.b.getJs().getData().size() < response.b.getJs().getMaxPageItems().intValue();
                } else {
                    endReached[0] = true;
                }

                // Starts at -1 so the first qualifying scroll can fire; afterwards it holds the
                // adapter size at the last request, which blocks repeat requests until that size
                // changes.
                final int[] requestedAtCount = {-1};
                // A new listener is added each time this method runs, alongside any added before.
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        int visibleItemCount = layoutManager.x();
                        int total = layoutManager.H();
                        int pastItemCount = layoutManager.a1();
                        // All conditions must hold: end not reached, downward scroll, visible plus
                        // past items at least total, total at least one page, fewer adapter
                        // items than the total, and no page already requested at this adapter
                        // size. Example: 4 + 10 >= 14 with page size 14 and 30 in total.
                        if (!endReached[0] && dy > 0 && visibleItemCount + pastItemCount >= total && pastItemCount >= 0 && total >= response.b.getJs().getMaxPageItems().intValue() && adapter.a() < response.b.getJs().getTotalItems().intValue() && adapter.a() != requestedAtCount[0]) {
                            requestedAtCount[0] = adapter.a();
                            pageCounter[0]++;
                            PortalUtils.getPreferences(context).getString("url", "");
                            // Passes this callback's category, source type, adapter and progress
                            // bar with the incremented page number.
                            StreamLauncher.loadChannelsPage(categoryId, sourceType, context,
                                    adapter, pageCounter[0], progressBar);
                        }
                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                    }
                });
            }
        }
    }

    @Override
    public void a(hb.b_2<Radio> call, Throwable t) {
        dialog.dismiss();
        AppUtils.showError(t, context, 1);
    }
}
