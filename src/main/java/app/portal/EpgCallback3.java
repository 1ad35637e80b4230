/*
 * Turns the first page of a channel's programme guide for one date into grouped list entries for
 * an ExpandableListView. Each programme becomes a label such as "20:00-21:30  News" that keys a
 * one-item list in categoryMap. A single-page guide is shown at once, with the programme now on
 * air marked when the date is today. Longer guides queue the remaining page numbers and pass the
 * partial map, list and dialog to StreamLauncher.loadEpgPage. An empty guide, any exception and a
 * failed call all show the static no-guide layout of EpgFragment and hide its divider.
 */
package app.portal;

import app.ui.EpgFragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.selberia.client.onair_client.Model.StalkerPortal.epg.EpgTable;
import com.selberia.client.onair_client.Model.StalkerPortal.epg.EpgTableDatum;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import util.AppUtils;
import hb.ApiCall;
import hb.ApiCallback;
import hb.ApiResponse;
import app.episodes.EpgListAdapter;

public final class EpgCallback3 implements ApiCallback<EpgTable> {
    final public AlertDialog dialog;
    final public ExpandableListView expandableListView;
    final public String date;
    final public Context context;
    final public String channelId;
    final public SharedPreferences preferences;

    public EpgCallback3(AlertDialog dialog, ExpandableListView expandableListView, String date, Context context, String channelId, SharedPreferences preferences) {
        this.dialog = dialog;
        this.expandableListView = expandableListView;
        this.date = date;
        this.context = context;
        this.channelId = channelId;
        this.preferences = preferences;
    }

    @Override
    public void onResponse(ApiCall<EpgTable> call, ApiResponse<EpgTable> response) {
        try {
            // A null body throws here and is handled by the catch below, which shows the no-guide
            // layout.
            Log.e("timeshift", String.valueOf(response.body.js.totalItems));
            // The EpgFragment views are static and null-checked because the fragment may have no
            // view at this point.
            if (response.body.js.totalItems == 0) {
                if (EpgFragment.dividerView != null) {
                    EpgFragment.dividerView.setVisibility(View.GONE);
                }
                if (EpgFragment.noGuideLayout != null) {
                    EpgFragment.noGuideLayout.setVisibility(View.VISIBLE);
                }
                dialog.cancel();
            } else {
                if (EpgFragment.dividerView != null) {
                    EpgFragment.dividerView.setVisibility(View.VISIBLE);
                }
                if (EpgFragment.noGuideLayout != null) {
                    EpgFragment.noGuideLayout.setVisibility(View.GONE);
                }

                if (response.isSuccessful()) {
                    ArrayList<String> categoryList = new ArrayList<>();
                    HashMap<String, ArrayList<EpgTableDatum>> categoryMap = new HashMap<>();
                    for (int i = 0; i < response.body.js.data.size(); i++) {
                        // time and timeTo are split on a space and the second part parsed as
                        // HH:mm:ss, so a value must hold a date, a space and a time; a value
                        // without a space throws into the catch.
                        Date dateObj = new SimpleDateFormat("HH:mm:ss").parse(response.body.js.data.get(i).time.split(" ")[1]);
                        Date endTimeDateObj = new SimpleDateFormat("HH:mm:ss").parse(response.body.js.data.get(i).timeTo.split(" ")[1]);
                        // The same label is the group entry in categoryList and the key in
                        // categoryMap, so two programmes with equal times and name share one map
                        // entry while the list keeps both.
                        categoryList.add(new SimpleDateFormat("HH:mm").format(dateObj) + "-" + new SimpleDateFormat("HH:mm").format(endTimeDateObj) + "  " + response.body.js.data.get(i).name);
                        ArrayList<EpgTableDatum> epgTableData = new ArrayList<>();
                        epgTableData.add(response.body.js.data.get(i));
                        categoryMap.put(new SimpleDateFormat("HH:mm").format(dateObj) + "-" + new SimpleDateFormat("HH:mm").format(endTimeDateObj) + "  " + response.body.js.data.get(i).name, epgTableData);
                    }

                    // A partial page rounds up. For example, 25 items at 10 per page gives 3,
                    // and 20 items at 10 per page gives 2.
                    int totalPages = (response.body.js.totalItems + response.body.js.maxPageItems - 1) / response.body.js.maxPageItems;
                    // A single page is already complete, so the adapter is built here; longer
                    // guides fetch the other pages first.
                    if (totalPages == 1) {
                        dialog.dismiss();
                        expandableListView.setVisibility(View.VISIBLE);
                        // The on-air programme is marked only when the requested date equals
                        // today's date in yyyy-MM-dd form.
                        if (new SimpleDateFormat("yyyy-MM-dd").format(new Date()).equalsIgnoreCase(date)) {
                            String currentEpgTitle = "";
                            Iterator it = categoryMap.entrySet().iterator();
                            while (it.hasNext()) {
                                Map.Entry pair = (Map.Entry) it.next();
                                ArrayList<EpgTableDatum> epgObjList = (ArrayList<EpgTableDatum>) pair.getValue();
                                Date startTimeDateObj = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(epgObjList.get(0).time);
                                Date endTimeDateObj = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(epgObjList.get(0).timeTo);
                                Date currentDateObj = new Date();
                                // A programme is current when its start is at or before now and
                                // its end is after now; for 20:00 to 21:00, a time of 20:00
                                // matches and 21:00 does not.
                                if ((startTimeDateObj.before(currentDateObj) || startTimeDateObj.getTime() == currentDateObj.getTime()) && endTimeDateObj.after(currentDateObj)) {
                                    currentEpgTitle = (String) pair.getKey();
                                    break;
                                }
                            }
                            // No program may be airing right now
                            if (categoryMap.get(currentEpgTitle) != null) {
                                categoryMap.get(currentEpgTitle).get(0).isCurrentProgram = true;
                            }
                        }
                        EpgListAdapter epgListAdapter = new EpgListAdapter(categoryList, null, categoryMap, context, expandableListView);
                        expandableListView.setAdapter(epgListAdapter);
                    } else if (response.body.js.totalItems == 0) {
                        dialog.dismiss();
                        Toast.makeText(context, "Tv Guide Not Available....", Toast.LENGTH_SHORT).show();
                    } else {
                        // Pages 2 up to totalPages are queued because this response was page 1;
                        // for 25 items at 10 per page the queue is [2, 3], page 2 is polled and
                        // [3] is passed on.
                        LinkedList<Integer> recentQueue = new LinkedList<>();
                        for (int i = 1; i <= totalPages; i++) {
                            if (i > 1) {
                                recentQueue.add(i);
                            }
                        }
                        if (!recentQueue.isEmpty()) {
                            int index = recentQueue.poll();
                            // loadEpgPage receives the map and list built from page 1 together
                            // with the remaining queue and the dialog, so building the adapter and
                            // dismissing the dialog for multi-page guides are left to that call.
                            StreamLauncher.loadEpgPage(preferences, date, context, channelId, index, expandableListView, categoryMap, categoryList, recentQueue, dialog);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a parse error or division by a zero maxPageItems, dismisses
            // the dialog and shows the no-guide layout.
            dialog.dismiss();
            if (EpgFragment.dividerView != null) {
                EpgFragment.dividerView.setVisibility(View.GONE);
            }
            if (EpgFragment.noGuideLayout != null) {
                EpgFragment.noGuideLayout.setVisibility(View.VISIBLE);
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(ApiCall<EpgTable> call, Throwable t) {
        Log.e("timeshift", String.valueOf(t.getMessage()));
        dialog.dismiss();
        // After the error is shown, the guide area is switched to the no-guide layout, the same
        // state used for an empty guide.
        AppUtils.showError(t, context, 1);
        if (EpgFragment.dividerView != null) {
            EpgFragment.dividerView.setVisibility(View.GONE);
        }
        if (EpgFragment.noGuideLayout != null) {
            EpgFragment.noGuideLayout.setVisibility(View.VISIBLE);
        }
    }
}
