/*
 * Fills a three-row programme panel from an Epg_XC reply, giving each row a Base64-decoded title
 * and a "start - stop" time range. The constructor only stores the views and the context. When a
 * listing exists, b fills the rows and passes the progress bar, with the whole reply, to
 * PortalHelper.updateEpgProgress. The a method resets every view to the placeholder state and logs
 * the throwable. b calls a when response.a() is false, so that case ends in the same state as a.
 */
package app.portal;

import android.content.Context;
import android.util.Base64;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selberia.client.onair_client.Model.Epg_XC;
import com.selberia.client.onair_client.R;

import hb.b_2;
import hb.d_2;
import hb.u_2;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import portal.PortalUtils;

public final class EpgCallback2 implements d_2<Epg_XC> {
    /**
     * The six TextViews form three title/time rows, and the constructor takes them in
     * title-then-time order for each row, which is not the order they are declared in here.
     */
    public final TextView firstTitle, firstTime, secondTime, secondTitle, thirdTime, thirdTitle;
    public final ProgressBar progressBar;
    /**
     * Used only to read the no_information_text string resource.
     */
    public final Context context;


    public EpgCallback2(FragmentActivity context, ProgressBar progressBar, TextView firstTitle, TextView firstTime, TextView secondTitle, TextView secondTime, TextView thirdTitle, TextView thirdTime) {
        this.firstTitle = firstTitle;
        this.firstTime = firstTime;
        this.progressBar = progressBar;
        this.secondTitle = secondTitle;
        this.secondTime = secondTime;
        this.thirdTitle = thirdTitle;
        this.thirdTime = thirdTime;
        this.context = context;

    }

    @Override
    public final void b(b_2<Epg_XC> call, u_2<Epg_XC> response) {
        // Any exception from decoding, number parsing or list indexing is caught below and only
        // printed, so views already set keep their new text.
        try {
            if (response.a()) {
                // This check only guarantees entry 0. Rows two and three read entries 1 and 2
                // directly, so with fewer listings the exception lands in the catch below after
                // row one is filled; rows two and three are cleared first, so no stale row stays.
                if (response.b.getEpgListings() != null && response.b.getEpgListings().size() > 0) {
                    // Flag 0 is Base64.DEFAULT, and the decoded bytes are read as UTF-8 to give
                    // the displayed title.
                    firstTitle.setText(new String(Base64.decode(response.b.getEpgListings().get(0).getTitle(), 0), StandardCharsets.UTF_8));
                    // Timestamps arrive as decimal strings. A non-numeric one throws
                    // NumberFormatException, which leaves the first title updated but the earlier
                    // time text in place.
                    firstTime.setText(PortalUtils.formatTime(Long.parseLong(response.b.getEpgListings().get(0).getStartTimestamp())) + " - " + PortalUtils.formatTime(Long.parseLong((response.b.getEpgListings().get(0).getStopTimestamp()))));

                    // A new HH:mm formatter is built for every reply and passed with the full
                    // reply; how the bar is filled is decided by PortalHelper.
                    PortalHelper.updateEpgProgress(new SimpleDateFormat("HH:mm"), response.b, progressBar);

                    secondTitle.setText("");
                    secondTime.setText("");
                    thirdTitle.setText("");
                    thirdTime.setText("");

                    secondTitle.setText(new String(Base64.decode(response.b.getEpgListings().get(1).getTitle(), 0), StandardCharsets.UTF_8));
                    secondTime.setText(PortalUtils.formatTime(Long.parseLong(response.b.getEpgListings().get(1).getStartTimestamp())) + " - " + PortalUtils.formatTime(Long.parseLong((response.b.getEpgListings().get(1).getStopTimestamp()))));

                    thirdTitle.setText(new String(Base64.decode(response.b.getEpgListings().get(2).getTitle(), 0), StandardCharsets.UTF_8));
                    thirdTime.setText(PortalUtils.formatTime(Long.parseLong(response.b.getEpgListings().get(2).getStartTimestamp())) + " - " + PortalUtils.formatTime(Long.parseLong((response.b.getEpgListings().get(2).getStopTimestamp()))));
                } else {
                    // A null or empty listing gives a zeroed bar, the placeholder text in row one
                    // and blank rows two and three.
                    progressBar.setProgress(0);
                    firstTitle.setText(context.getString(R.string.no_information_text));
                    firstTime.setText("");

                    secondTitle.setText("");
                    secondTime.setText("");

                    thirdTitle.setText("");
                    thirdTime.setText("");
                }
            } else {
                // An unsuccessful reply resets the views as a failure does.
                a(call, new Exception("Unsuccessful EPG reply"));
            }
        } catch (Exception e) {
            // Only the stack trace is printed here; the views are not reset as they are in a.
            e.printStackTrace();
        }
    }

    @Override
    public final void a(b_2<Epg_XC> call, Throwable t) {
        // Leaves the same state as the empty-listing branch of b.
        progressBar.setProgress(0);
        firstTitle.setText(context.getString(R.string.no_information_text));
        firstTime.setText("");

        secondTitle.setText("");
        secondTime.setText("");

        thirdTitle.setText("");
        thirdTime.setText("");
        // String.valueOf turns a null message into the text "null" instead of throwing.
        Log.e("exp", String.valueOf(t.getMessage()));
    }
}
