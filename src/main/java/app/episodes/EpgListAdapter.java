/*
 * Binds a programme guide to an ExpandableListView. Each group is one title from groupTitles, and
 * its rows come from the listing list stored under that title in either stalkerListings or
 * xcListings; which map is used is decided on each call from the portal type PortalUtils reports
 * for the context. A group row shows the title, drawn bright when the group's first listing is
 * marked as airing now and dark otherwise, plus a catch-up icon when that listing has an archive.
 * A child row shows that first listing's description and, for archived listings, a play button.
 * The button either broadcasts a timeshift link or hands a media path to StreamLauncher. The maps
 * and groupTitles are read live on every call, so they must stay in step: each title needs a
 * non-empty list in the map for the active portal type.
 */
package app.episodes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selberia.client.onair_client.Model.Epg_XC;
import com.selberia.client.onair_client.Model.StalkerPortal.epg.EpgTableDatum;
import com.selberia.client.onair_client.R;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import app.portal.StreamLauncher;
import portal.PortalUtils;
import v1.LocalBroadcaster;

public final class EpgListAdapter extends BaseExpandableListAdapter
{
    /**
     * Listings keyed by group title, read when PortalUtils.isXtreamType is true for the context.
     */
    public HashMap<String,
            ArrayList<Epg_XC.EpgListing>> xcListings;

    /**
     * Listings keyed by group title, read when PortalUtils.isStalkerType is true; getChildrenCount
     * and getChild test this type before the Xtream one.
     */
    public HashMap<String,
            ArrayList<EpgTableDatum>> stalkerListings;
    /**
     * Gives both group order and map keys: entry i is the group at position i and the key used to
     * fetch that group's listings.
     */
    public ArrayList<String> groupTitles;
    public Context context;
    public ExpandableListView
            listView;
    /**
     * Fetched once through PortalUtils.getPrefs. The timeshift URL reads url, username and
     * password from it, and the Stalker play path reads token and mac.
     */
    public SharedPreferences prefs;
    /**
     * Recording length in minutes from the most recent play click on an archived Xtream listing;
     * each click overwrites it before the URL is built.
     */
    public int archiveMinutes = 0;
    /**
     * Set the first time a group for the current programme is bound, so the automatic scroll
     * happens once for this adapter's lifetime, whichever portal type is active.
     */
    private boolean scrolledToCurrent = false;

    public EpgListAdapter(ArrayList<String> groupTitles,
                          HashMap<String,
                          ArrayList<Epg_XC.EpgListing>> xcListings,
                          HashMap<String,
                          ArrayList<EpgTableDatum>> stalkerListings, Context context, ExpandableListView listView)
    {
        this.xcListings = xcListings;
        this.stalkerListings = stalkerListings;
        this.context = context;
        this.groupTitles = groupTitles;
        this.listView = listView;
        this.prefs = PortalUtils.getPrefs(context);

    }

    @Override
    public int getChildrenCount(int i) {

        // If neither portal type matches, the group reports no children. A title missing from the
        // chosen map makes get return null and size() throw.
        if(PortalUtils.isStalkerType(context))
        {
            return stalkerListings.get(groupTitles.get(i)).size();
        }
        else if(PortalUtils.isXtreamType(context))
        {
            return xcListings.get(groupTitles.get(i)).size();
        }

        return 0;
    }

    @Override
    public Object getGroup(int i) {
        return groupTitles.get(i);
    }

    @Override
    public int getGroupCount() {
        return groupTitles.size();
    }

    @Override
    public long getGroupId(int i) {
        // Ids are plain positions; hasStableIds returns false, so the list does not rely on them
        // staying the same across data changes.
        return i;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean b, View view, ViewGroup parent) {
        GroupHolder holder;
        // Inflate and look up views only for a fresh row. A recycled row already carries its
        // GroupHolder in the tag, which avoids findViewById on every bind.
        if(view == null)
        {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.epg_group_layout,
                    parent, false);
            holder = new GroupHolder();
            holder.title = view.findViewById(R.id.listTitle);
            holder.catchupIcon = view.findViewById(R.id.catchup_icon);
            view.setTag(holder);
        }
        else
        {
            holder = (GroupHolder)view.getTag();
        }

        holder.title.setText(groupTitles.get(groupPosition));
        // Here Xtream is tested first and every other type falls to the Stalker map, unlike
        // getChildrenCount, which returns 0 when neither type matches. Only the group's first
        // listing decides colour and icon, so an empty list makes get(0) throw.
        if(PortalUtils.isXtreamType(context))
        {
            if(xcListings.get(groupTitles.get(groupPosition)).get(0).getNow_playing() == 1)
            {
                // The list is scrolled to the group airing now only on its first bind, so later
                // rebinds leave the user's scroll position alone.
                if(!scrolledToCurrent)
                {
                    scrolledToCurrent = true;
                    // setSelection brings the group that is airing now into view when it is first
                    // bound.
                    listView.setSelection(groupPosition);
                }
                holder.title.setTextColor(
                        context.getColor(R.color.colorText));

            } else
            {
                holder.title.setTextColor(
                        context.getColor(R.color.colorTextDark));

            }
            if(xcListings.get(groupTitles.get(groupPosition)).get(0).getHas_archive() == 1)
            {
                holder.catchupIcon.setVisibility(View.VISIBLE);
            }
            else
            {
                // INVISIBLE rather than GONE keeps the icon's space in the layout, so the title
                // sits in the same place whether or not catch-up exists.
                holder.catchupIcon.setVisibility(View.INVISIBLE);
            }
        }
        else
        {
            // Stalker groups follow the same rules, using isCurrentProgram and markArchive == 1 in
            // place of now_playing and has_archive.
            if(stalkerListings.get(groupTitles.get(groupPosition)).get(0).isCurrentProgram)
            {
                if(!scrolledToCurrent)
                {
                    scrolledToCurrent = true;
                    listView.setSelection(groupPosition);
                }
                holder.title.setTextColor(
                        context.getColor(R.color.colorText));
            }
            else
            {
                holder.title.setTextColor(
                        context.getColor(R.color.colorTextDark));
            }
            if(stalkerListings.get(groupTitles.get(groupPosition)).get(0).markArchive == 1)
            {
                holder.catchupIcon.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.catchupIcon.setVisibility(View.INVISIBLE);
            }
        }
        return view;
    }



    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if(PortalUtils.isStalkerType(context))
        {
            return stalkerListings.get(groupTitles.get(groupPosition)).get(childPosition);
        }
        else if(PortalUtils.isXtreamType(context))
        {
            return xcListings.get(groupTitles.get(groupPosition)).get(childPosition);
        }
        return  null;

    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View view, ViewGroup parent) {
        final ChildHolder holder;
        // Same recycling pattern as getGroupView, with a ChildHolder caching the description text
        // and the play button.
        if(view == null)
        {
            view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.epg_description_layout, parent, false);

            holder = new ChildHolder();
            holder.description = view.findViewById(R.id.description);
            holder.playButton = view.findViewById(R.id.play_btn);
            view.setTag(holder);
        }
        else
        {
            holder = (ChildHolder) view.getTag();
        }
        // The description and archive flag are read from the group's first listing at index 0;
        // childPosition is not used for the lookup.
        if(PortalUtils.isStalkerType(context))
        {
            holder.description.setText(stalkerListings.get(
                    groupTitles.get(groupPosition)).get(0).descr);
           if(stalkerListings.get(
                   groupTitles.get(groupPosition)).get(0).markArchive == 1)
           {
               holder.playButton.setVisibility(View.VISIBLE);
               // A new listener is set on each bind because a recycled row may still hold one from
               // another group. The listener captures groupPosition and looks the listing up again
               // when clicked.
               holder.playButton.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       // The portal type is checked again at click time: the Xtream path builds a
                       // timeshift URL, and every other type plays the Stalker media path.
                       if(PortalUtils.isXtreamType(context))
                       {
                           try {
                               Epg_XC.EpgListing selectedListing = xcListings.get(
                                       groupTitles.get(groupPosition)).get(0);
                               if (selectedListing != null && selectedListing.getHas_archive() == 1)
                               {
                                   // Parse the start date
                                   String originalStartDate = selectedListing.getStart();

                                   SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                   // Start and end must match yyyy-MM-dd HH:mm:ss. A parse
                                   // failure, or a null start or end, drops into the catch below
                                   // and nothing is broadcast.
                                   Date startDate = originalFormat.parse(originalStartDate);

                                   // Parse the end date
                                   String originalEndDate = selectedListing.getEnd();

                                   Date endDate = originalFormat.parse(originalEndDate);

                                   // Calculate the time difference in milliseconds
                                   long timeDiff = endDate.getTime() - startDate.getTime();

                                   // Hours and minutes left over after whole days
                                   int hours = (int) ((timeDiff % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60));
                                   // Example: a start at 20:30:00 and an end at 22:15:00 give
                                   // timeDiff 6,300,000 ms. hours is 1 and remainingMinutes is 45,
                                   // so archiveMinutes becomes 105. If end is before start, the
                                   // sign survives %, so the result is negative.
                                   long remainingMinutes = ((timeDiff % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) / (1000 * 60);

                                   // Recording length in minutes; whole days are left out
                                   archiveMinutes = (hours * 60) + (int) remainingMinutes;

                                   // Start date and "HH-mm" part of the timeshift path
                                   SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                   // Formatting with the same pattern and the default time zone
                                   // used for parsing gives back the listing's own start text.
                                   String timeStamp = targetFormat.format(startDate);

                                   // Split at the space. For a start whose clock part is 20:30:00,
                                   // time holds the date part and sTime is [20, 30, 00], so
                                   // secondPart is "20-30" and seconds are dropped.
                                   String[] formattedTime = timeStamp.split(" ");
                                   String time = formattedTime[0];
                                   String[] sTime = formattedTime[1].split(":");
                                   String secondPart = sTime[0] + "-" + sTime[1];

                                   // No slash is added between the url preference and
                                   // "timeshift/". The path then runs username, password, minutes,
                                   // then date:HH-mm, and ends with PortalUtils.currentMac plus
                                   // ".ts".
                                   String timeshiftUrl = prefs.getString("url", "")
                                           + "timeshift/" + prefs.getString("username", "") +
                                           "/" + prefs.getString("password", "") + "/" + archiveMinutes + "/" +
                                           time + ":" + secondPart + "/" + PortalUtils.currentMac + ".ts";

                                   // The adapter does not play the link itself; it sends a local
                                   // "archive_link" broadcast with the URL in the "link" extra.
                                   Intent intent = new Intent("archive_link").putExtra("link", timeshiftUrl);
                                   LocalBroadcaster.getInstance(context).sendBroadcast(intent);
                               }
                           }
                           catch (Exception e) {
                               // Any failure is only logged, so the click sends nothing.
                               e.printStackTrace();
                           }
                       }
                       else {
                           EpgTableDatum selectedListing = stalkerListings.get(
                                   groupTitles.get(groupPosition)).get(0);
                           if (selectedListing != null && selectedListing.markArchive == 1) {
                               // The Stalker path has the form "auto /media/<id>.mpg" and is
                               // passed with the stored token and mac to
                               // StreamLauncher.loadProfile.
                               String archive_link = "auto "
                                       + "/media/" + selectedListing.id + ".mpg";
                               StreamLauncher.loadProfile(
                                       prefs.getString("token", ""),
                                       prefs.getString("mac", ""), context, archive_link);
                           }
                       }
                   }
               });
           }
           else
           {
               // GONE removes the button from the layout. Setting it on every bind clears a button
               // left visible by a recycled row.
               holder.playButton.setVisibility(View.GONE);
           }
        }
        else if(PortalUtils.isXtreamType(context))
        {
            // Xtream descriptions arrive Base64-encoded and are decoded as UTF-8. Malformed input
            // makes Base64.decode throw IllegalArgumentException out of this bind.
            holder.description.setText(new String(Base64.decode(xcListings.get(
                    groupTitles.get(groupPosition)).get(0).getDescription(), Base64.DEFAULT)
                    , StandardCharsets.UTF_8));
            if(xcListings.get(
                    groupTitles.get(groupPosition)).get(0).getHas_archive() == 1)
            {
                holder.playButton.setVisibility(View.VISIBLE);
                // Same click handling as the listener above, so both branches produce identical
                // timeshift URLs and Stalker media paths.
                holder.playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(PortalUtils.isXtreamType(context))
                        {
                            try {
                                Epg_XC.EpgListing selectedListing = xcListings.get(
                                        groupTitles.get(groupPosition)).get(0);
                                if (selectedListing != null && selectedListing.getHas_archive() == 1)
                                {
                                    // Parse the start date
                                    String originalStartDate = selectedListing.getStart();

                                    SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Date startDate = originalFormat.parse(originalStartDate);

                                    // Parse the end date
                                    String originalEndDate = selectedListing.getEnd();

                                    Date endDate = originalFormat.parse(originalEndDate);

                                    // Calculate the time difference in milliseconds
                                    long timeDiff = endDate.getTime() - startDate.getTime();

                                    // Hours and minutes left over after whole days
                                    int hours = (int) ((timeDiff % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60));
                                    long remainingMinutes = ((timeDiff % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) / (1000 * 60);

                                    // Recording length in minutes; whole days are left out
                                    archiveMinutes = (hours * 60) + (int) remainingMinutes;

                                    // Start date and "HH-mm" part of the timeshift path
                                    SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    String timeStamp = targetFormat.format(startDate);

                                    String[] formattedTime = timeStamp.split(" ");
                                    String time = formattedTime[0];
                                    String[] sTime = formattedTime[1].split(":");
                                    String secondPart = sTime[0] + "-" + sTime[1];

                                    String timeshiftUrl = prefs.getString("url", "")
                                            + "timeshift/" + prefs.getString("username", "") +
                                            "/" + prefs.getString("password", "") + "/" + archiveMinutes + "/" +
                                            time + ":" + secondPart + "/" + PortalUtils.currentMac + ".ts";

                                    Intent intent = new Intent("archive_link").putExtra("link", timeshiftUrl);
                                    LocalBroadcaster.getInstance(context).sendBroadcast(intent);
                                }
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        else {
                            EpgTableDatum selectedListing = stalkerListings.get(
                                    groupTitles.get(groupPosition)).get(0);
                            if (selectedListing != null && selectedListing.markArchive == 1) {
                                String archive_link = "auto "
                                        + "/media/" + selectedListing.id + ".mpg";
                                StreamLauncher.loadProfile(
                                        prefs.getString("token", ""),
                                        prefs.getString("mac", ""), context, archive_link);
                            }
                        }
                    }
                });

            }else
            {
                holder.playButton.setVisibility(View.GONE);
            }
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Every child reports itself selectable, so the list delivers clicks on every child row.
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Kept in a group row's tag so a recycled row reuses its title and catch-up icon views.
     */
    public final class GroupHolder {
        public TextView title;
        public ImageView catchupIcon;
    }

    /**
     * Kept in a child row's tag so a recycled row reuses its description and play button.
     */
    public final class ChildHolder {
        public TextView description;
        public Button playButton;
    }
}
