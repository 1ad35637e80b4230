/* Stand-in for ExoPlayer's media source base (shrunk x4.a_2): opens the media item and tells its tracks; decodes nothing. */
package x4;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public abstract class a_2 {
    /** Duration of media whose length is not known (ExoPlayer's C.TIME_UNSET). */
    public static final long TIME_UNSET = -9223372036854775807L;
    private static final String HLS_HEADER = "#EXTM3U";

    private final s3.n0_2 item;
    private final q5.r_2 dataSource;
    private final c5.d_2 playlistParser;
    /** Duration in ms found by load(), or TIME_UNSET. */
    public long durationMs = TIME_UNSET;

    protected a_2(s3.n0_2 item, q5.r_2 dataSource, c5.d_2 playlistParser) {
        this.item = item;
        this.dataSource = dataSource;
        this.playlistParser = playlistParser;
    }

    /**
     * Opens the media (blocking) and returns the track groups of the video, audio and text
     * renderers, one format per group. An HLS playlist gives the tracks it declares (and, for a
     * finished list, the duration); other media one video and one audio track.
     */
    public e0_2[] load() throws IOException {
        Uri uri = item.j.uri;
        String playlist = readPlaylist(uri);
        List<s3.i0_2> video = new ArrayList<>();
        List<s3.i0_2> audio = new ArrayList<>();
        List<s3.i0_2> text = new ArrayList<>();
        if (playlist != null) {
            c5.d_2.Playlist declared = playlistParser.parse(playlist);
            video.addAll(declared.video);
            audio.addAll(declared.audio);
            text.addAll(declared.text);
            durationMs = declared.durationMs;
            if (!declared.variantUris.isEmpty()) {
                // a multivariant list: the first variant's media playlist tells the duration
                Uri variant = Uri.parse(java.net.URI.create(uri.toString()).resolve(declared.variantUris.get(0)).toString());
                String media = readPlaylist(variant);
                durationMs = media == null ? TIME_UNSET : playlistParser.parse(media).durationMs;
            }
        }
        if (video.isEmpty()) {
            video.add(new s3.i0_2(null, null, s3.i0_2.NO_VALUE, s3.i0_2.NO_VALUE));
        }
        if (audio.isEmpty()) {
            audio.add(new s3.i0_2(null, null, s3.i0_2.NO_VALUE, s3.i0_2.NO_VALUE));
        }
        return new e0_2[]{groups(video), groups(audio), groups(text)};
    }

    private static e0_2 groups(List<s3.i0_2> formats) {
        d0_2[] groups = new d0_2[formats.size()];
        for (int n = 0; n < groups.length; n++) {
            groups[n] = new d0_2(formats.get(n));
        }
        return new e0_2(groups);
    }

    /** The text of the media at uri when it is an HLS playlist, else null (only its start is read). */
    private String readPlaylist(Uri uri) throws IOException {
        try (InputStream in = dataSource.open(uri)) {
            byte[] head = in.readNBytes(HLS_HEADER.length());
            if (!HLS_HEADER.equals(new String(head, StandardCharsets.UTF_8))) {
                return null;
            }
            return HLS_HEADER + new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
