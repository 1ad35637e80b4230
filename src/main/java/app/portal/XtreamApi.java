/*
 * Declares the Retrofit requests the client makes, each returning an hb.ApiCall handle. Most
 * target player_api.php with username and password as query parameters, choosing the operation by
 * a fixed or caller-given action. The rest reach panel endpoints for short codes, QR-code auth
 * data, TMDB season data, device registration and stream sharing. Every path is relative, so it
 * resolves against the base URL of the Retrofit instance that creates this interface. fetchUrl is
 * the exception and takes a full URL.
 */
package app.portal;

import com.selberia.client.onair_client.Model.Epg_XC;
import com.selberia.client.onair_client.Model.Loginxtremecodes.LoginResponse;
import com.selberia.client.onair_client.Model.Movie;
import com.selberia.client.onair_client.Model.QRCode.AuthCode;
import com.selberia.client.onair_client.Model.QRCode.M3uLinkQrcodeResponseFromPanel;
import com.selberia.client.onair_client.Model.QRCode.M3uQrCodeResponseFromPanel;
import com.selberia.client.onair_client.Model.SaveStreamInfoResponse;
import com.selberia.client.onair_client.Model.ShortCode.ShortCodeResponse;
import com.selberia.client.onair_client.Model.category;
import com.selberia.client.onair_client.Model.channels;
import com.selberia.client.onair_client.Model.series;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;
import hb.ApiCall;

public interface XtreamApi {

    //login
    @GET(
            "player_api.php"
    )
    ApiCall<LoginResponse> login(@Query("username") String str, @Query("password") String str2);

    //vod category list
    @GET(
            "player_api.php?action=get_vod_categories"
    )
    ApiCall<ArrayList<category>> getVodCategories(@Query("username") String str, @Query("password") String str2);

    /**
     * The caller supplies the action, unlike the requests with a fixed action, and category_id
     * narrows the list.
     */
    @GET(
            "player_api.php"
    )
    ApiCall<ArrayList<channels>> getLiveStreamsByCategory(
            @Query("username") String username,
            @Query("password") String password,
            @Query("action") String action,
            @Query("category_id") String categoryId
    );

    /**
     * No category is passed, so all VOD streams are requested. getVodStreamsByCategory uses the
     * same action with a category_id.
     */
    @GET(
            "player_api.php?action=get_vod_streams"
    )
    ApiCall<ArrayList<Movie>> getVodStreams(
            @Query("username") String username,
            @Query("password") String password
    );


    /**
     * stream_id is sent as text here, while getShortEpg sends it as an int.
     */
    @GET(
            "player_api.php?action=get_simple_data_table"
    )
    ApiCall<Epg_XC> getSimpleDataTable(
            @Query("username") String username,
            @Query("password") String password,
            @Query("stream_id") String streamId
    );
    //vod streams by category
    @GET(
            "player_api.php?action=get_vod_streams"
    )
    ApiCall<ArrayList<Movie>> getVodStreamsByCategory(@Query("username") String username, @Query("password") String password, @Query("category_id") String str3);

    /**
     * The same request as getLiveStreamsByCategory but without a category filter. The caller still
     * chooses the action.
     */
    @GET(
            "player_api.php"
    )
    ApiCall<ArrayList<channels>> getLiveStreams(
            @Query("username") String username,
            @Query("password") String password,
            @Query("action") String action
    );

    @GET(
            "player_api.php?action=get_series_categories"
    )
    ApiCall<ArrayList<category>> getSeriesCategories(@Query("username") String str, @Query("password") String str2);

    @GET("player_api.php?action=get_series")
    ApiCall<ArrayList<series>> getSeriesByCategory(
            @Query("username") String username,
            @Query("password") String password,
            @Query("category_id") String category_id
    );

    @GET(
            "player_api.php?action=get_series"
    )
    ApiCall<ArrayList<series>> getSeries(@Query("username") String str, @Query("password") String str2);



    @GET
    ApiCall<String> fetchUrl(@Url String url);

    /**
     * Retrofit URL-encodes the short code before inserting it into the path.
     */
    @GET(
            "get_m3u_portal/{shortCode}"
    )
    ApiCall<ShortCodeResponse> getM3uPortalByShortCode(@Path("shortCode") String shortCode);

    /**
     * The action decides which category list is returned. All of them are parsed into the same
     * category type.
     */
    @GET(
            "player_api.php"
    )
    ApiCall<ArrayList<category>> getCategoriesByAction(@Query("username") String str, @Query("password") String str2, @Query("action") String str3);

    /**
     * vod_id is sent as an int, and the reply is parsed into a single Movie.
     */
    @GET(
            "player_api.php?action=get_vod_info"
    )
    ApiCall<Movie> getVodInfo(@Query("username") String str, @Query("password") String str2, @Query("vod_id") int i);

    /**
     * The series info reply is returned as a raw String for the caller to parse.
     */
    @GET(
            "player_api.php?action=get_series_info"
    )
    ApiCall<String> getSeriesInfo(@Query("username") String str, @Query("password") String str2, @Query("series_id") int i);
    /**
     * Relative path without player_api.php. It takes a TMDB id and season number and returns the
     * raw String body.
     */
    @GET(
            "get_season_episodes_tmdb_data"
    )
    ApiCall<String> getSeasonEpisodesTmdb(@Query("tmdb_id") int i, @Query("season_number") int i2);

    @GET("api/auth_code")
    ApiCall<AuthCode> getAuthCode(@Query("mac") String macAddress);

    /**
     * Both QR-code lookups put the id into the path and parse the reply into their own panel
     * response types.
     */
    @GET("api/xtream_data_call/{id}")
    ApiCall<M3uQrCodeResponseFromPanel> getXtreamData(@Path("id") String id);

    @GET("api/m3u_link_data_call/{id}")
    ApiCall<M3uLinkQrcodeResponseFromPanel> getM3uLinkData(@Path("id") String id);

    @FormUrlEncoded
    @POST("save_device_entry")
    ApiCall<String> saveDeviceEntry(
            @Field("real_mac") String realMac,
            @Field("on_air_mac") String onAirMac,
            @Field("device_info") String deviceInfo,
            @Field("ip_address") String ipAddress,
            @Field("portal_preference") String portalPreference,
            @Field("on_air_version") String onAirVersion,
            @Field("firmware_version") String firmWareVersion,
            @Field("android_device_id") String androidDeviceId,
            @Field("device_name") String deviceName,
            @Field("model") String model,
            @Field("serial") String serial,
            @Field("manufacturer") String manufacturer,
            @Field("user") String user,
            @Field("board") String board
    );

    /**
     * Shares a stream with the device whose MAC is rmac; the panel answers with a message.
     */
    @FormUrlEncoded
    @POST("save_stream_info")
    ApiCall<SaveStreamInfoResponse> saveStreamInfo(
            @Field("rmac") String rmac,
            @Field("smac") String smac,
            @Field("title") String title,
            @Field("stream") String stream,
            @Field("tmdb") String tmdb,
            @Field("duration") String duration,
            @Field("image_url") String imageUrl,
            @Field("rating") String rating,
            @Field("description") String description,
            @Field("type") String type,
            @Field("season_name") String seasonName,
            @Field("episode_name") String episodeName
    );
    /**
     * The limit of 3 is fixed in the path, so each call asks for at most three EPG entries for the
     * stream.
     */
    @GET(
            "player_api.php?action=get_short_epg&limit=3"
    )
    ApiCall<Epg_XC> getShortEpg(
            @Query("username") String username,
            @Query("password") String password,
            @Query("stream_id") int streamId
    );

}
