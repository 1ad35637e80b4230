/*
 * Shows the first page of radio stations through a LinearLayoutManager built with 1 and fetches
 * later pages as the list is scrolled. Method b wraps the response data in a DeviceAdapter with
 * click and focus handlers, sets endReached from the page size, and adds a scroll listener that
 * calls StreamLauncher.loadChannelsPage for the next page. The one-element arrays pageCounter and
 * endReached carry the page number and the end flag between this method and that listener. Method
 * a dismisses the dialog and reports the error.
 */
package app.portal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.episodes.DeviceAdapter;

import com.selberia.client.onair_client.Model.StalkerPortal.Radio.Radio;
import com.selberia.client.onair_client.R;
import portal.PortalUtils;
import util.AppUtils;

public final class RadioPageCallback implements hb.d_2<Radio> {

    public final Context context;
    public final RecyclerView recyclerView;
    /**
     * Only element 0 is used: the page most recently requested.
     */
    public final int[] pageCounter;
    /**
     * Only element 0 is used; once true, scrolling no longer requests pages.
     */
    public final boolean[] endReached;
    public final String categoryId;
    public final String sourceType;

    public final ProgressBar progressBar;
    public final AlertDialog dialog;

    public RadioPageCallback(AlertDialog dialog, Context context, RecyclerView recyclerView, int[] pageCounter, boolean[] endReached, String categoryId, String sourceType,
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
                LinearLayoutManager layoutManager = new LinearLayoutManager(1);
                recyclerView.setLayoutManager(layoutManager);
                DeviceAdapter adapter = new DeviceAdapter(response.b.getJs().getData(), context);
                // The position comes from the view holder stored as the view's tag and indexes the
                // data of this first response.
                adapter.clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = ((RecyclerView.ViewHolder) v.getTag()).c();
                        PortalUtils.selectedSeriesId = String.valueOf(response.b.getJs().getData().get(position).getId());
                        adapter.setTotalItems(response.b.getJs().getData().size());
                        // A use-HTTP-temp-link value of "1", in any case, goes through
                        // playRadio; anything else, including null, broadcasts cmd directly.
                        if (response.b.getJs().getData().get(position).getUseHttpTmpLink() != null && response.b.getJs().getData().get(position).
                                getUseHttpTmpLink().equalsIgnoreCase("1")) {
                            StreamLauncher.playRadio(context, response.b.getJs().getData().get(position));
                        } else {
                            // The broadcast link is cmd with every ffmpeg removed and surrounding
                            // spaces trimmed; the station name travels as the name extra.
                            v1.a_2.a(context).c(new Intent("radio_stream_link")
                                    .putExtra("link", response.b.getJs().getData().get(position).
                                            getCmd().replaceAll("ffmpeg", "").trim()).putExtra("name",
                                            response.b.getJs().getData().get(position).
                                                    getName()));
                        }
                    }
                };
                adapter.focusListener = new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Focused rows get the highlight drawable, unfocused rows the transparent
                        // list item drawable.
                        v.setBackground(hasFocus ? context.getResources().getDrawable(R.drawable.highlight) : context.getResources()
                                .getDrawable(R.drawable.transparent_list_item));
                    }
                };

                // An empty first page attaches no adapter and marks the end at once.
                if (response.b.getJs().getData().size() > 0) {
                    Log.e("page_size_total", "Page " + pageCounter[0] + " Size " + response.b.getJs
                            ().getMaxPageItems() + " Total " + response.b.getJs().getTotalItems());
                    recyclerView.setAdapter(adapter);
                    // A page shorter than getMaxPageItems is taken as the last one; for example 10
                    // stations with a page size of 14 set the flag.
                    endReached[0] = response.b.getJs().getData().size() < response.b.getJs().getMaxPageItems().intValue();
                } else {
                    endReached[0] = true;
                }

                // Begins at -1, which no adapter size can equal, and then remembers the adapter
                // size at the last request so the same size never triggers two requests.
                final int[] requestedAtCount = {-1};
                // Each run of this method adds another listener without removing earlier ones.
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        int visibleItemCount = layoutManager.x();
                        int total = layoutManager.H();
                        int pastItemCount = layoutManager.a1();
                        // A page loads only when: not at the end, scrolling down, visible plus
                        // past items reach total, total is at least one page, and the adapter
                        // holds fewer than the total, and no page was already requested at this
                        // adapter size. Example: 6 + 22 >= 28 with page size 14 and
                        // 40 items in total.
                        if (!endReached[0] && dy > 0 && visibleItemCount + pastItemCount >= total && pastItemCount >= 0 && total >= response.b.getJs().getMaxPageItems().intValue() && adapter.a() < response.b.getJs().getTotalItems().intValue() && adapter.a() != requestedAtCount[0]) {
                            requestedAtCount[0] = adapter.a();
                            // Incremented before the request, so loadChannelsPage receives the number
                            // of the page to fetch.
                            pageCounter[0]++;
                            PortalUtils.getPreferences(context).getString("url", "");
                            // The page number, category, source type, adapter and progress bar
                            // from this callback go with the request.
                            StreamLauncher.loadChannelsPage(categoryId, sourceType, context, adapter,
                                    pageCounter[0], progressBar);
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
