/*
 * Takes the command string from a stream-link response and hands its first token on, either to
 * PlayerActivity in an Intent with the channel name and icon from the current activity's intent,
 * or in an archive_link broadcast. The archive field picks the route, and the constructor sets it
 * to true. Method a does nothing.
 */
package app.portal;

import android.content.Context;
import android.content.Intent;

import com.selberia.client.onair_client.Model.StalkerPortal.getlink.GetLink;
import com.selberia.client.onair_client.PlayerActivity;

/**
 * Opens the stream link in the player or broadcasts it as an archive link.
 */
public final class StreamLinkCallback implements hb.d_2<GetLink> {

    public final boolean archive;
    public final Context context;

    public StreamLinkCallback(Context context) {
        this.archive = true;
        this.context = context;
    }

    @Override
    public void b(hb.b_2<GetLink> call, hb.u_2<GetLink> response) {
        try {
            if (!archive) {
                Intent intent = new Intent(context, PlayerActivity.class);
                // cmd is cleaned by removing every ffmpeg, trimming, and keeping the text before
                // the first space; for example "ffmpeg abc def" gives "abc".
                intent.putExtra("channel_url", response.b.js.cmd
                        .replaceAll("ffmpeg", "").trim().split(" ")[0]);
                intent.putExtra("channel_name", ((f.d_2) context)
                        .getIntent().getStringExtra("channel_name"));
                intent.putExtra("channel_icon", ((f.d_2) context)
                        .getIntent().getStringExtra("channel_icon"));
                context.startActivity(intent);
            } else {
                v1.a_2.a(context)
                        .c(new Intent("archive_link")
                                .putExtra("link", response.b.js.cmd
                                        .replaceAll("ffmpeg", "").trim().split(" ")[0]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(hb.b_2<GetLink> call, Throwable t) {
    }
}
