/* Stand-in for the servers the app talks to (Xtream-style player API, portal with MAC, the app maker's panel), answering from stubs/server/data.json. */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.IntBinaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * One HTTP server on 127.0.0.1 for every server the app calls. The data file is read at start
 * (system property standin.data, else stubs/server/data.json under the working directory, else
 * the class path); every answer is computed from the request and that data.
 */
public final class StandInServer {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern STREAM = Pattern.compile(".*/(live|movie|series)/([^/]+)/([^/]+)/([^/.]+)\\.(\\w+)");
    private static final Pattern TIMESHIFT = Pattern.compile(".*/timeshift/([^/]+)/([^/]+)/(\\d+)/([^/]+)/([^/.]+)\\.(\\w+)");
    private static final Pattern PLAY = Pattern.compile("/play/(\\w+)/([^/.]+)\\.(\\w+)");
    private static final Pattern HLS = Pattern.compile("/hls/(\\w+)/([^/]+)/([\\w-]+)(?:/(\\d+))?\\.(m3u8|ts|vtt)");
    private static final Pattern PAIR = Pattern.compile(".*/api/(xtream|stalker|m3u_link)_data_call/(\\w+)");
    private static final Pattern LANDING = Pattern.compile(".*/(xtream|stalker|m3u_link|search)_landing_page/?(\\w*)");
    private static final Pattern SHORT = Pattern.compile(".*/get_(m3u|stalker)_portal/(\\w+)");
    private static final Map<String, String[]> PAIR_KEYS = Map.of(
            "xtream", new String[]{"m3u_xtream", "m3u_xtream_username", "m3u_xtream_password"},
            "stalker", new String[]{"mag_stalker_name", "mag_stalker"},
            "m3u_link", new String[]{"m3u_link_name", "m3u_link"},
            "search", new String[]{"search"});

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final String base;
    private final JsonNode data;
    private final AtomicInteger nextCode;
    /** Auth codes handed out by api/auth_code, with the login data a landing page attached. */
    private final Map<String, ObjectNode> pairings = new ConcurrentHashMap<>();
    /** Streams shared to a device, by receiving MAC. */
    private final Map<String, JsonNode> shares = new ConcurrentHashMap<>();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        data = JSON.readTree(readData().replace("{base}", base));
        nextCode = new AtomicInteger(data.path("first_auth_code").asInt(100000));
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts the server on 127.0.0.1 at port (0 = any free port). */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port/ */
    public String baseUrl() {
        return base + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server on " + server.baseUrl());
    }

    private static String readData() throws IOException {
        Path file = Path.of(System.getProperty("standin.data", "stubs/server/data.json"));
        if (Files.exists(file)) return Files.readString(file);
        try (InputStream in = StandInServer.class.getResourceAsStream("data.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        throw new FileNotFoundException(file.toAbsolutePath().toString());
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) {
        try {
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod()))
                q.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            route(ex, ex.getRequestURI().getPath(), q);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (ex.getResponseCode() == -1) send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        Matcher m;
        String redirect = redirect(path);
        if (redirect != null) {
            ex.getResponseHeaders().set("Location", base + redirect);
            send(ex, 302, "text/plain", new byte[0]);
        } else if (path.endsWith("player_api.php")) json(ex, 200, xtream(q));
        else if (path.endsWith("get.php")) playlist(ex, q);
        else if (path.endsWith("portal.php") || path.endsWith("load.php")) portal(ex, q);
        else if ((m = HLS.matcher(path)).matches()) hls(ex, m.group(1), m.group(2), m.group(3), m.group(4), m.group(5));
        else if ((m = PLAY.matcher(path)).matches()) {
            if (playable(m.group(1), m.group(2))) media(ex, m.group(1), m.group(2), m.group(3));
            else send(ex, 503, "text/plain", new byte[0]);
        } else if ((m = STREAM.matcher(path)).matches()) xtreamStream(ex, m);
        else if ((m = TIMESHIFT.matcher(path)).matches()) timeshift(ex, m);
        else if (path.startsWith("/img/")) send(ex, 200, "image/png", png(64, 64, (x, y) -> 0x404040 | (path.hashCode() & 0xBFBFBF)));
        else if (path.endsWith("save_device_entry"))
            // The device gate: this stand-in never registers a device (202 would let it pass).
            json(ex, 200, obj().put("result", 403).put("message", "This device is not registered"));
        else if ((m = SHORT.matcher(path)).matches()) {
            JsonNode portal = data.path("short_codes").path(m.group(1).equals("m3u") ? "xtream" : "stalker").get(m.group(2));
            json(ex, portal == null ? 404 : 200, portal == null ? obj().put("message", "Unknown short code") : portal);
        } else if (path.endsWith("api/auth_code")) {
            String code = String.valueOf(nextCode.getAndIncrement());
            pairings.put(code, obj().put("mac", q.getOrDefault("mac", "")));
            json(ex, 200, obj().put("auth_code", code));
        } else if ((m = PAIR.matcher(path)).matches()) pairing(ex, m.group(1), m.group(2));
        else if ((m = LANDING.matcher(path)).matches()) landing(ex, path, m.group(1), m.group(2), q);
        else if (path.endsWith("get_season_episodes_tmdb_data")) tmdbSeason(ex, q);
        else if (path.endsWith("get_tmdb_data")) tmdb(ex, q);
        else if (path.endsWith("save_stream_info")) {
            String to = q.getOrDefault("rmac", "").toLowerCase(Locale.ROOT);
            if (to.isEmpty() || q.getOrDefault("stream", "").isEmpty()) {
                json(ex, 400, obj().put("message", "rmac and stream are required"));
            } else {
                shares.put(to, JSON.valueToTree(q));
                json(ex, 200, obj().put("message", "Stream info saved"));
            }
        } else if (path.endsWith("get_stream_info")) {
            JsonNode shared = shares.get(q.getOrDefault("mac", "").toLowerCase(Locale.ROOT));
            json(ex, shared == null ? 404 : 200, shared == null ? obj().put("message", "No stream shared with this device") : shared);
        } else if (path.endsWith("api/app_update")) json(ex, 200, obj().put("file_url", base + "/update/onair_update.apk"));
        else if (path.endsWith("update.apk")) {
            byte[] emptyZip = new byte[22];
            System.arraycopy(new byte[]{'P', 'K', 5, 6}, 0, emptyZip, 0, 4);
            send(ex, 200, "application/vnd.android.package-archive", emptyZip);
        } else if (path.startsWith("/pages/"))
            send(ex, 200, "text/html", ("<html><body><h1>" + path.substring(7).replace('_', ' ') + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        else if (path.endsWith("/c/") || path.endsWith("/c"))
            send(ex, 200, "text/html", "<html><body><h1>Portal</h1></body></html>".getBytes(StandardCharsets.UTF_8));
        else json(ex, 404, obj().put("message", "Not found: " + path));
    }

    private String redirect(String path) {
        for (var e : data.path("redirects").properties())
            if (path.startsWith(e.getKey())) return e.getValue().asText();
        return null;
    }

    // ---------------------------------------------------------------- Xtream player API

    private JsonNode account(String user, String pass) {
        for (JsonNode a : data.path("accounts"))
            if (a.path("username").asText().equals(user) && a.path("password").asText().equals(pass)) return a;
        return null;
    }

    private JsonNode xtream(Map<String, String> q) {
        JsonNode acc = account(q.get("username"), q.get("password"));
        if (acc == null) return obj().set("user_info", obj().put("auth", 0));
        String cat = q.get("category_id");
        ArrayNode out = arr();
        switch (q.getOrDefault("action", "")) {
            case "":
                return login(acc);
            case "get_live_categories":
            case "get_vod_categories":
            case "get_series_categories":
                String kind = q.get("action").replaceAll("get_|_categories", "");
                for (JsonNode c : data.path("categories").path(kind))
                    out.addObject().put("category_id", c.path("id").asText()).put("category_name", c.path("name").asText()).put("parent_id", 0);
                return out;
            case "get_live_streams":
                int num = 0;
                for (JsonNode c : concat("channels", "radio"))
                    if (inCategory(c, cat) && acc.path("live").asBoolean(true)) out.add(xcChannel(c, ++num));
                return out;
            case "get_vod_streams":
                for (JsonNode f : data.path("films")) if (inCategory(f, cat)) out.add(xcFilm(f));
                return out;
            case "get_series":
                for (JsonNode s : data.path("series")) if (inCategory(s, cat)) out.add(xcSeries(s));
                return out;
            case "get_vod_info":
                return vodInfo(find("films", q.get("vod_id")));
            case "get_series_info":
                return seriesInfo(find("series", q.get("series_id")));
            case "get_short_epg":
            case "get_simple_data_table":
                boolean all = q.get("action").equals("get_simple_data_table");
                int limit = all ? Integer.MAX_VALUE : Integer.parseInt(q.getOrDefault("limit", "4"));
                long now = Instant.now().getEpochSecond();
                ArrayNode listings = arr();
                for (Prog p : guide(find("channels", q.get("stream_id"))))
                    if ((all || p.stop > now) && listings.size() < limit) listings.add(xcProg(p, now));
                return obj().set("epg_listings", listings);
            default:
                return out;
        }
    }

    private ObjectNode login(JsonNode acc) {
        String exp = acc.path("exp_date").isNull() ? null : acc.path("exp_date").asText();
        boolean expired = exp != null && Long.parseLong(exp) < Instant.now().getEpochSecond();
        ObjectNode o = obj();
        ObjectNode user = o.putObject("user_info").put("username", acc.path("username").asText())
                .put("password", acc.path("password").asText()).put("message", "").put("auth", 1)
                .put("status", expired ? "Expired" : "Active").put("exp_date", exp).put("is_trial", "0")
                .put("active_cons", "0").put("created_at", "1600000000").put("max_connections", acc.path("max_connections").asText("1"));
        user.putArray("allowed_output_formats").add("m3u8").add("ts");
        long now = Instant.now().getEpochSecond();
        o.putObject("server_info").put("url", "127.0.0.1").put("port", String.valueOf(port())).put("https_port", "")
                .put("server_protocol", "http").put("rtmp_port", "").put("timezone", ZoneId.systemDefault().getId())
                .put("timestamp_now", now).put("time_now", stamp(now));
        return o;
    }

    private ObjectNode xcChannel(JsonNode c, int num) {
        String id = c.path("id").asText();
        boolean radio = find("radio", id) == c;
        int archive = c.path("archive").asInt(0);
        return obj().put("num", num).put("name", c.path("name").asText()).put("stream_type", radio ? "radio_streams" : "live")
                .put("stream_id", c.path("id").asInt()).put("stream_icon", icon(c, radio ? "radio" : "ch"))
                .put("epg_channel_id", "ch" + id).put("added", c.path("added").asText("1700000000"))
                .put("is_adult", adult("live", c) ? 1 : 0).put("category_id", c.path("category").asText()).put("custom_sid", "")
                .put("tv_archive", archive > 0 ? 1 : 0).put("direct_source", "").put("tv_archive_duration", archive);
    }

    private ObjectNode xcFilm(JsonNode f) {
        double rating = f.path("rating").asDouble(0);
        return obj().put("num", f.path("id").asInt()).put("name", f.path("name").asText()).put("stream_type", "movie")
                .put("stream_id", f.path("id").asInt()).put("stream_icon", icon(f, "film")).put("rating", f.path("rating").asText("0"))
                .put("rating_5based", rating / 2).put("added", f.path("added").asText("1700000000"))
                .put("is_adult", adult("vod", f) ? 1 : 0).put("category_id", f.path("category").asText())
                .put("container_extension", f.path("ext").asText("mp4")).put("custom_sid", "").put("direct_source", "");
    }

    private ObjectNode xcSeries(JsonNode s) {
        ObjectNode o = obj().put("num", s.path("id").asInt()).put("name", s.path("name").asText()).put("series_id", s.path("id").asInt())
                .put("cover", icon(s, "series")).put("plot", s.path("plot").asText()).put("cast", s.path("cast").asText())
                .put("director", s.path("director").asText()).put("genre", s.path("genre").asText())
                .put("releaseDate", s.path("year").asText()).put("last_modified", s.path("added").asText("1700000000"))
                .put("rating", s.path("rating").asText("0")).put("rating_5based", s.path("rating").asDouble(0) / 2)
                .put("youtube_trailer", s.path("trailer").asText()).put("episode_run_time", s.path("minutes").asText("45"))
                .put("category_id", s.path("category").asText()).put("tmdb", s.path("tmdb").asText());
        o.putArray("backdrop_path").add(base + "/img/backdrop_series" + s.path("id").asText() + ".png");
        return o;
    }

    private ObjectNode vodInfo(JsonNode f) {
        ObjectNode o = obj();
        if (f == null) {
            o.putArray("info");
            o.putArray("movie_data");
            return o;
        }
        int secs = f.path("minutes").asInt(90) * 60;
        ObjectNode info = o.putObject("info").put("tmdb_id", f.path("tmdb").asText()).put("name", f.path("name").asText())
                .put("o_name", f.path("name").asText()).put("cover_big", icon(f, "film")).put("movie_image", icon(f, "film"))
                .put("releasedate", f.path("year").asText()).put("youtube_trailer", f.path("trailer").asText())
                .put("director", f.path("director").asText()).put("actors", f.path("cast").asText()).put("cast", f.path("cast").asText())
                .put("description", f.path("plot").asText()).put("plot", f.path("plot").asText()).put("genre", f.path("genre").asText())
                .put("duration_secs", secs).put("duration", hms(secs)).put("rating", f.path("rating").asText("0"));
        info.putArray("backdrop_path").add(base + "/img/backdrop_film" + f.path("id").asText() + ".png");
        o.set("movie_data", xcFilm(f));
        return o;
    }

    private ObjectNode seriesInfo(JsonNode s) {
        ObjectNode o = obj();
        if (s == null) {
            o.putArray("seasons");
            o.putArray("info");
            o.putArray("episodes");
            return o;
        }
        ArrayNode seasons = o.putArray("seasons");
        o.set("info", xcSeries(s));
        ObjectNode episodes = o.putObject("episodes");
        int secs = s.path("minutes").asInt(45) * 60;
        for (JsonNode season : s.path("seasons")) {
            int n = season.path("number").asInt();
            seasons.addObject().put("air_date", s.path("year").asText()).put("episode_count", season.path("episodes").size())
                    .put("id", s.path("id").asInt() * 100 + n).put("name", "Season " + n).put("overview", "")
                    .put("season_number", n).put("cover", icon(s, "series")).put("cover_big", icon(s, "series"));
            if (season.path("episodes").isEmpty()) continue;
            ArrayNode list = episodes.putArray(String.valueOf(n));
            int e = 0;
            for (JsonNode ep : season.path("episodes")) {
                list.addObject().put("id", ep.path("id").asText()).put("episode_num", ++e).put("title", ep.path("title").asText())
                        .put("container_extension", s.path("ext").asText("mp4")).put("custom_sid", "").put("added", "1700000000")
                        .put("season", n).put("direct_source", "")
                        .set("info", obj().put("movie_image", base + "/img/still_" + ep.path("id").asText() + ".png")
                                .put("plot", ep.path("plot").asText(ep.path("title").asText())).put("releasedate", s.path("year").asText())
                                .put("duration_secs", secs).put("duration", hms(secs)).put("rating", s.path("rating").asText("0")));
            }
        }
        return o;
    }

    private ObjectNode xcProg(Prog p, long now) {
        return obj().put("id", p.id).put("epg_id", p.ch.path("id").asText()).put("title", b64(p.title)).put("lang", "en")
                .put("start", stamp(p.start)).put("end", stamp(p.stop)).put("description", b64(p.descr))
                .put("channel_id", "ch" + p.ch.path("id").asText()).put("start_timestamp", String.valueOf(p.start))
                .put("stop_timestamp", String.valueOf(p.stop)).put("now_playing", p.onAir(now) ? 1 : 0)
                .put("has_archive", p.archived(now) ? 1 : 0);
    }

    /** get.php: the account's live channels, radio and films as an M3U playlist. */
    private void playlist(HttpExchange ex, Map<String, String> q) throws IOException {
        String user = q.get("username"), pass = q.get("password");
        if (account(user, pass) == null) {
            send(ex, 403, "text/plain", new byte[0]);
            return;
        }
        StringBuilder m3u = new StringBuilder("#EXTM3U\n");
        for (JsonNode c : concat("channels", "radio", "films")) {
            boolean film = find("films", c.path("id").asText()) == c;
            m3u.append("#EXTINF:-1 tvg-id=\"ch").append(c.path("id").asText()).append("\" tvg-name=\"").append(c.path("name").asText())
                    .append("\" tvg-logo=\"").append(icon(c, film ? "film" : "ch")).append("\" group-title=\"")
                    .append(categoryName(film ? "vod" : "live", c)).append("\",").append(c.path("name").asText()).append('\n')
                    .append(base).append(film ? "/movie/" : "/live/").append(user).append('/').append(pass).append('/')
                    .append(c.path("id").asText()).append('.').append(film ? c.path("ext").asText("mp4") : "ts").append('\n');
        }
        send(ex, 200, "audio/x-mpegurl", m3u.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** /live|movie|series/user/pass/id.ext */
    private void xtreamStream(HttpExchange ex, Matcher m) throws IOException {
        if (account(m.group(2), m.group(3)) == null) {
            send(ex, 403, "text/plain", new byte[0]);
            return;
        }
        String kind = m.group(1), id = m.group(4);
        boolean known = kind.equals("live") ? (find("channels", id) != null || find("radio", id) != null)
                : kind.equals("movie") ? find("films", id) != null : episode(id) != null;
        if (!known) send(ex, 404, "text/plain", new byte[0]);
        else if (!playable(kind, id)) send(ex, 503, "text/plain", new byte[0]);
        else media(ex, kind, id, m.group(5));
    }

    /** /timeshift/user/pass/minutes/yyyy-MM-dd:HH-mm/id.ext: a past programme of a channel with archive. */
    private void timeshift(HttpExchange ex, Matcher m) throws IOException {
        JsonNode ch = find("channels", m.group(5));
        long now = Instant.now().getEpochSecond(), start;
        try {
            start = LocalDateTime.parse(m.group(4), DateTimeFormatter.ofPattern("yyyy-MM-dd:HH-mm"))
                    .atZone(ZoneId.systemDefault()).toEpochSecond();
        } catch (Exception e) {
            start = Long.MAX_VALUE;
        }
        if (account(m.group(1), m.group(2)) == null) send(ex, 403, "text/plain", new byte[0]);
        else if (ch == null || start > now || start < now - ch.path("archive").asLong(0) * 86400)
            send(ex, 404, "text/plain", new byte[0]);
        else media(ex, "archive", ch.path("id").asText() + "_" + start, m.group(6));
    }

    // ---------------------------------------------------------------- portal with MAC

    private void portal(HttpExchange ex, Map<String, String> q) throws IOException {
        String type = q.getOrDefault("type", ""), action = q.getOrDefault("action", "");
        JsonNode box = box(ex, q);
        if (box == null) {
            send(ex, 401, "text/plain", "Authorization failed.".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String token = box.path("token").asText();
        if (action.equals("handshake")) {
            json(ex, 200, obj().set("js", obj().put("token", token).put("random", Integer.toHexString(box.path("mac").asText().hashCode()))));
            return;
        }
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        if (!auth.substring(auth.lastIndexOf(' ') + 1).equals(token)) {
            send(ex, 401, "text/plain", "Authorization failed.".getBytes(StandardCharsets.UTF_8));
            return;
        }
        json(ex, 200, obj().set("js", portalJs(type, action, q, box)));
    }

    /** The box whose MAC the Cookie (or the mac query) names. */
    private JsonNode box(HttpExchange ex, Map<String, String> q) {
        String mac = q.get("mac");
        for (String cookie : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
            for (String part : cookie.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("mac")) mac = URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
            }
        for (JsonNode b : data.path("macs"))
            if (b.path("mac").asText().equalsIgnoreCase(String.valueOf(mac).trim())) return b;
        return null;
    }

    private JsonNode portalJs(String type, String action, Map<String, String> q, JsonNode box) {
        long now = Instant.now().getEpochSecond();
        int p = Integer.parseInt(q.getOrDefault("p", "1").isEmpty() ? "1" : q.getOrDefault("p", "1"));
        String search = q.getOrDefault("search", "").toLowerCase(Locale.ROOT);
        List<JsonNode> rows = new ArrayList<>();
        switch (type + ":" + action) {
            case "stb:get_profile":
                return obj().put("id", box.path("login").asText()).put("name", box.path("login").asText())
                        .put("login", box.path("login").asText()).put("mac", box.path("mac").asText()).put("status", 0)
                        .put("blocked", "0").put("stb_type", "MAG254").put("locale", "en_GB.utf8").put("timezone_diff", 0)
                        .put("default_timezone", ZoneId.systemDefault().getId()).put("phone", box.path("account").path("phone").asText())
                        .put("watchdog_timeout", 120);
            case "account_info:get_main_info":
                return (box.path("account").isObject() ? (ObjectNode) box.get("account").deepCopy() : obj()).put("mac", box.path("mac").asText());
            case "itv:get_genres":
            case "vod:get_categories":
            case "series:get_categories":
                String kind = type.equals("itv") ? "live" : type;
                ArrayNode genres = arr();
                genres.addObject().put("id", "*").put("title", "All").put("alias", "All").put("censored", 0).put("number", 0);
                for (JsonNode c : data.path("categories").path(kind))
                    if (!kind.equals("live") || !channelsIn(c.path("id").asText()).isEmpty())
                        genres.add(obj().put("id", c.path("id").asText()).put("title", c.path("name").asText())
                                .put("alias", c.path("name").asText().toLowerCase(Locale.ROOT))
                                .put("censored", c.path("adult").asBoolean() ? 1 : 0).put("number", genres.size()));
                return genres;
            case "itv:get_all_channels":
            case "itv:get_ordered_list":
                String genre = action.equals("get_all_channels") ? "*" : q.getOrDefault("genre", "*");
                int num = 0;
                for (JsonNode c : data.path("channels")) {
                    num++;
                    if (inCategory(c, genre) && c.path("name").asText().toLowerCase(Locale.ROOT).contains(search))
                        rows.add(stbChannel(c, num));
                }
                return action.equals("get_all_channels") ? page(rows, 1, Math.max(1, rows.size()), 0) : page(rows, p, pageSize("itv"), 0);
            case "radio:get_ordered_list":
                for (JsonNode r : data.path("radio")) rows.add(stbRadio(r, rows.size() + 1));
                return page(rows, p, pageSize("radio"), 0);
            case "vod:get_ordered_list":
            case "series:get_ordered_list":
                boolean vod = type.equals("vod");
                String movie = q.get("movie_id");
                if (movie != null && !movie.isEmpty()) {
                    JsonNode item = find(vod ? "films" : "series", movie);
                    if (item != null) rows = vod ? vodFiles(item, q.get("season_id"), q.get("episode_id")) : stbSeasons(item);
                    return page(rows, p, pageSize(type), 0);
                }
                String category = q.getOrDefault("category", "*");
                for (JsonNode f : data.path(vod ? "films" : "series"))
                    if (inCategory(f, category) && f.path("name").asText().toLowerCase(Locale.ROOT).contains(search))
                        rows.add(stbVod(f, vod));
                return page(rows, p, pageSize(type), 0);
            case "itv:get_short_epg":
                ArrayNode list = arr();
                int size = Integer.parseInt(q.getOrDefault("size", "10"));
                for (Prog g : guide(find("channels", q.get("ch_id"))))
                    if (g.stop > now && list.size() < size) list.add(stbProg(g, now));
                return list;
            case "epg:get_week":
                ArrayNode week = arr();
                int days = data.path("epg_days").asInt(3);
                for (int d = -days; d <= days; d++) {
                    LocalDate day = LocalDate.now().plusDays(d);
                    week.addObject().put("f_human", day.format(DateTimeFormatter.ofPattern("EEE d MMM", Locale.ENGLISH)))
                            .put("f_mysql", day.toString()).put("today", d == 0 ? 1 : 0);
                }
                return week;
            case "epg:get_simple_data_table":
                int selected = 0;
                for (Prog g : guide(find("channels", q.get("ch_id"))))
                    if (LocalDate.ofInstant(Instant.ofEpochSecond(g.start), ZoneId.systemDefault()).toString().equals(q.get("date"))) {
                        rows.add(stbProg(g, now));
                        if (g.onAir(now)) selected = rows.size();
                    }
                int perPage = pageSize("epg");
                if (p < 1) p = selected > 0 ? (selected - 1) / perPage + 1 : 1;
                return page(rows, p, perPage, selected > 0 && (selected - 1) / perPage + 1 == p ? (selected - 1) % perPage + 1 : 0);
            default:
                if (action.equals("create_link")) return link(type, q.getOrDefault("cmd", ""), q.get("series"));
                System.err.println("stand-in: no answer for portal type=" + type + "&action=" + action);
                return arr();
        }
    }

    private ObjectNode stbChannel(JsonNode c, int num) {
        boolean tmp = c.path("tmp_link").asBoolean();
        String id = c.path("id").asText(), cmd = "ffmpeg " + (tmp ? "http://localhost" : base) + "/play/live/" + id + ".m3u8";
        int archive = c.path("archive").asInt(0);
        ObjectNode o = obj().put("id", id).put("name", c.path("name").asText()).put("number", String.valueOf(num)).put("cmd", cmd)
                .put("logo", icon(c, "ch")).put("tv_genre_id", c.path("category").asText()).put("censored", adult("live", c) ? "1" : "0")
                .put("archive", archive > 0 ? 1 : 0).put("tv_archive_duration", archive * 24).put("enable_tv_archive", archive > 0 ? 1 : 0)
                .put("use_http_tmp_link", tmp ? "1" : "0").put("status", 1).put("hd", "1").put("xmltv_id", "ch" + id).put("fav", 0).put("lock", 0);
        o.putArray("cmds").addObject().put("id", id).put("ch_id", id).put("url", cmd).put("priority", "0")
                .put("use_http_tmp_link", tmp ? "1" : "0").put("status", "1");
        o.putArray("epg");
        return o;
    }

    private ObjectNode stbRadio(JsonNode r, int num) {
        String id = r.path("id").asText();
        boolean tmp = r.path("tmp_link").asBoolean();
        return obj().put("id", id).put("name", r.path("name").asText()).put("number", num)
                .put("cmd", tmp ? "ffrt " + base + "/radio/" + id : "ffmpeg " + base + "/play/radio/" + id + ".mp3")
                .put("use_http_tmp_link", tmp ? "1" : "0").put("count", 0).put("fav", 0).put("open", 1).put("status", 1)
                .put("volume_correction", 0);
    }

    private ObjectNode stbVod(JsonNode f, boolean vod) {
        String id = f.path("id").asText();
        boolean files = f.has("files") || f.has("seasons") || f.has("parts");
        ObjectNode o = obj().put("id", id).put("name", f.path("name").asText()).put("o_name", f.path("name").asText())
                .put("description", f.path("plot").asText()).put("year", f.path("year").asText()).put("genres_str", f.path("genre").asText())
                .put("rating_imdb", f.path("rating").asText()).put("age", adult(vod ? "vod" : "series", f) ? "18+" : "12+")
                .put("screenshot_uri", icon(f, vod ? "film" : "series")).put("added", stamp(f.path("added").asLong(1700000000)))
                .put("director", f.path("director").asText()).put("actors", f.path("cast").asText())
                .put("cmd", vod ? "/media/" + id + ".mpg" : "/media/series_" + id + ".mpg").put("has_files", vod && files ? 1 : 0)
                .put("tmdb_id", f.path("tmdb").asText()).put("time", f.path("minutes").asInt(vod ? 90 : 45))
                .put("category_id", f.path("category").asText()).put("censored", adult(vod ? "vod" : "series", f) ? 1 : 0)
                .put("fav", 0).put("lock", 0).put("hd", 1);
        ArrayNode parts = o.putArray("series");
        for (int i = 1; i <= f.path("parts").asInt(0); i++) parts.add(i);
        return o;
    }

    /** A portal series' seasons, the last first, each listing its episode numbers. */
    private List<JsonNode> stbSeasons(JsonNode s) {
        List<JsonNode> rows = new ArrayList<>();
        for (JsonNode season : s.path("seasons")) {
            int n = season.path("number").asInt();
            ObjectNode row = stbVod(s, false).put("id", s.path("id").asText() + ":" + n).put("name", "Season " + n)
                    .put("cmd", "/media/series_" + s.path("id").asText() + "_" + n + ".mpg");
            ArrayNode eps = row.putArray("series");
            for (int e = 1; e <= season.path("episodes").size(); e++) eps.add(e);
            rows.add(0, row);
        }
        return rows;
    }

    /** A portal film's files, or for a film in seasons its seasons, a season's episodes, an episode's file. */
    private List<JsonNode> vodFiles(JsonNode f, String season, String episode) {
        List<JsonNode> rows = new ArrayList<>();
        String id = f.path("id").asText();
        boolean noSeason = season == null || season.isEmpty() || season.equals("0");
        if (f.has("seasons") && noSeason) {
            for (JsonNode s : f.path("seasons"))
                rows.add(obj().put("id", s.path("number").asText()).put("name", "Season " + s.path("number").asText())
                        .put("is_season", true).put("season_number", s.path("number").asText()).put("video_id", id));
        } else if (f.has("seasons") && (episode == null || episode.isEmpty() || episode.equals("0"))) {
            int e = 0;
            for (JsonNode s : f.path("seasons"))
                if (s.path("number").asText().equals(season))
                    for (JsonNode ep : s.path("episodes"))
                        rows.add(obj().put("id", String.valueOf(++e)).put("name", ep.path("title").asText()).put("is_episode", true)
                                .put("series_number", String.valueOf(e)).put("season_id", season).put("video_id", id));
        } else if (f.has("seasons")) {
            for (JsonNode s : f.path("seasons"))
                if (s.path("number").asText().equals(season) && s.path("episodes").has(Integer.parseInt(episode) - 1))
                    rows.add(file(s.path("episodes").get(Integer.parseInt(episode) - 1).path("id").asText(), "HD"));
        } else if (f.has("files")) {
            for (JsonNode file : f.path("files")) rows.add(file(file.path("id").asText(), file.path("name").asText()));
        } else rows.add(file(id, "SD"));
        return rows;
    }

    private ObjectNode file(String id, String name) {
        return obj().put("id", id).put("name", name).put("is_file", true).put("protocol", "http").put("url", "")
                .put("cmd", "/media/file_" + id + ".mpg");
    }

    /** create_link: the playable link for a channel, radio, archive, film, film file or series episode command. */
    private ObjectNode link(String type, String cmd, String series) {
        String c = cmd.trim(), target = null;
        c = c.substring(c.lastIndexOf(' ') + 1);
        Matcher m;
        if ((m = Pattern.compile("/play/(\\w+)/([^/.]+)\\.(\\w+)").matcher(c)).find()) {
            boolean known = m.group(1).equals("live") ? find("channels", m.group(2)) != null
                    : !m.group(1).equals("radio") || find("radio", m.group(2)) != null;
            if (known) target = m.group(1) + "/" + m.group(2) + "." + m.group(3);
        } else if ((m = Pattern.compile("/radio/(\\d+)$").matcher(c)).find()) {
            if (find("radio", m.group(1)) != null) target = "radio/" + m.group(1) + ".mp3";
        } else if ((m = Pattern.compile("/media/file_(\\w+)\\.mpg").matcher(c)).find()) {
            if (vodFileExists(m.group(1))) target = "vod/" + m.group(1) + ".m3u8";
        } else if ((m = Pattern.compile("/media/series_(\\d+)_(\\d+)\\.mpg").matcher(c)).find()) {
            JsonNode s = find("series", m.group(1));
            for (JsonNode season : s == null ? arr() : s.path("seasons"))
                if (season.path("number").asText().equals(m.group(2)) && series != null && series.matches("\\d+")
                        && season.path("episodes").has(Integer.parseInt(series) - 1))
                    target = "series/" + season.path("episodes").get(Integer.parseInt(series) - 1).path("id").asText() + ".m3u8";
        } else if ((m = Pattern.compile("/media/(\\d+)_(\\d+)\\.mpg").matcher(c)).find()) {
            long now = Instant.now().getEpochSecond();
            for (Prog g : guide(find("channels", m.group(1))))
                if (g.id.equals(m.group(1) + "_" + m.group(2)) && g.archived(now)) target = "archive/" + g.id + ".m3u8";
        } else if ((m = Pattern.compile("/media/(\\d+)\\.mpg").matcher(c)).find()) {
            JsonNode f = find("films", m.group(1));
            boolean part = series != null && !series.isEmpty() && !series.equals("0");
            if (f != null && (!part || series.matches("\\d+") && Integer.parseInt(series) <= f.path("parts").asInt(0)))
                target = "vod/" + m.group(1) + (part ? "_" + series : "") + "." + (f.path("ext").asText().equals("m3u8") || part ? "m3u8" : f.path("ext").asText("mp4"));
        }
        ObjectNode js = obj().put("id", target == null ? "" : target.replaceAll(".*/|\\..*", ""))
                .put("cmd", target == null ? "" : "ffmpeg " + base + "/play/" + target);
        if (target == null) js.put("error", "nothing_to_play");
        return js;
    }

    private boolean vodFileExists(String id) {
        for (JsonNode f : data.path("films")) {
            if (f.path("id").asText().equals(id)) return true;
            for (JsonNode file : f.path("files")) if (file.path("id").asText().equals(id)) return true;
            for (JsonNode s : f.path("seasons"))
                for (JsonNode ep : s.path("episodes")) if (ep.path("id").asText().equals(id)) return true;
        }
        return false;
    }

    private ObjectNode stbProg(Prog g, long now) {
        String ch = g.ch.path("id").asText();
        return obj().put("id", g.id).put("ch_id", ch).put("time", stamp(g.start)).put("time_to", stamp(g.stop))
                .put("duration", g.stop - g.start).put("name", g.title).put("descr", g.descr).put("real_id", g.id)
                .put("category", "").put("director", "").put("actor", "").put("start_timestamp", g.start)
                .put("stop_timestamp", g.stop).put("t_time", stamp(g.start).substring(11, 16)).put("t_time_to", stamp(g.stop).substring(11, 16))
                .put("mark_memo", 0).put("mark_archive", g.archived(now) ? 1 : 0).put("mark_rec", 0).put("open", g.start <= now ? 1 : 0);
    }

    // ---------------------------------------------------------------- panel

    private void pairing(HttpExchange ex, String kind, String code) throws IOException {
        ObjectNode held = pairings.get(code);
        if (held == null) {
            json(ex, 404, obj().put("message", "Unknown code"));
            return;
        }
        ObjectNode out = obj();
        for (String key : PAIR_KEYS.get(kind)) out.put(key, held.path(key).asText(""));
        json(ex, 200, out.put("status", kind.equals(held.path("kind").asText()) ? "1" : ""));
    }

    /**
     * GET: the landing page a phone opens (HTML), or its QR code as PNG for an image request.
     * POST with the kind's fields: attaches that login data to the code, as the phone's page does.
     */
    private void landing(HttpExchange ex, String path, String kind, String code, Map<String, String> q) throws IOException {
        ObjectNode held = code.isEmpty() ? null : pairings.get(code);
        if ("POST".equals(ex.getRequestMethod())) {
            if (held == null) {
                json(ex, 404, obj().put("message", "Unknown code"));
                return;
            }
            for (String key : PAIR_KEYS.get(kind)) if (q.containsKey(key)) held.put(key, q.get(key));
            json(ex, 200, obj().put("message", "Sent to your TV").set("data", held.put("kind", kind)));
        } else if (!code.isEmpty() && !page(String.valueOf(ex.getRequestHeaders().getFirst("Accept")))) {
            BitMatrix qr;
            try {
                qr = new QRCodeWriter().encode(base + path, BarcodeFormat.QR_CODE, 200, 200);
            } catch (Exception e) {
                throw new IOException(e);
            }
            send(ex, 200, "image/png", png(qr.getWidth(), qr.getHeight(), (x, y) -> qr.get(x, y) ? 0 : 0xFFFFFF));
        } else {
            StringBuilder html = new StringBuilder("<html><body><h1>").append(kind).append("</h1><form method=\"post\">");
            for (String key : PAIR_KEYS.get(kind)) html.append("<p>").append(key).append(" <input name=\"").append(key).append("\"></p>");
            html.append("<button type=\"submit\">Send</button></form></body></html>");
            send(ex, 200, "text/html", html.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A browser asks for (x)html; an image loader for images or anything. */
    private static boolean page(String accept) {
        return accept.contains("xhtml") || accept.contains("text/html") && !accept.contains("image/");
    }

    /** get_tmdb_data?type=movie|tv&name=&tmdb_id=: details of a film or series, by TMDB id or name. */
    private void tmdb(HttpExchange ex, Map<String, String> q) throws IOException {
        boolean tv = "tv".equals(q.get("type"));
        JsonNode item = tmdbItem(tv, q.get("tmdb_id"), q.get("name"));
        if (item == null) {
            json(ex, 404, obj().put("message", "Not found"));
            return;
        }
        String key = item.path("tmdb").asText(item.path("id").asText());
        ObjectNode d = obj().put(tv ? "name" : "title", item.path("name").asText()).put("overview", item.path("plot").asText())
                .put("runtime", item.path("minutes").asInt(tv ? 45 : 90)).put(tv ? "first_air_date" : "release_date", item.path("year").asText())
                .put("vote_average", item.path("rating").asDouble(0)).put("backdrop_path", "/backdrop_" + key + ".png")
                .put("poster_path", "/poster_" + key + ".png");
        if (item.has("tmdb")) d.put("id", item.path("tmdb").asInt());
        d.putArray("genres").addObject().put("id", 1).put("name", item.path("genre").asText());
        d.putObject("images").putArray("logos").addObject().put("file_path", "/logo_" + key + ".png");
        ArrayNode videos = d.putObject("videos").putArray("results");
        if (item.has("trailer")) videos.addObject().put("key", item.path("trailer").asText()).put("site", "YouTube").put("type", "Trailer");
        if (tv) {
            ArrayNode seasons = d.putArray("seasons");
            for (JsonNode s : item.path("seasons"))
                seasons.addObject().put("season_number", s.path("number").asInt()).put("name", "Season " + s.path("number").asText())
                        .put("episode_count", s.path("episodes").size());
        }
        json(ex, 200, obj().set("details", d));
    }

    /** get_season_episodes_tmdb_data?tmdb_id=&season_number=: a series season's episodes. */
    private void tmdbSeason(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonNode item = tmdbItem(true, q.get("tmdb_id"), null);
        for (JsonNode s : item == null ? arr() : item.path("seasons"))
            if (s.path("number").asText().equals(q.get("season_number"))) {
                ArrayNode eps = arr();
                for (JsonNode ep : s.path("episodes"))
                    eps.add(obj().put("episode_number", eps.size() + 1).put("name", ep.path("title").asText())
                            .put("air_date", item.path("year").asText() + "-01-01").put("overview", ep.path("plot").asText(ep.path("title").asText()))
                            .put("still_path", "/still_" + ep.path("id").asText() + ".png").put("runtime", item.path("minutes").asInt(45)));
                json(ex, 200, obj().set("details", obj().set("episodes", eps)));
                return;
            }
        json(ex, 404, obj().put("message", "Not found"));
    }

    private JsonNode tmdbItem(boolean tv, String id, String name) {
        boolean byId = id != null && !id.isEmpty() && !id.equals("0") && !id.equals("null");
        for (JsonNode item : data.path(tv ? "series" : "films"))
            if (byId ? item.path("tmdb").asText().equals(id) : name != null && item.path("name").asText().equalsIgnoreCase(name.trim()))
                return item;
        return null;
    }

    // ---------------------------------------------------------------- media: HLS playlists and segments

    private boolean playable(String kind, String id) {
        JsonNode item = kind.equals("live") && find("channels", id) != null ? find("channels", id)
                : kind.equals("live") || kind.equals("radio") ? find("radio", id) : null;
        return (!kind.equals("live") && !kind.equals("radio") || item != null) && (item == null || !item.path("offline").asBoolean());
    }

    /** A stream URL: an HLS master playlist for .m3u8, a few bytes of stream for any other extension. */
    private void media(HttpExchange ex, String kind, String id, String ext) throws IOException {
        if (!ext.equals("m3u8")) {
            // Whatever the extension, the body is the same 376 bytes of TS packets, so a reply
            // labelled video/mp4, video/x-matroska or audio/mpeg is not a valid file of that type,
            // unlike real media.
            send(ex, 200, Map.of("mp4", "video/mp4", "mkv", "video/x-matroska", "mp3", "audio/mpeg").getOrDefault(ext, "video/mp2t"), ts());
            return;
        }
        JsonNode hls = data.path("hls");
        String dir = base + "/hls/" + kind + "/" + id + "/";
        StringBuilder m3u = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:4\n");
        for (JsonNode lang : hls.path("audio"))
            m3u.append("#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",LANGUAGE=\"").append(lang.asText()).append("\",NAME=\"")
                    .append(Locale.forLanguageTag(lang.asText()).getDisplayLanguage(Locale.ENGLISH)).append("\",DEFAULT=")
                    .append(lang == hls.path("audio").get(0) ? "YES" : "NO").append(",AUTOSELECT=YES,URI=\"").append(dir).append("a-").append(lang.asText()).append(".m3u8\"\n");
        for (JsonNode lang : hls.path("subtitles"))
            m3u.append("#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"sub\",LANGUAGE=\"").append(lang.asText()).append("\",NAME=\"")
                    .append(Locale.forLanguageTag(lang.asText()).getDisplayLanguage(Locale.ENGLISH))
                    .append("\",DEFAULT=NO,AUTOSELECT=YES,URI=\"").append(dir).append("s-").append(lang.asText()).append(".m3u8\"\n");
        for (JsonNode v : hls.path("variants"))
            m3u.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(v.get(2).asInt()).append(",RESOLUTION=").append(v.get(0).asInt()).append('x')
                    .append(v.get(1).asInt()).append(",AUDIO=\"aud\"").append(hls.path("subtitles").isEmpty() ? "" : ",SUBTITLES=\"sub\"")
                    .append('\n').append(dir).append('v').append(v.get(1).asInt()).append(".m3u8\n");
        send(ex, 200, "application/vnd.apple.mpegurl", m3u.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** /hls/kind/id/track.m3u8 (a media playlist) or /hls/kind/id/track/n.ts|vtt (a segment). */
    private void hls(HttpExchange ex, String kind, String id, String track, String segment, String ext) throws IOException {
        if (segment != null) {
            if (ext.equals("vtt"))
                send(ex, 200, "text/vtt", ("WEBVTT\n\n00:00:00.000 --> 00:00:02.000\nSubtitle " + segment + "\n").getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "video/mp2t", ts());
            return;
        }
        // A film's segments together last its minutes; other media has 2-second segments.
        JsonNode film = kind.equals("movie") || kind.equals("vod") ? find("films", id) : null;
        // The EXTINF durations are only declared: every .ts segment is the same two null packets,
        // so a 90-minute film with 3 segments claims 1800 s per segment that holds no media.
        int segments = data.path("hls").path("segments").asInt(3), secs = film == null ? 2 : film.path("minutes").asInt(90) * 60 / segments;
        StringBuilder m3u = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + secs + "\n#EXT-X-MEDIA-SEQUENCE:0\n");
        for (int i = 0; i < segments; i++)
            m3u.append("#EXTINF:").append(secs).append(".000,\n").append(base).append("/hls/").append(kind).append('/').append(id).append('/').append(track)
                    .append('/').append(i).append(track.startsWith("s-") ? ".vtt\n" : ".ts\n");
        // A live list here never changes: it always names segments 0 to n-1 at media sequence 0,
        // unlike a live HLS stream, whose media sequence advances as new segments appear.
        if (!kind.equals("live") && !kind.equals("radio")) m3u.append("#EXT-X-ENDLIST\n");
        send(ex, 200, "application/vnd.apple.mpegurl", m3u.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Two MPEG-TS null packets: a tiny stream segment. */
    private static byte[] ts() {
        byte[] b = new byte[376];
        java.util.Arrays.fill(b, (byte) 0xFF);
        for (int i = 0; i < b.length; i += 188) {
            b[i] = 0x47;
            b[i + 1] = 0x1F;
            b[i + 3] = 0x10;
        }
        return b;
    }

    // ---------------------------------------------------------------- EPG

    private record Prog(String id, JsonNode ch, long start, long stop, String title, String descr) {
        boolean onAir(long now) {
            return start <= now && now < stop;
        }

        boolean archived(long now) {
            return stop <= now && start >= now - ch.path("archive").asLong(0) * 86400;
        }
    }

    /** A channel's programmes from epg_days before today to epg_days after, cycling its shows. */
    private List<Prog> guide(JsonNode ch) {
        List<Prog> list = new ArrayList<>();
        JsonNode shows = ch == null ? null : data.path("epg").get(ch.path("epg").asText());
        if (shows == null || shows.isEmpty()) return list;
        int days = data.path("epg_days").asInt(3);
        ZoneId zone = ZoneId.systemDefault();
        long t = LocalDate.now(zone).minusDays(days).atStartOfDay(zone).toEpochSecond();
        long end = LocalDate.now(zone).plusDays(days + 1).atStartOfDay(zone).toEpochSecond();
        for (int i = 0; t < end; i++) {
            JsonNode show = shows.get(i % shows.size());
            long stop = t + show.path(1).asLong(30) * 60;
            list.add(new Prog(ch.path("id").asText() + "_" + t, ch, t, stop, show.path(0).asText(), show.path(2).asText("")));
            t = stop;
        }
        return list;
    }

    // ---------------------------------------------------------------- helpers

    private JsonNode find(String list, String id) {
        for (JsonNode item : data.path(list)) if (item.path("id").asText().equals(id)) return item;
        return null;
    }

    private JsonNode episode(String id) {
        for (JsonNode s : data.path("series"))
            for (JsonNode season : s.path("seasons"))
                for (JsonNode ep : season.path("episodes")) if (ep.path("id").asText().equals(id)) return ep;
        return null;
    }

    private List<JsonNode> concat(String... lists) {
        List<JsonNode> all = new ArrayList<>();
        for (String list : lists) data.path(list).forEach(all::add);
        return all;
    }

    private List<JsonNode> channelsIn(String category) {
        List<JsonNode> list = new ArrayList<>();
        for (JsonNode c : data.path("channels")) if (inCategory(c, category)) list.add(c);
        return list;
    }

    private static boolean inCategory(JsonNode item, String category) {
        return category == null || category.isEmpty() || category.equals("*") || item.path("category").asText().equals(category);
    }

    private boolean adult(String kind, JsonNode item) {
        for (JsonNode c : data.path("categories").path(kind))
            if (c.path("id").asText().equals(item.path("category").asText())) return c.path("adult").asBoolean();
        return false;
    }

    private String categoryName(String kind, JsonNode item) {
        for (JsonNode c : data.path("categories").path(kind))
            if (c.path("id").asText().equals(item.path("category").asText())) return c.path("name").asText();
        return "";
    }

    private String icon(JsonNode item, String prefix) {
        return item.path("icon").asText(base + "/img/" + prefix + item.path("id").asText() + ".png");
    }

    private int pageSize(String kind) {
        return data.path("page_size").path(kind).asInt(14);
    }

    private static ObjectNode page(List<JsonNode> rows, int p, int size, int selected) {
        p = Math.max(1, p);
        ObjectNode js = obj().put("total_items", rows.size()).put("max_page_items", size).put("selected_item", selected).put("cur_page", p);
        ArrayNode data = js.putArray("data");
        for (int i = (p - 1) * size; i < Math.min(rows.size(), p * size); i++) data.add(rows.get(i));
        return js;
    }

    private static String stamp(long epochSecond) {
        return STAMP.format(Instant.ofEpochSecond(epochSecond).atZone(ZoneId.systemDefault()));
    }

    private static String hms(int secs) {
        return String.format(Locale.ROOT, "%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60);
    }

    private static String b64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static ObjectNode obj() {
        return JSON.createObjectNode();
    }

    private static ArrayNode arr() {
        return JSON.createArrayNode();
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    private static void json(HttpExchange ex, int code, JsonNode body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", JSON.writeValueAsBytes(body));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    /** A w x h RGB PNG whose pixel colours come from rgb(x, y). */
    private static byte[] png(int w, int h, IntBinaryOperator rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int c = rgb.applyAsInt(x, y);
                raw.write(c >> 16);
                raw.write(c >> 8);
                raw.write(c);
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
            raw.writeTo(z);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put(new byte[3]).array());
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        out.writeBytes(ByteBuffer.allocate(4).putInt(body.length).array());
        out.writeBytes(name);
        out.writeBytes(body);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
