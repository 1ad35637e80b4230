/*
 * Fills a LiveTvFragment's now-and-next programme panel from an EPG response. The first listing
 * sets liveProgramName and liveProgramTiming, and liveProgressBar through the static
 * updateEpgProgress. A second listing, when present, fills the next-programme views; otherwise
 * they are blanked. A null body, a null or empty listing list, or a failed call clears all five
 * views and sets the progress to 0.
 */
package app.ui;

import android.util.Base64;
import android.view.View;

import com.selberia.client.onair_client.Model.Epg_XC;

import hb.ApiCall;
import hb.ApiCallback;
import hb.ApiResponse;

import java.nio.charset.StandardCharsets;

import portal.PortalUtils;

public final class CurrentEpgCallback implements ApiCallback<Epg_XC> {
    public final LiveTvFragment owner;

    public CurrentEpgCallback(LiveTvFragment owner) {
        this.owner = owner;
    }

    // Shows the current and next programme; titles arrive Base64-encoded.
    @Override
    public final void onResponse(ApiCall<Epg_XC> call, ApiResponse<Epg_XC> response) {
        if (response.body != null && response.body.getEpgListings() != null && response.body.getEpgListings().size() > 0) {
            this.owner.liveProgressBar.setVisibility(View.VISIBLE);
            // Base64.decode with flag 0 uses the default alphabet, and the decoded bytes are read
            // as UTF-8. A title that is not valid Base64 throws IllegalArgumentException, and this
            // method does not catch it.
            this.owner.liveProgramName.setText(new String(Base64.decode(((Epg_XC.EpgListing) response.body.getEpgListings().get(0)).getTitle(), 0), StandardCharsets.UTF_8));
            // The start and stop timestamps arrive as strings. Each is parsed with Long.parseLong,
            // formatted by PortalUtils.formatTime and joined as "start - stop". A non-numeric
            // value throws NumberFormatException.
            this.owner.liveProgramTiming.setText(PortalUtils.formatTime(Long.parseLong(((Epg_XC.EpgListing) response.body.getEpgListings().get(0)).getStartTimestamp())) + " - " + PortalUtils.formatTime(Long.parseLong(((Epg_XC.EpgListing) response.body.getEpgListings().get(0)).getStopTimestamp())));
            LiveTvFragment.updateEpgProgress(this.owner, response.body, this.owner.liveProgressBar);
            if (response.body.getEpgListings() != null && response.body.getEpgListings().size() > 1) {
                this.owner.nextProgramName.setText(new String(Base64.decode(((Epg_XC.EpgListing) response.body.getEpgListings().get(1)).getTitle(), 0), StandardCharsets.UTF_8));
                this.owner.nextProgramTiming.setText(PortalUtils.formatTime(Long.parseLong(((Epg_XC.EpgListing) response.body.getEpgListings().get(1)).getStartTimestamp())) + " - " + PortalUtils.formatTime(Long.parseLong(((Epg_XC.EpgListing) response.body.getEpgListings().get(1)).getStopTimestamp())));
                // Returning here skips the blanking below, which runs only when there is exactly
                // one listing.
                return;
            }

            this.owner.nextProgramName.setText("");
            this.owner.nextProgramTiming.setText("");
        } else {
            this.owner.liveProgramName.setText("");
            this.owner.liveProgressBar.setProgress(0);
            this.owner.liveProgramTiming.setText("");
            this.owner.nextProgramName.setText("");
            this.owner.nextProgramTiming.setText("");
        }

    }

    @Override
    public final void onFailure(ApiCall<Epg_XC> call, Throwable error) {
        this.owner.liveProgramName.setText("");
        this.owner.liveProgressBar.setProgress(0);
        this.owner.liveProgramTiming.setText("");
        this.owner.nextProgramName.setText("");
        this.owner.nextProgramTiming.setText("");
    }
}
