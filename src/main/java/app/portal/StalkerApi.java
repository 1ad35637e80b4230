/*
 * Declares the Retrofit calls the client makes to a portal and to a panel service. Most methods
 * take a full @Url, so the caller chooses the endpoint and query action, and they also take
 * cookie, authorization, referer and host values. Those url-based methods also send a fixed header
 * set that presents the client as a set-top box browser. getToken has no authorization parameter,
 * so it can run before a token is held. getTmdbData, getStalkerData and getShortCode use paths
 * relative to the Retrofit base URL and carry no fixed headers.
 */
package app.portal;

import com.selberia.client.onair_client.Model.QRCode.StalkerQrcodeResponseFromPanel;
import com.selberia.client.onair_client.Model.ShortCode.ShortCodeResponse;
import com.selberia.client.onair_client.Model.StalkerPortal.Radio.Radio;
import com.selberia.client.onair_client.Model.StalkerPortal.channel.Channel;
import com.selberia.client.onair_client.Model.StalkerPortal.epg.EpgTable;
import com.selberia.client.onair_client.Model.StalkerPortal.epg.EpgWeekJs;
import com.selberia.client.onair_client.Model.StalkerPortal.genres.Genres;
import com.selberia.client.onair_client.Model.StalkerPortal.getlink.GetLink;
import com.selberia.client.onair_client.Model.StalkerPortal.series.Series;
import com.selberia.client.onair_client.Model.StalkerPortal.shortEpg.ShortEpg;
import com.selberia.client.onair_client.Model.StalkerPortal.token.Token;
import com.selberia.client.onair_client.Model.StalkerPortal.vod.Vod;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * StalkerApi
 * 
 * Retrofit interface for the Stalker portal and panel endpoints.
 */
public interface StalkerApi {
    
    /**
     * The path is relative, so it resolves against the base URL of the Retrofit instance that
     * created this interface. No device headers are attached, and a null argument is left out of
     * the query instead of being sent.
     */
    @GET("get_tmdb_data")
    Call<String> getTmdbData(
            @Query("type") String type,
            @Query("name") String name,
            @Query("tmdb_id") String tmdb_id
    );

    /**
     * The url argument replaces the base URL entirely, and c is appended as the cmd query value
     * after any query url already has, so ?a=1 becomes ?a=1&cmd=value. The Host value is sent as
     * given, not taken from url. A null header argument is skipped.
     */
    @GET
    @Headers({
            "Content-type: application/x-www-form-urlencoded",
            "Connection: Keep-Alive",
            "User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG200 stbapp ver: 4 rev: 2738 Mobile Safari/533.3",
            "X-User-Agent: Model: MAG254; Link: Ethernet",
            "Accept: */*"
    })
    Call<GetLink> getLink(
            @Url String url,
            @Query("cmd") String c,
            @Header("Cookie") String cookie,
            @Header("Authorization") String token,
            @Header("Referer") String domain,
            @Header("Host") String host
    );

    /**
     * Takes no query parameters, so any type or action selection must be inside url. getGenres,
     * getGenresAlt and getGenresList have the same fixed headers and parameters and differ only by
     * name.
     */
    @GET
    @Headers({
            "Content-type: application/x-www-form-urlencoded", 
            "Connection: Keep-Alive", 
            "User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG200 stbapp ver: 4 rev: 2738 Mobile Safari/533.3", 
            "X-User-Agent: Model: MAG254; Link: Ethernet",
            "Accept: */*"
    })//genres api
    Call<Genres> getGenres(
            @Url String url,
            @Header("Cookie") String cookie,
            @Header("Authorization") String token,
            @Header("Referer") String domain,
            @Header("Host") String host
            );

    /**
     * Returns the raw body as a String. That needs a converter able to produce String on the
     * Retrofit builder, or the call cannot be created. It sends the 2116 user agent revision
     * rather than 2738.
     */
    @GET
    @Headers({
            "Content-type: application/x-www-form-urlencoded",
            "Connection: Keep-Alive",
            "User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG200 stbapp ver: 4 rev: 2116 Mobile Safari/533.3",
            "X-User-Agent: Model: MAG254; Link: Ethernet",
            "Accept: */*"
    })//watch link
    Call<String> getChannelUrl(
            @Url String url,
            @Query("ch_id") String c,
            @Header("Cookie") String cookie,
            @Header("Authorization") String token,
            @Header("Referer") String domain,
            @Header("Host") String host
    );

    /**
     * Same annotations and parameters as getGenres and getGenresList.
     */
    @GET
    @Headers({
            "Content-type: application/x-www-form-urlencoded",
            "Connection: Keep-Alive",
            "User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG200 stbapp ver: 4 rev: 2738 Mobile Safari/533.3",
            "X-User-Agent: Model: MAG254; Link: Ethernet",
            "Accept: */*"
    })//Channel genres
    Call<Genres> getGenresAlt(
            @Url String url,
            @Header("Cookie") String cookie,
            @Header("Authorization") String token,
            @Header("Referer") String domain,
            @Header("Host") String host
    );

    /**
     * Differs from getLink only in sending the 2116 user agent revision; getLinkAlt is identical
     * to it.
     */
    @GET
    @Headers({
            "Content-type: application/x-www-form-urlencoded",
            "Connection: Keep-Alive",
            "User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG200 stbapp ver: 4 rev: 2116 Mobile Safari/533.3",
            "X-User-Agent: Model: MAG254; Link: Ethernet",
            "Accept: */*"
    })// episode link
    Call<GetLink> getLinkLegacy(
            @Url String url,
            @Query("cmd") String c,
            @Header("Cookie") String cookie,
            @Header("Authorization") String token,
            @Header("Referer") String domain,
            @Header("Host") String host
    );

    /**
     * Query values are appended in parameter order: season_id, episode_id, category, p, movie_id.
     * A null String is dropped, but page is an int and is always sent, so 0 becomes p=0.
     */
    @GET
    @Headers({
            "Content-type: application/x-www-form-urlencoded",
            "Connection: Keep-Alive",
            "User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG200 stbapp ver: 4 rev: 2738 Mobile Safari/533.3",
            "X-User-Agent: Model: MAG254; Link: Ethernet",
            "Accept: */*"
    }) //Series episode list url
    Call<String> getSeriesEpisodeUrl(
            @Url String url,
            @Query("season_id") String season_id,
            @Query("episode_id") String episode_id,
            @Query("category") String category,
            @Query("p") int page,
            @Query("movie_id") String movie_id,
            @Header("Cookie") String cookie,
            @Header("Authorization") String token,
            @Header("Referer") String domain,
            @Header("Host") String host
    );
    
    /**
     * Takes no query parameters, so the whole request, including any action, is carried by url.
     * The body comes back as raw text.
     */
    @GET 
    @Headers({
            "Content-type: application/x-www-form-urlencoded",
            "Connection: Keep-Alive",
            "User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG200 stbapp ver: 4 rev: 2116 Mobile Safari/533.3",
            "X-User-Agent: Model: MAG254; Link: Ethernet",
            "Accept: */*"
    })
    Call<String> fetchStatus(
            @Url String url,
            @Header("Cookie") String cookie,
            @Header("Authorization") String token,
            @Header("Referer") String domain,
            @Header("Host") String host
    );
    
    /**
     * Identical to getLinkLegacy in annotations and parameters; the two differ only by name.
     */
    @GET
    @Headers({
            "Content-type: application/x-www-form-urlencoded",
            "Connection: Keep-Alive",
            "User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG200 stbapp ver: 4 rev: 2116 Mobile Safari/533.3",
            "X-User-Agent: Model: MAG254; Link: Ethernet",
            "Accept: */*"
    })// episode link - single
    Call<GetLink> getLinkAlt(
            @Url String url,
            @Query("cmd") String c,
            @Header("Cookie") String cookie,
            @Header("Authorization") String token,
            @Header("Referer") String domain,
            @Header("Host") String host
    );

    /**
     * Sends c as ch_id, as getChannelUrl and getEpgTable do, but parses the reply into ShortEpg
     * instead of raw text.
     */
    @GET
    @Headers({
            "Content-type: application/x-www-form-urlencoded",
            "Connection: Keep-Alive",
            "User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG200 stbapp ver: 4 rev: 2116 Mobile Safari/533.3",
            "X-User-Agent: Model: MAG254; Link: Ethernet",
            "Accept: */*"
    })//EPG SHORT Details
    Call<ShortEpg> getShortEpg(
            @Url String url,
            @Query("ch_id") String c,
            @Header("Cookie") String cookie,
            @Header("Authorization") String token,
            @Header("Referer") String domain,
            @Header("Host") String host
    );

    /**
     * Paged listing: category and p are appended after whatever query url already has. With
     * category 10 and p 2, the request ends in category=10&p=2.
     */
    @GET
    @Headers({
            "Content-type: application/x-www-form-urlencoded",
            "Connection: Keep-Alive",
            "User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG200 stbapp ver: 4 rev: 2738 Mobile Safari/533.3",
            "X-User-Agent: Model: MAG254; Link: Ethernet",
            "Accept: */*"
    })//get vod list
    Call<Vod> getVodList(
            @Url String url,
            @Query("category") String category,
            @Query("p") int p,
            @Header("Cookie") String cookie,
            @Header("Authorization") String token,
            @Header("Referer") String domain,
            @Header("Host") String host
    );

    /**
     * Only the page number is added to url, so any other filter must already be in it.
     */
    @GET
    @Headers({
            "Content-type: application/x-www-form-urlencoded",
            "Connection: Keep-Alive",
            "User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG200 stbapp ver: 4 rev: 2738 Mobile Safari/533.3",
            "X-User-Agent: Model: MAG254; Link: Ethernet",
            "Accept: */*"
    })//get radio
    Call<Radio> getRadioChannels(
            @Url String url,
            @Query("p") int p,
            @Header("Cookie") String cookie,
            @Header("Authorization") String token,
            @Header("Referer") String domain,
            @Header("Host") String host
    );

    /**
     * c is sent as genre before p, so genre 3 page 1 appends genre=3&p=1.
     */
    @GET
    @Headers({
            "Content-type: application/x-www-form-urlencoded",
            "Connection: Keep-Alive",
            "User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG200 stbapp ver: 4 rev: 2738 Mobile Safari/533.3",
            "X-User-Agent: Model: MAG254; Link: Ethernet",
            "Accept: */*"
    })//channel list by genre
    Call<Channel> getChannelList(
            @Url String url,
            @Query("genre") String c,
            @Query("p") int p,
            @Header("Cookie") String cookie,
            @Header("Authorization") String token,
            @Header("Referer") String domain,
            @Header("Host") String host
    );

    /**
     * Here p comes before movie_id, the reverse of the order in getSeriesEpisodeUrl. Page 1 with
     * movie_id 7 appends p=1&movie_id=7.
     */
    @GET
    @Headers({
            "Content-type: application/x-www-form-urlencoded",
            "Connection: Keep-Alive",
            "User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG200 stbapp ver: 4 rev: 2738 Mobile Safari/533.3",
            "X-User-Agent: Model: MAG254; Link: Ethernet",
            "Accept: */*"
    })// get series details by movie_id
    Call<Series> getSeriesInfo(
            @Url String url,
            @Query("p") int p,
            @Query("movie_id") String c,
            @Header("Cookie") String cookie,
            @Header("Authorization") String token,
            @Header("Referer") String domain,
            @Header("Host") String host

    );

    /**
     * c is sent as search, followed by category. A null category is omitted from the URL and a
     * null search term likewise. Uses the 2116 revision.
     */
    @GET
    @Headers({
            "Content-type: application/x-www-form-urlencoded",
            "Connection: Keep-Alive",
            "User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG200 stbapp ver: 4 rev: 2116 Mobile Safari/533.3",
            "X-User-Agent: Model: MAG254; Link: Ethernet",
            "Accept: */*"
    })// search series
    Call<Series> searchSeries(
            @Url String url,
            @Query("search") String c,
            @Query("category") String category,
            @Header("Cookie") String cookie,
            @Header("Authorization") String token,
            @Header("Referer") String domain,
            @Header("Host") String host
    );

    /**
     * The only url-based method without an Authorization parameter, so it is the one portal call
     * that needs no token beforehand. Cookie, referer and host are still sent.
     */
    @GET
    @Headers({
            "Content-type: application/x-www-form-urlencoded",
            "Connection: Keep-Alive",
            "User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG200 stbapp ver: 4 rev: 2738 Mobile Safari/533.3",
            "X-User-Agent: Model: MAG254; Link: Ethernet",
            "Accept: */*"
    }) //Auth token
    Call<Token> getToken(
            @Url String url,
            @Header("Cookie") String cookie,
            @Header("Referer") String domain,
            @Header("Host") String host
    );

    /**
     * Relative path with id inserted as one path segment. The value is URL-encoded, so a slash
     * inside id is escaped rather than starting a new segment.
     */
    @GET("api/stalker_data_call/{id}")
    Call<StalkerQrcodeResponseFromPanel> getStalkerData(@Path("id") String id);

    /**
     * Same query shape and the same 2116 revision as searchSeries, but the reply is parsed into
     * Vod.
     */
    @GET
    @Headers({
            "Content-type: application/x-www-form-urlencoded",
            "Connection: Keep-Alive",
            "User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG200 stbapp ver: 4 rev: 2116 Mobile Safari/533.3",
            "X-User-Agent: Model: MAG254; Link: Ethernet",
            "Accept: */*"
    }) //Vod Search
    Call<Vod> searchVod(
            @Url String url,
            @Query("search") String c,
            @Query("category") String category,
            @Header("Cookie") String cookie,
            @Header("Authorization") String token,
            @Header("Referer") String domain,
            @Header("Host") String host
    );

    /**
     * Uses category then p in the same order as getVodList, but parses into Series.
     */
    @GET 
    @Headers({
            "Content-type: application/x-www-form-urlencoded",
            "Connection: Keep-Alive",
            "User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG200 stbapp ver: 4 rev: 2738 Mobile Safari/533.3",
            "X-User-Agent: Model: MAG254; Link: Ethernet",
            "Accept: */*"
    })//Series List
    Call<Series> getSeriesList(
            @Url String url,
            @Query("category") String c,
            @Query("p") int p,
            @Header("Cookie") String cookie,
            @Header("Authorization") String token,
            @Header("Referer") String domain,
            @Header("Host") String host
    );

    /**
     * No paging parameter, so the list comes from one response for whatever url selects.
     */
    @GET
    @Headers({
            "Content-type: application/x-www-form-urlencoded",
            "Connection: Keep-Alive",
            "User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG200 stbapp ver: 4 rev: 2738 Mobile Safari/533.3",
            "X-User-Agent: Model: MAG254; Link: Ethernet",
            "Accept: */*"
    })//fetch category names
    Call<Genres> getGenresList(
            @Url String url,
            @Header("Cookie") String cookie,
            @Header("Authorization") String token,
            @Header("Referer") String domain,
            @Header("Host") String host
    );

    /**
     * Relative path on the base URL with no device headers. Like getStalkerData, a null id
     * throws.
     */
    @GET("get_stalker_portal/{id}")
    Call<ShortCodeResponse> getShortCode(@Path("id") String id);

    /**
     * Appends series after cmd. A null series is left out, and the request then has the same shape
     * and headers as getVodLink.
     */
    @GET
    @Headers({
            "Content-type: application/x-www-form-urlencoded",
            "Connection: Keep-Alive",
            "User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG200 stbapp ver: 4 rev: 2738 Mobile Safari/533.3",
            "X-User-Agent: Model: MAG254; Link: Ethernet",
            "Accept: */*"
    })//Series link
    Call<GetLink> getSeriesLink(
            @Url String url,
            @Query("cmd") String c,
            @Query("series") String series,
            @Header("Cookie") String cookie,
            @Header("Authorization") String token,
            @Header("Referer") String domain,
            @Header("Host") String host
    );

    /**
     * Headers and parameters match getLink exactly, 2738 revision included.
     */
    @GET
    @Headers({
            "Content-type: application/x-www-form-urlencoded",
            "Connection: Keep-Alive",
            "User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG200 stbapp ver: 4 rev: 2738 Mobile Safari/533.3",
            "X-User-Agent: Model: MAG254; Link: Ethernet",
            "Accept: */*"
    }) //vod link
    Call<GetLink> getVodLink(
            @Url String url,
            @Query("cmd") String c,
            @Header("Cookie") String cookie,
            @Header("Authorization") String token,
            @Header("Referer") String domain,
            @Header("Host") String host
    );

    /**
     * Unlike getChannelList, it takes no genre or page, so one response for url is all it returns.
     */
    @GET
    @Headers({
            "Content-type: application/x-www-form-urlencoded", 
            "Connection: Keep-Alive", 
            "User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG200 stbapp ver: 4 rev: 2738 Mobile Safari/533.3", 
            "X-User-Agent: Model: MAG254; Link: Ethernet",
            "Accept: */*"
    })//fetch live channels
    Call<Channel> getAllChannels(
            @Url String url,
            @Header("Cookie") String cookie,
            @Header("Authorization") String token,
            @Header("Referer") String domain,
            @Header("Host") String host
    );

    /**
     * The only method whose X-User-Agent reports a Wifi link instead of Ethernet. The body is
     * returned as raw text.
     */
    @GET //Network Info
    @Headers({
            "Content-type: application/x-www-form-urlencoded", 
            "Connection: Keep-Alive", 
            "User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG200 stbapp ver: 4 rev: 2738 Mobile Safari/533.3", 
            "X-User-Agent: Model: MAG254; Link: Wifi",
            "Accept: */*"
    })//network info api request
    Call<String> getNetworkInfo(
            @Url String url,
            @Header("Cookie") String cookie,
            @Header("Authorization") String token,
            @Header("Referer") String domain,
            @Header("Host") String host
    );

    /**
     * Query order is ch_id, date, p. The date is passed through as text, so its format is left to
     * the caller.
     */
    @GET
    @Headers({
            "Content-type: application/x-www-form-urlencoded",
            "Connection: Keep-Alive",
            "User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG200 stbapp ver: 4 rev: 2738 Mobile Safari/533.3",
            "X-User-Agent: Model: MAG254; Link: Ethernet",
            "Accept: */*"
    })//EPG Details
    Call<EpgTable> getEpgTable(
            @Url String url,
            @Query("ch_id") String c,
            @Query("date") String date,
            @Query("p") int page,
            @Header("Cookie") String cookie,
            @Header("Authorization") String token,
            @Header("Referer") String domain,
            @Header("Host") String host
    );

    /**
     * Takes no channel, date or page, unlike getEpgTable, so url must carry any selection.
     */
    @GET
    @Headers({
            "Content-type: application/x-www-form-urlencoded",
            "Connection: Keep-Alive",
            "User-Agent: Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG200 stbapp ver: 4 rev: 2738 Mobile Safari/533.3",
            "X-User-Agent: Model: MAG254; Link: Ethernet",
            "Accept: */*"
    })//EPG Week
    Call<EpgWeekJs> getEpgWeek(
            @Url String url,
            @Header("Cookie") String cookie,
            @Header("Authorization") String token,
            @Header("Referer") String domain,
            @Header("Host") String host
    );
}
