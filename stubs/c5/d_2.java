/* Stand-in for ExoPlayer's DefaultHlsPlaylistParserFactory (shrunk c5.d_2): reads what an HLS playlist declares. */
package c5;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class d_2 {
    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)");

    /** What one playlist declares. */
    public static final class Playlist {
        /** Video variants (EXT-X-STREAM-INF) with their bitrate and height. */
        public final List<s3.i0_2> video = new ArrayList<>();
        /** Audio renditions (EXT-X-MEDIA TYPE=AUDIO) with their language. */
        public final List<s3.i0_2> audio = new ArrayList<>();
        /** Subtitle and closed-caption renditions with their language. */
        public final List<s3.i0_2> text = new ArrayList<>();
        /** The variants' URIs, as written. */
        public final List<String> variantUris = new ArrayList<>();
        /** Total of the segments' durations in ms for a finished list (EXT-X-ENDLIST), else x4.a_2.TIME_UNSET. */
        public long durationMs = x4.a_2.TIME_UNSET;
    }

    public Playlist parse(String text) {
        Playlist playlist = new Playlist();
        double seconds = 0;
        boolean variantUriNext = false;
        for (String raw : text.split("\r?\n")) {
            String line = raw.trim();
            if (line.startsWith("#EXT-X-STREAM-INF:")) {
                Map<String, String> attributes = attributes(line);
                String resolution = attributes.get("RESOLUTION");
                int height = resolution == null || !resolution.contains("x")
                        ? s3.i0_2.NO_VALUE : Integer.parseInt(resolution.substring(resolution.indexOf('x') + 1));
                String bandwidth = attributes.get("BANDWIDTH");
                int bitrate = bandwidth == null ? s3.i0_2.NO_VALUE : Integer.parseInt(bandwidth);
                // Variant formats here hold only bitrate and height; ExoPlayer's also carry width,
                // codecs and frame rate.
                playlist.video.add(new s3.i0_2(null, null, bitrate, height));
                variantUriNext = true;
            } else if (line.startsWith("#EXT-X-MEDIA:")) {
                Map<String, String> attributes = attributes(line);
                String type = attributes.get("TYPE");
                String language = attributes.get("LANGUAGE");
                if ("AUDIO".equals(type)) {
                    playlist.audio.add(new s3.i0_2(null, language, s3.i0_2.NO_VALUE, s3.i0_2.NO_VALUE));
                } else if ("SUBTITLES".equals(type)) {
                    playlist.text.add(new s3.i0_2("text/vtt", language, s3.i0_2.NO_VALUE, s3.i0_2.NO_VALUE));
                } else if ("CLOSED-CAPTIONS".equals(type)) {
                    // Every closed-caption rendition gets CEA-608 here, whatever its INSTREAM-ID;
                    // ExoPlayer gives CEA-608 for CC channels and CEA-708 for SERVICE channels.
                    playlist.text.add(new s3.i0_2("application/cea-608", language, s3.i0_2.NO_VALUE, s3.i0_2.NO_VALUE));
                }
            } else if (line.startsWith("#EXTINF:")) {
                String value = line.substring("#EXTINF:".length());
                int comma = value.indexOf(',');
                seconds += Double.parseDouble(comma < 0 ? value : value.substring(0, comma));
            } else if (line.equals("#EXT-X-ENDLIST")) {
                playlist.durationMs = Math.round(seconds * 1000);
            } else if (variantUriNext && !line.isEmpty() && !line.startsWith("#")) {
                playlist.variantUris.add(line);
                variantUriNext = false;
            }
        }
        return playlist;
    }

    private static Map<String, String> attributes(String line) {
        Map<String, String> attributes = new HashMap<>();
        Matcher matcher = ATTRIBUTE.matcher(line.substring(line.indexOf(':') + 1));
        while (matcher.find()) {
            attributes.put(matcher.group(1), matcher.group(2).replace("\"", ""));
        }
        return attributes;
    }
}
