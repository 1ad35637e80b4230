/*
 * Runs a movie detail screen that pairs a two-page pager (category list, then a movie grid) with a
 * detail panel, an embedded video player and a trailer player. Local broadcasts drive most of it:
 * a category selection fills the grid, a movie selection fills the panel and starts a details
 * lookup, and a "vod_link" broadcast hands a stream URL to playUrl. playUrl and the error handler
 * in initializePlayer share the mutable player, trackSelector, vodLink, errorCount and the
 * companion's playerType, so every playback path calls releasePlayer before building a new player.
 * The view-building override v registers the receivers, and the overrides w and x unregister them
 * and stop the progress loop.
 */
package app.ui

import android.app.AlertDialog
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.viewpager.widget.ViewPager

import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.gson.Gson
import com.selberia.client.onair_client.Model.ExoTrackClass
import com.selberia.client.onair_client.Model.Movie
import com.selberia.client.onair_client.Model.StalkerPortal.VodFile
import com.selberia.client.onair_client.Model.StalkerPortal.vod.VodDatum
import com.selberia.client.onair_client.PlayerActivity
import com.selberia.client.onair_client.R
import com.selberia.client.onair_client.seriesInfo
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.poovam.pinedittextfield.SquarePinField
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

import adapters.PagesAdapter
import app.episodes.MovieGridAdapter
import app.history.FavoritesDatabase
import app.history.HistoryMovieDb
import app.history.WatchLaterDatabase
import app.portal.StalkerApi
import app.portal.StreamLauncher
import app.portal.PortalHelper
import portal.PortalUtils

import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

/**
 * Keeps two content models side by side. In Xtream mode the selection lives in selectedMovie and
 * movieData; in stalker mode it lives in vodDatum, vodFiles and selectedFile. Each click handler
 * checks PortalUtils for the mode and reads only its own set.
 */
class VodDetailFragment : androidx.fragment.app.n_2() {
    var timingView: TextView?=null
    var progressBar: ProgressBar?=null
    var playerLayout: RelativeLayout?=null
    var selectedMovie:Movie?=null
    var movieData:Movie?=null
    /**
     * Rebuilt as a new list by the player listener each time c0 fires. It stays null until the
     * first callback, so the audio button's catch handles an early tap.
     */
    @JvmField var audioTracks: ArrayList<ExoTrackClass>? = null
    /**
     * Built the same way as audioTracks. When it has any tracks, a "disable" entry with index -1
     * is put at position 0, so real subtitles start at position 1.
     */
    @JvmField var subtitleTracks: ArrayList<ExoTrackClass>? = null
    var videoTracks: ArrayList<ExoTrackClass>? = null
    var trackSelector: o5.e?=null
    var player: s3.k1_2?=null
    @JvmField var vodDatum: VodDatum?=null
    var playerControlsLayout: RelativeLayout?=null
    /**
     * Holds the URL most recently handed to playUrl or built for an Xtream movie. The error
     * handler reads it to rebuild the stream in another format after releasePlayer has thrown away
     * the old player.
     */
    var vodLink: String?=null
    var favoritesStore: FavoritesDatabase?=null
    var historyStore: HistoryMovieDb?=null
    var watchLaterStore: WatchLaterDatabase?=null
    var descriptionFrame: FrameLayout?=null
    var username: String?=null
    var displayMetrics: DisplayMetrics?=null
    var portalName: String?=null
    var movieInfoLayout: RelativeLayout?=null
    var prefs: SharedPreferences?=null
    @JvmField var durationView: TextView?=null
    var searchBar: EditText?=null
    var searchLayout: View?=null
    @JvmField var genresView: TextView?=null
    @JvmField var plotView: TextView?=null
    var categoryId: String?=null
    @JvmField var ageView: TextView?=null
    var searchDialog: Dialog?=null
    @JvmField var releaseDateView: TextView?=null
    var forwardButton: ImageView?=null
    @JvmField var movieNameView: TextView?=null
    var rewindButton: ImageView?=null
    /**
     * Seconds still to skip forward, added up by forward taps and set back to 0 once
     * seekForwardTask runs.
     */
    var seekSeconds:Int=0
    /**
     * Same as seekSeconds, but for the rewind button and seekBackwardTask.
     */
    var rewindSeekSeconds:Int=0
    var nameView: TextView?=null
    /**
     * One handler serves both seek tasks. Each button click removes its own pending task before
     * posting it again, so quick taps merge into a single seek.
     */
    var seekHandler: Handler = Handler()
    /**
     * Runs 1 s after the last forward tap and moves the playhead by the seconds gathered. For
     * example, three taps give seekSeconds 30, so with currentPosition 60000 the target is 90000
     * ms.
     */
    val seekForwardTask = object : Runnable {
        override fun run() {
            try {
                seekTimeView!!.setText("")
                val currentPosition = player!!.W()
                val target = seekSeconds * 1000L + currentPosition
                // A target past the duration skips the seek entirely instead of clamping it.
                // seekSeconds is still reset below, so the gathered taps are thrown away.
                if (target <= player!!.getDuration()) {
                    // Playback is toggled off around the seek and back on afterwards, using the
                    // same u(false)/u(true) calls as the play/pause button.
                    player!!.u(false)
                    player!!.c0(target)
                    player!!.u(true)
                }
                seekSeconds = 0
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }
    /**
     * Mirror of seekForwardTask. For example, two taps at position 15000 give 15000 - 20000 =
     * -5000, which fails the check below, so no seek happens and the count is cleared.
     */
    val seekBackwardTask = object : Runnable {
        override fun run() {
            try {
                seekTimeView!!.setText("")
                val currentPosition = player!!.W()
                val target = currentPosition - rewindSeekSeconds * 1000L
                if (target >= 0L) {
                    player!!.u(false)
                    player!!.c0(target)
                    player!!.u(true)
                }
                rewindSeekSeconds = 0
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }
    @JvmField var backdropView: ImageView?=null
    /**
     * Empty until something sets it; both movie receivers put it back to "" when a new title is
     * picked.
     */
    @JvmField var trailerId: String?=""
    var seekTimeView: TextView? = null
    var pager: ViewPager?=null
    var groupsPage:CategoriesFragment?=null
    var moviesPage:GridFragment?=null
    var dotsIndicator: DotsIndicator?=null
    var playPauseButton: ImageView?=null
    @JvmField var trailerButton: ImageView?=null
    var searchButton: ImageView? = null
    var categoryName:String?=null
    @JvmField var titleLogo: ImageView?=null
    var selectedFile:VodFile?=null
    var playerView: PlayerView?=null
    var trailerPlayer: YouTubePlayerView?=null
    var categoryCountView: TextView?=null
    @JvmField var playMovieButton:ImageView?=null
    /**
     * Rebuilt from the track list on every dialog open, so the dialog's positions line up
     * one-to-one with the list entries.
     */
    var subtitleLabels:Array<String>?= arrayOf()
    var audioLabels:Array<String>?= arrayOf()
    var audioTrackButton: ImageView?=null
    var subtitleTrackButton: ImageView?=null
    /**
     * Makes sure the progress loop is posted only once per title. The player listener sets it on
     * its first c0, and the movie receivers and C clear it.
     */
    var progressScheduled = false
    var fullscreenButton: ImageView?=null
    /**
     * Error retries used for the current stream. The error handler reads it and then increments
     * it, and it goes back to 0 when state 3 arrives or an m3u movie is picked.
     */
    var errorCount = 0

    /**
     * Stalker file list for the selected title. stalkerMovieReceiver clears it and loadVodFiles
     * refills it through its callback. The play button reads index 0 to choose between the quality
     * picker and the series screen.
     */
    @JvmField var vodFiles: ArrayList<VodFile> = ArrayList()
    val hideHandler: Handler = Handler()
    /**
     * Hides the control overlay if it is still showing. The player-view tap posts it after 5 s and
     * a resume posts it after 3 s.
     */
    val hideControlsTask = object : Runnable {
        override fun run() {
            if (playerControlsLayout?.visibility == View.VISIBLE) {
                playerControlsLayout?.visibility = View.GONE
            }
        }
    }


    /**
     * Holds state shared by every instance plus static loaders that fire network calls; their
     * results come back through callback classes that take the fragment as an argument.
     */
    companion object Loaders{
        @JvmField
        var playerType = "videoextractor"
        @JvmField
        var rootLayout: RelativeLayout? = null
        @JvmField
        var categoryNameView: TextView?=null

        // A track index of -1 turns the renderer off, any other index selects that track group
        @JvmStatic
        fun applyTrackSelection(fragment: VodDetailFragment, trackIndex: Int, trackGroups: x4.e0_2?, rendererIndex: Int) {
            // Both branches read the current parameters from the fragment's trackSelector, change
            // one renderer's entry in the builder and write it back. Calling this before
            // initializePlayer has set trackSelector throws a NullPointerException.
            val selector: o5.e
            val parametersBuilder: o5.e.c_2.a_2
            if (trackIndex == -1) {
                selector = fragment.trackSelector!!
                parametersBuilder = selector.e()
                parametersBuilder.e(rendererIndex)
            } else {
                // Built from trackIndex; trackGroups and rendererIndex come from the caller,
                // usually taken from an ExoTrackClass entry.
                val override = o5.e.d_2(intArrayOf(0), trackIndex, 0)
                selector = fragment.trackSelector!!
                parametersBuilder = selector.e()
                parametersBuilder.f(rendererIndex, trackGroups, override)
            }
            selector.l(parametersBuilder)
        }

        @JvmStatic
        fun loadVodFiles(w1: VodDetailFragment, i1: Int) {
            try {
                // The saved "mac" preference is URL-encoded for the cookie, while the serial is
                // generated from the raw value.
                val encodedMac = URLEncoder.encode(w1.prefs!!.getString("mac",""), "UTF-8")

                // Cookie header made of a session placeholder, the encoded MAC, the generated
                // serial, fixed language fields and the URL-encoded default time-zone id.
                val cookie = "PHPSESSID=null;" +
                        "mac=$encodedMac;" +
                        "sn=${PortalUtils.generateSerial(w1.prefs!!.getString("mac",""))};" +
                        "stb_lang=English language=en;" +
                        "timezone=${URLEncoder.encode(TimeZone.getDefault().id, "UTF-8")};"

                val authorization =  "Authorization" + " Bearer " + w1.prefs!!.getString("token","")

                val api:StalkerApi = PortalUtils.getRetrofit(w1.prefs!!.getString("url","")!!
                        .let { val seg = Uri.parse(it).lastPathSegment!!; it.substringBeforeLast(seg) + it.substringAfterLast(seg, "") }).b(StalkerApi::class.java)

                // The full request URL is the saved portal URL with PortalUtils.apiPath appended,
                // unlike the trimmed base above.
                val requestUrl = w1.prefs!!.getString("url","") +  PortalUtils.apiPath

                val datum = w1.vodDatum!!

                // Sends category and item id from vodDatum and the page number i1, with the portal
                // host as both referer-style URL and host. VodSeasonCallback receives the same
                // fragment and page. Any exception, such as missing preferences, is only printed.
                api.getSeriesEpisodeUrl(requestUrl,"0","0", datum.categoryId, i1, datum.id, cookie, authorization,
                        "http://" + Uri.parse(w1.prefs!!.getString("url","")).host,
                        Uri.parse(w1.prefs!!.getString("url","")).host).B(VodSeasonCallback(w1, i1))
            }catch (e:Exception){
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun loadMovieInfo(w1: VodDetailFragment, s1: String?, s2: String?, movie: Movie?, movie1: Movie?){
            // Cleared before the request goes out, so until the callback fills it, no earlier
            // title's details stay readable there.
            PortalUtils.currentMovieDetails = null

            val api: StalkerApi = PortalUtils.getRetrofit(PortalUtils.detailsBaseUrl).b(StalkerApi::class.java)

            // Callers pass either a name with an empty id (no TMDB id known) or an empty name with
            // the id; MovieDetailsCallback gets both movie objects.
            api.getTmdbData("movie", s1, s2).B(MovieDetailsCallback(w1, movie, movie1))
        }

        @JvmStatic
        fun loadVodInfo(w1: VodDetailFragment, datum: VodDatum) {
            // Same pattern as loadMovieInfo, but the name and id are read from the stalker datum,
            // whose tmdb_id stalkerMovieReceiver has already normalised.
            PortalUtils.currentMovieDetails = null

            val api: StalkerApi = PortalUtils.getRetrofit(PortalUtils.detailsBaseUrl).b(StalkerApi::class.java)

            api.getTmdbData("movie", datum.name, datum.tmdb_id.toString()).B(VodDetailsCallback(w1, datum))
        }
    }

    /**
     * Hands every check to the platform's default HTTPS hostname verifier, so it accepts exactly
     * what HttpsURLConnection's default accepts. The error handler installs it on its retry HTTP
     * client.
     */
    class DefaultHostnameVerifier : HostnameVerifier {
        override fun verify(s: String?, session: SSLSession?): Boolean {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, session)
        }
    }

    /**
     * Repaints "position / duration" every 500 ms while progressStopped is false. It keeps posting
     * itself even after player becomes null, and the movie receivers and C remove it explicitly.
     */
    val progressUpdateTask = object : Runnable {
        override fun run() {
            try {
                if(player != null){
                    val duration = player!!.getDuration()
                    val currentPosition = player!!.W()

                    var tduration: Long = 0

                    // A negative duration is shown as 0. For example, a stream with no duration
                    // yet reads "01:23 / 00:00", in whatever format PortalUtils.formatDuration
                    // produces.
                    if (player!!.getDuration() >= 0)
                        tduration = duration

                    val timeString = PortalUtils.formatDuration(currentPosition)

                    val totalDurationString = PortalUtils.formatDuration(tduration)

                    timingView!!.setText("$timeString / $totalDurationString")

                    try{
                        if (player!!.W() != 0L){
                            player!!.W()
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                    }

                }
                // Only the flag stops the loop; w, A and x set it, and C clears it again before
                // playback restarts.
                if (!progressStopped) {
                    progressHandler.postDelayed(this, 500)
                }
            }catch(e:Exception){
                e.printStackTrace()
            }
        }
    }
    var progressStopped: Boolean = false
    var progressHandler: Handler = Handler()
    /**
     * Passed as the checked item when the audio dialog opens; the listener classes can change it.
     */
    @JvmField var audioTrackIndex:Int=0
    /**
     * Checked subtitle position; the subtitle button resets it to 1 when it points past the
     * current list.
     */
    @JvmField var subtitleTrackIndex:Int=0
    /**
     * Position of the selected movie, taken from the movie broadcasts and handed to
     * PortalUtils.currentAdapter in C.
     */
    var position:Int=0
    var youTubePlayer: fa.e? = null
    // The movie page is a GridFragment, whose list this screen calls recyclerView.
    private val GridFragment.recyclerView get() = list

    /**
     * Builds the screen, wires every button to the shared player state and registers the broadcast
     * receivers. Broadcasts sent before this runs are not seen.
     */
    override fun v(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.content_movies_page, container, false)

        descriptionFrame = view.findViewById(R.id.description_frame)
        categoryNameView = view.findViewById(R.id.cat_name)
        categoryCountView = view.findViewById(R.id.cat_count)

        // Both pages are made here, and the pager adapter later holds them at positions 0 and 1.
        groupsPage = CategoriesFragment("movies")
        moviesPage = GridFragment("movies")
        dotsIndicator = view.findViewById(R.id.dots_indicator)
        forwardButton = view.findViewById(R.id.forward_btn)
        rewindButton = view.findViewById(R.id.rewind_btn)
        seekTimeView = view.findViewById(R.id.seek_time)
        rootLayout = view.findViewById(R.id.root_layout)
        // Stays hidden until either movie receiver gets its first selection and makes it visible.
        rootLayout!!.visibility = View.INVISIBLE
        pager = view.findViewById(R.id.pager)

        pager!!.b(object : ViewPager.i_2{
            override fun a(f1: Float, i1: Int) {

            }

            override fun b(i1: Int) {

            }

            // Changes the header to match the page. Page 0 shows the upper-cased groups label
            // aligned to the start with no count; page 1 shows the last categoryName centred with
            // the count.
            override fun c(i1: Int) {
                when (i1) {
                    0 -> {
                        categoryNameView!!.setText(r(R.string.groups_text).uppercase(Locale.getDefault()))
                        categoryNameView!!.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                        categoryCountView!!.visibility = View.INVISIBLE

                    }
                    1 -> {
                        categoryNameView!!.setText(categoryName)
                        categoryNameView!!.textAlignment = View.TEXT_ALIGNMENT_CENTER
                        categoryCountView!!.visibility = View.VISIBLE
                    }
                }
            }

        })
        // The order the pages are added sets their indices: groups at 0, movies at 1. The page
        // callback above and categoriesReceiver's switch to currentItem 1 both depend on that.
        val adapter = PagesAdapter(i())

        adapter.addFragment(groupsPage)

        adapter.addFragment(moviesPage)

        pager!!.setAdapter(adapter)

        dotsIndicator!!.setViewPager(pager)

        prefs = PortalUtils.getPreferences(h())

        username = prefs!!.getString("username", "")

        portalName = prefs!!.getString("portalName", "")

        this.playPauseButton = view.findViewById(R.id.play_pause_btn)

        this.trailerButton = view.findViewById(R.id.trailer_btn)

        this.searchButton = view.findViewById(R.id.search_btn)

        // The search layout and dialog are made once and reused, so the text stays between
        // openings.
        this.searchLayout = LayoutInflater.from(h()).inflate(R.layout.search_layout, null)

        this.searchBar = searchLayout!!.findViewById(R.id.search_bar)

        this.searchDialog = Dialog(h())

        searchDialog!!.setContentView(searchLayout)

        searchDialog!!.window!!.setBackgroundDrawable(null)

        searchDialog!!.window!!.decorView.layoutDirection = View.LAYOUT_DIRECTION_LTR


        searchButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (!searchDialog!!.isShowing) {
                    searchDialog!!.show()
                }
            }
        })

        // Search only works in stalker mode; in other modes the action is not handled here.
        if (PortalUtils.isStalkerMode(h())) {
            searchBar!!.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(view: TextView, i1: Int, event: KeyEvent?): Boolean {
                    try {
                        // Reacts only to the IME search action and never inside the local fav,
                        // custom_history or watch_later lists. Until a category broadcast sets
                        // categoryId, the non-null assertion throws and the catch swallows it, so
                        // search does nothing.
                        if (i1 == EditorInfo.IME_ACTION_SEARCH && !categoryId!!.equals("fav", ignoreCase = true) && !categoryId!!.equals("custom_history", ignoreCase = true) && !categoryId!!.equals("watch_later", ignoreCase = true)) {
                            if (searchDialog!!.isShowing)
                                searchDialog!!.cancel()

                            // Non-empty text runs a query through StreamLauncher.loadGenres. Empty
                            // text reloads the whole category into the same grid, so clearing the
                            // box undoes a search.
                            if(!view.text.toString().isEmpty()){
                                StreamLauncher.loadGenres(h(), prefs, categoryId, view.text.toString(), moviesPage!!.recyclerView)
                            }else{
                                PortalUtils.isDebug = true
                                StreamLauncher.loadCategoryMovies(prefs!!.getString("token", ""), prefs!!.getString("mac", ""), prefs!!
                                        .getString("url", ""), h(), moviesPage!!.recyclerView, categoryId)
                            }
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                    // Always returns true, so the editor action counts as handled even when
                    // nothing was searched.
                    return true
                }
            }
            )
        }

        // Cleared at start-up; categoriesReceiver later sets it to the local list id in use, or to
        // null for portal categories.
        PortalUtils.pendingUrl = null

        favoritesStore = FavoritesDatabase(h())

        historyStore = HistoryMovieDb(h())

        watchLaterStore = WatchLaterDatabase(h())

        // Hides the info panel and the embedded player, shows the trailer view and passes
        // trailerId to the trailer player. youTubePlayer is only set once the trailer listener's c
        // callback has run.
        trailerButton?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                if(movieInfoLayout?.visibility == View.VISIBLE){
                    movieInfoLayout?.visibility = View.GONE
                }
                playerLayout?.visibility = View.GONE
                trailerPlayer?.visibility = View.VISIBLE
                youTubePlayer!!.g(trailerId, 0f)
            }
        })

        // Starts hidden, and both movie receivers hide it again on every new selection.
        trailerButton?.visibility = View.GONE

        playerControlsLayout = view.findViewById(R.id.player_controls_layout)

        nameView = view.findViewById(R.id.name)

        audioTrackButton = view.findViewById(R.id.audio_track)

        subtitleTrackButton = view.findViewById(R.id.subtitle_track)

        audioTrackButton?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                try {
                    // Labels are rebuilt from audioTracks on each tap. If the player listener has
                    // not run yet, audioTracks is null and the catch shows the "No Audio Tracks"
                    // toast.
                    audioLabels = Array(audioTracks!!.size, { "" })
                    for (i1 in 0 until audioTracks!!.size) {
                        audioLabels!![i1] = audioTracks!![i1].getLabel()
                    }
                    val builder1 = AlertDialog.Builder(h(), AlertDialog.THEME_DEVICE_DEFAULT_DARK)
                    builder1.setTitle(h().getString(R.string.choose_audio_track_text))
                    builder1.setSingleChoiceItems(audioLabels, audioTrackIndex, TrackSelectListener(this@VodDetailFragment))
                    builder1.setPositiveButton(
                            o().getString(R.string.ok_text), TrackApplyListener(this@VodDetailFragment)
                    )
                    val dialog = builder1.create()
                    dialog.show()
                }catch(e:Exception){
                    Toast.makeText(h(), "No Audio Tracks Found....", Toast.LENGTH_SHORT).show()
                    e.printStackTrace()
                }
            }
        })

        subtitleTrackButton?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                try {
                    subtitleLabels = Array(subtitleTracks!!.size, { "" })
                    for (i1 in 0 until subtitleTracks!!.size) {
                        subtitleLabels!![i1] = subtitleTracks!![i1].getLabel()
                    }
                    // Clamps an index left over from an earlier title. For example, with labels
                    // [disable, English, French] and subtitleTrackIndex 5, 5 >= 3 so it becomes 1,
                    // the first real track. An empty list skips the clamp.
                    if(subtitleLabels!!.isNotEmpty() && subtitleTrackIndex >= subtitleLabels!!.size)
                        subtitleTrackIndex = 1
                    val builder1 = AlertDialog.Builder(h(),
                            AlertDialog.THEME_DEVICE_DEFAULT_DARK)
                    builder1.setTitle(r(R.string.choose_subtitle_track_text))
                    builder1.setSingleChoiceItems(subtitleLabels, subtitleTrackIndex, SubtitleSelectListener(this@VodDetailFragment))
                    builder1.setPositiveButton(
                            o().getString(R.string.ok_text), TrackApplyListener2(this@VodDetailFragment)
                    )
                    val dialog = builder1.create()
                    dialog.show()
                }catch(e:Exception){
                    Toast.makeText(h(), "No Subtitles Found....", Toast.LENGTH_SHORT).show()
                    e.printStackTrace()
                }
            }
        })

        forwardButton?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                // Each tap adds 10 s and restarts the one-second wait, so the label builds up
                // ("+10s", "+20s", ...) and the seek runs once the taps stop.
                seekSeconds += 10
                seekTimeView!!.setText("+${seekSeconds}s")
                seekHandler.removeCallbacks(seekForwardTask)
                seekHandler.postDelayed(seekForwardTask, 1000)
            }
        })

        rewindButton?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                // Same build-up as forward; the label shows the total with a minus sign.
                rewindSeekSeconds += 10
                seekTimeView!!.setText("-${rewindSeekSeconds}s")
                seekHandler.removeCallbacks(seekBackwardTask)
                seekHandler.postDelayed(seekBackwardTask, 1000)
            }
        })

        timingView = view.findViewById(R.id.timing)

        playerLayout = view.findViewById(R.id.player_layout)

        descriptionFrame = view.findViewById(R.id.description_frame)

        progressBar = view.findViewById(R.id.pb)

        titleLogo = view.findViewById(R.id.title_logo)

        movieInfoLayout = view.findViewById(R.id.movie_info_rl)

        trailerPlayer = view.findViewById(R.id.youtube_player_view)

        playMovieButton = view.findViewById(R.id.play_movie_btn)

        playMovieButton!!.visibility = View.GONE

        playerView = view.findViewById(R.id.video_view)

        fullscreenButton = view.findViewById(R.id.fullscreen_button)

        playerView!!.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                // A tap shows the overlay. When player.B() is true, the seek buttons are visible
                // and the pause icon is set; when it is false, they are made invisible and the
                // play icon is set. With no player the tap does nothing.
                if (player != null && player!!.B()) {
                    forwardButton?.visibility = View.VISIBLE
                    rewindButton?.visibility = View.VISIBLE
                    playPauseButton?.setImageResource(R.drawable.ic_baseline_pause_24)
                } else if (player != null && !player!!.B()) {
                    forwardButton?.visibility = View.INVISIBLE
                    rewindButton?.visibility = View.INVISIBLE
                    playPauseButton?.setImageResource(R.drawable.ic_baseline_play_arrow_24)
                } else {
                    return
                }
                playerControlsLayout?.visibility = View.VISIBLE
                hideHandler.removeCallbacks(hideControlsTask)
                // Any pending hide is removed first, so each tap restarts the 5 s countdown
                // instead of piling up tasks.
                hideHandler.postDelayed(hideControlsTask, 5000)
            }
        })

        playPauseButton?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                // Toggles player.u with the opposite of player.B(). After a pause no hide is
                // posted, so the overlay stays up; after a resume it hides in 3 s.
                if (player != null && player!!.B()) {

                    player!!.u(false)

                    hideHandler.removeCallbacks(hideControlsTask)

                    playPauseButton?.setImageResource(R.drawable.ic_baseline_play_arrow_24)

                    playerControlsLayout?.visibility = View.VISIBLE
                } else if (player != null && !player!!.B()) {

                    player!!.u(true)

                    playPauseButton?.setImageResource(R.drawable.ic_baseline_pause_24)

                    playerControlsLayout?.visibility = View.VISIBLE

                    hideHandler.removeCallbacks(hideControlsTask)

                    hideHandler.postDelayed(hideControlsTask, 3000)

                }
            }
        })

        fullscreenButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if(PortalUtils.isXtreamMode(h())){
                    // Writes a history row only when a movie is selected, its stream_id is not
                    // already in this user's history and the category header does not mention
                    // "xxx" or "adult" (checked lower-cased).
                    if(selectedMovie != null && !historyStore!!.getMovieIds(username).contains(selectedMovie!!.stream_id) && !categoryNameView!!.text.toString().lowercase(Locale.getDefault()).contains("xxx") && !categoryNameView!!.text.toString().lowercase(Locale.getDefault()).contains("adult") && !categoryNameView!!.text.toString().lowercase(Locale.getDefault()).contains("adults")) {
                        val store = historyStore!!
                        val movie = selectedMovie!!
                        try {
                            // Rows are inserted straight into "historymovies" only while the store
                            // reports its database open; a failed insert is printed and the launch
                            // still goes ahead.
                            if (store.isDatabaseOpen()) {
                                val values = ContentValues()
                                values.put("movie_id", movie.stream_id.toString())
                                values.put("movie_name", movie.name)
                                values.put("movie_rating", movie.rating)
                                values.put("movie_poster", movie.stream_icon)
                                values.put("container_extension", movie.container_extension)
                                values.put("added", movie.added)
                                values.put("category_id", movie.category_id)
                                values.put("username", PortalUtils.getPreferences(store.context).getString("username", ""))
                                store.database.insert("historymovies", null, values)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Hands name, icon and the built movie URL to PlayerActivity, and releases the
                    // embedded player first, so only the new screen plays.
                    val intent = Intent(h(), PlayerActivity::class.java)
                    intent.putExtra("channel_name", selectedMovie!!.name)
                    intent.putExtra("channel_icon", selectedMovie!!.stream_icon)
                    intent.putExtra("channel_url", PortalUtils.buildMovieUrl(selectedMovie!!.stream_id, h(), selectedMovie!!.container_extension))
                    releasePlayer()
                    T(intent)

                }else{
                    // The stalker history check is keyed by portalName and the numeric item id; a
                    // non-numeric id throws from parseInt here.
                    if(!historyStore!!.getMovieIds(portalName).contains(Integer.parseInt(vodDatum!!.id)) && !categoryNameView!!.text.toString().lowercase(Locale.getDefault()).contains("xxx") && !categoryNameView!!.text.toString().lowercase(Locale.getDefault()).contains("adult") && !categoryNameView!!.text.toString().lowercase(Locale.getDefault()).contains("adults"))
                        historyStore!!.addVod(vodDatum)

                    releasePlayer()
                    // Titles with files and no series replay the file chosen in the quality picker
                    // (selectedFile). Others use the datum's cmd. This path passes 1 as the last
                    // requestVodLink argument, while the play button passes 0.
                    if(vodDatum!!.hasFiles.toInt() > 0 && vodDatum!!.series.size == 0){
                        StreamLauncher.requestVodLink("/media/file_" + selectedFile!!.id + ".mpg",
                            PortalUtils.getPreferences(h()).getString("url",""),
                            PortalUtils.getPreferences(h()).getString("mac",""),
                            PortalUtils.getPreferences(h()).getString("token",""),
                            h(),vodDatum!!.name, vodDatum!!.screenshotUri, 1)
                    }else{
                        StreamLauncher.requestVodLink(vodDatum!!.cmd,
                            PortalUtils.getPreferences(h()).getString("url",""),
                            PortalUtils.getPreferences(h()).getString("mac",""),
                            PortalUtils.getPreferences(h()).getString("token",""),
                            h(),vodDatum!!.name, vodDatum!!.screenshotUri, 1)
                    }
                }
            }
        })

        playMovieButton?.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view:View){

                try{

                    // In Xtream mode the URL is built locally and played at once, with no
                    // broadcast round-trip.
                    if(PortalUtils.isXtreamMode(h())){
                        if(movieInfoLayout?.visibility == View.VISIBLE)
                            movieInfoLayout?.visibility = View.GONE
                        trailerPlayer?.visibility = View.GONE
                        playMovieButton?.visibility = View.GONE
                        youTubePlayer?.a()
                        playerLayout?.visibility = View.VISIBLE

                        if(selectedMovie != null){
                            nameView?.text = selectedMovie!!.name
                            vodLink = PortalUtils.buildMovieUrl(selectedMovie!!.stream_id, h(), selectedMovie!!.container_extension)
                            playUrl(PortalUtils.buildMovieUrl(selectedMovie!!.stream_id, h(), selectedMovie!!.container_extension))
                        }

                    }else{

                        Log.e("has_files", vodDatum!!.hasFiles.toString())

                        Log.e("series", (vodDatum!!.series != null).toString())

                        // Stalker titles fall into three cases: files and no series (quality
                        // picker or series screen), files and series (toast only), and no files
                        // (play the datum's cmd).
                        if(vodDatum!!.hasFiles.toInt() > 0 && vodDatum!!.series.size == 0){

                            // vodFiles comes from loadVodFiles. If it is still empty because the
                            // request has not returned, neither inner branch matches and the tap
                            // does nothing.
                            if(vodFiles.size > 0 && !vodFiles[0].is_season){

                                val options = arrayOfNulls<CharSequence>(vodFiles.size)
                                for(x in 0..vodFiles.size - 1){
                                    options[x] = vodFiles[x].name
                                }

                                val builder = AlertDialog.Builder(h(), AlertDialog.THEME_DEVICE_DEFAULT_DARK)

                                builder.setTitle("Select Quality")

                                builder.setItems(options) { _, item ->

                                    if(movieInfoLayout?.visibility == View.VISIBLE)
                                        movieInfoLayout?.visibility = View.GONE
                                    trailerPlayer?.visibility = View.GONE
                                    playMovieButton?.visibility = View.GONE
                                    youTubePlayer?.a()
                                    playerLayout?.visibility = View.VISIBLE

                                    nameView!!.text = vodDatum!!.name

                                    // The picked file is kept so the fullscreen button later asks
                                    // for the same file id.
                                    selectedFile = vodFiles.get(item)

                                    // Asks for a link for "/media/file_<id>.mpg". Playback starts
                                    // only when vodLinkReceiver gets a "vod_link" broadcast
                                    // carrying a URL.
                                    StreamLauncher.requestVodLink("/media/file_" + vodFiles.get(item).id + ".mpg",
                                            prefs!!.getString("url",""),
                                            prefs!!.getString("mac",""),
                                            prefs!!.getString("token",""),
                                            h(),
                                            nameView!!.text.toString(),
                                            vodDatum!!.screenshotUri,
                                            0)
                                }

                                val alert = builder.create()

                                alert.window!!.setGravity(Gravity.CENTER)

                                alert.window!!.decorView.layoutDirection = View.LAYOUT_DIRECTION_LTR

                                alert.show()

                            } else if(vodFiles.size > 0 && vodFiles[0].is_season){

                                // When the first file is a season, the whole datum goes to the
                                // seriesInfo screen as Gson JSON under "vod_data".
                                val intent = Intent(h(), seriesInfo::class.java)

                                intent.putExtra("vod_data", Gson().f(vodDatum))

                                T(intent)
                            }

                        } else if(vodDatum!!.hasFiles.toInt() > 0 && vodDatum!!.series.size > 0){

                            Toast.makeText(h(), "This is Series", Toast.LENGTH_SHORT).show()

                        } else {

                            if(movieInfoLayout?.visibility == View.VISIBLE)
                                movieInfoLayout?.visibility = View.GONE
                            trailerPlayer?.visibility = View.GONE
                            playMovieButton?.visibility = View.GONE
                            youTubePlayer?.a()
                            playerLayout?.visibility = View.VISIBLE

                            nameView!!.text = vodDatum!!.name
                            // Titles without files use the datum's cmd as the link request.
                            StreamLauncher.requestVodLink(vodDatum!!.cmd,
                                    PortalUtils.getPreferences(h()).getString("url",""),
                                    PortalUtils.getPreferences(h()).getString("mac",""),
                                    PortalUtils.getPreferences(h()).getString("token",""),
                                    h(),vodDatum!!.name, vodDatum!!.screenshotUri, 0)
                        }
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        })

        Handler().postDelayed(Runnable {
            PortalUtils.isDebug = true
        }, 100)

        V.a(trailerPlayer)

        // Hides the trailer and brings the info panel back once the state's string form is
        // "ENDED"; the "PLAYING" and "PAUSED" checks do nothing.
        val trailerListener = object : ga.a_2(){
            override fun b(e1: fa.e, d_: fa.d_2) {
                super.b(e1, d_)
                val playerState: String = d_.toString()
                Log.e("trailerviewstate", "onStateChange: $playerState")

                if (playerState == "PLAYING") {
                }
                if (playerState == "PAUSED") {
                }
                if (playerState == "ENDED") {
                    trailerPlayer!!.visibility = View.GONE
                    movieInfoLayout!!.visibility = View.VISIBLE
                }
            }

            // Saves the player instance so the trailer button and the receivers can control it
            // later.
            override fun c(e1: fa.e) {
                youTubePlayer = e1
            }

        }

        trailerPlayer!!.i.`getYouTubePlayer$core_release`().f(trailerListener)

        durationView = view.findViewById(R.id.duration)

        genresView = view.findViewById(R.id.genres)

        plotView = view.findViewById(R.id.description)

        plotView!!.movementMethod = ScrollingMovementMethod()

        movieNameView = view.findViewById(R.id.movieName)

        backdropView = view.findViewById(R.id.backdrop)

        ageView = view.findViewById(R.id.age)

        releaseDateView = view.findViewById(R.id.releasedate)

        displayMetrics = DisplayMetrics()

        h().windowManager.defaultDisplay.getMetrics(displayMetrics)

        val height: Int = displayMetrics!!.heightPixels

        val width: Int = displayMetrics!!.widthPixels

        // Sets the description panel's height from the screen. For example, a 1080 px tall screen
        // gives 1080 / 3 = 360 on TV or tablet and (1080 / 3.6).toInt() = 300 elsewhere; the width
        // is the full screen width.
        val params = descriptionFrame!!.layoutParams
        if(PortalUtils.isTvDevice(h()) || PortalUtils.isTabletDevice(h()))
            params.height = height / 3
        else
            params.height = (height / 3.6).toInt()
        descriptionFrame!!.layoutParams.width = width

        // Five receivers are registered here. w unregisters four of them, leaving
        // moviesCountReceiver, and x unregisters all five.
        v1.a_2.a(h()).b(categoriesReceiver, IntentFilter("movies_categories_receiver"))

        v1.a_2.a(h()).b(m3uMovieReceiver, IntentFilter("m3u_movie_detail"))

        v1.a_2.a(h()).b(stalkerMovieReceiver, IntentFilter("stalker_movie_detail"))

        v1.a_2.a(h()).b(vodLinkReceiver, IntentFilter("vod_link"))

        v1.a_2.a(h()).b(moviesCountReceiver, IntentFilter("movies_count"))

        if (!K) {
            K = true
            if (B != null && t) {
                if (!H) B!!.v()
            }
        }

        Log.e("is_first_time", PortalUtils.isDebug.toString())

        return view
    }

    val moviesCountReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                // Shows the total as "(N)"; a broadcast without "total_count" shows "(0)".
                categoryCountView!!.text = "(" + intent.getIntExtra("total_count", 0).toString() + ")"
            }catch(e:Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * Handles an Xtream/m3u movie pick. It resets retry and progress state, stops any trailer and
     * player, shows the info panel and fills it from the two Gson-decoded Movie objects.
     */
    val m3uMovieReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {

                if(rootLayout!!.visibility != View.VISIBLE)
                    rootLayout!!.visibility = View.VISIBLE

                errorCount = 0

                progressScheduled = false

                trailerButton!!.visibility = View.GONE

                trailerId = ""
                position  = intent.getIntExtra("position", 0)
                // Both extras are JSON strings. movieData holds the info block; selectedMovie
                // holds the stream id, name, icon and extension used for playback and history.
                movieData = Gson().b(Movie::class.java, intent.getStringExtra("movie_data"))
                selectedMovie = Gson().b(Movie::class.java, intent.getStringExtra("selected_movie"))

                playMovieButton!!.visibility = View.VISIBLE

                playMovieButton!!.setImageResource(R.drawable.play_movie_btn)

                timingView!!.setText("")

                // The progress loop is removed before releasePlayer, so the timing text stays
                // blank instead of showing the old title's position.
                progressHandler.removeCallbacks(progressUpdateTask)

                if(trailerPlayer!!.visibility == View.VISIBLE){
                    trailerPlayer!!.visibility = View.GONE
                    youTubePlayer?.a()
                }

                if(movieInfoLayout!!.visibility != View.VISIBLE)
                    movieInfoLayout!!.visibility = View.VISIBLE

                backdropView!!.setImageDrawable(null)

                titleLogo!!.setImageDrawable(null)

                movieNameView!!.text = selectedMovie!!.name

                playerLayout!!.visibility = View.GONE

                releasePlayer()

                // A missing or empty TMDB id means a lookup by selectedMovie's name; otherwise the
                // id alone is sent. With no info block there is no lookup, and the next line
                // throws into the catch, leaving the text fields unchanged.
                if(movieData?.info != null ){
                    if(movieData!!.info.tmdbId == null || movieData!!.info.tmdbId.isEmpty() ){
                        if (selectedMovie != null)
                            loadMovieInfo(this@VodDetailFragment, selectedMovie!!.name, "", movieData, selectedMovie)
                    }else{
                        loadMovieInfo(this@VodDetailFragment, "", movieData!!.info.tmdbId.toString(), movieData, selectedMovie)
                    }
                }

                plotView!!.text = movieData!!.info.plot

                genresView!!.text = movieData!!.info.genre

                durationView!!.text = movieData!!.info.duration

                releaseDateView!!.text = movieData!!.info.releasedate

            }catch(e:Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * Plays any URL that arrives and keeps it in vodLink for the error handler's retries; a
     * missing extra makes playUrl fail inside its own catch.
     */
    val vodLinkReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                vodLink = intent.getStringExtra("vod_link")
                playUrl(intent.getStringExtra("vod_link"))
            }catch(e:Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * Handles a stalker movie pick. It decodes the VodDatum, resets the panel and player,
     * normalises the TMDB id, starts the details lookup and, for titles with files, requests the
     * first page of files.
     */
    val stalkerMovieReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {

                if(rootLayout!!.visibility != View.VISIBLE)
                    rootLayout!!.visibility = View.VISIBLE

                progressScheduled =  false

                position = intent.getIntExtra("position", 0)

                trailerId = ""

                trailerButton!!.visibility = View.GONE

                vodDatum = Gson().b(VodDatum::class.java, intent.getStringExtra("movie_data"))

                playMovieButton!!.visibility = View.VISIBLE

                playMovieButton!!.setImageResource(R.drawable.play_movie_btn)

                if(trailerPlayer!!.visibility == View.VISIBLE){
                    trailerPlayer!!.visibility = View.GONE
                    youTubePlayer?.a()
                }

                if(movieInfoLayout!!.visibility != View.VISIBLE)
                    movieInfoLayout!!.visibility = View.VISIBLE

                backdropView!!.setImageDrawable(null)

                titleLogo!!.setImageDrawable(null)

                movieNameView!!.text = vodDatum!!.name

                playerLayout!!.visibility = View.GONE

                timingView!!.setText("")

                progressHandler.removeCallbacks(progressUpdateTask)

                releasePlayer()

                // The emptiness check reads tmdbId while the code below rewrites tmdb_id. When
                // empty, tmdb_id becomes "" so loadVodInfo sends an empty id.
                if(vodDatum!!.tmdbId == null || vodDatum!!.tmdbId.toString().isEmpty()){
                    vodDatum!!.tmdb_id = ""
                    loadVodInfo(this@VodDetailFragment, vodDatum!!)
                }else{
                    // Turns the id into an Int. For example, "550.0" has ".0" removed, giving 550,
                    // and "550" parses straight away; any other text throws, so the catch skips
                    // the rest of this handler.
                    if(!vodDatum!!.tmdb_id.toString().endsWith(".0")){
                        vodDatum!!.tmdb_id = vodDatum!!.tmdb_id.toString().toInt()
                    }else{
                        vodDatum!!.tmdb_id = vodDatum!!.tmdb_id.toString()
                                .replace(".0", "").toInt()
                    }
                    loadVodInfo(this@VodDetailFragment, vodDatum!!)
                }

                plotView!!.text = vodDatum!!.description

                genresView!!.text = vodDatum!!.genresStr

                durationView!!.text = vodDatum!!.time.toString()

                releaseDateView!!.text = vodDatum!!.year

                // Cleared so the play button never picks files from the previous title while the
                // new request is still out.
                vodFiles.clear()

                if (vodDatum!!.hasFiles.toInt() > 0)
                    loadVodFiles(this@VodDetailFragment, 1)

            }catch(e:Exception){
                e.printStackTrace()
            }
        }
    }

    val categoriesReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, b: Intent) {
            try {

                categoryName = b.getStringExtra("category_name")

                // Locked categories are applied only after the PIN is confirmed; the dialog shows
                // only the first title and the first of three PIN fields.
                if (PortalUtils.isParentalLocked(categoryName)) {
                    val passwordDialog = Dialog(h())
                    val dialogView = LayoutInflater.from(h()).inflate(R.layout.parental_password_layout, null)
                    val titleView = dialogView.findViewById<TextView>(R.id.title_1)
                    dialogView.findViewById<TextView>(R.id.title_2).visibility = View.GONE
                    dialogView.findViewById<TextView>(R.id.title_3).visibility = View.GONE
                    val passwordField = dialogView.findViewById<SquarePinField>(R.id.password_field1)
                    passwordField.requestFocus()
                    dialogView.findViewById<SquarePinField>(R.id.password_field2).visibility = View.GONE
                    dialogView.findViewById<SquarePinField>(R.id.password_field3).visibility = View.GONE
                    passwordField.setOnTextCompleteListener(object : pa.b_2.a_2 {
                        override fun a(s2: String) {
                            // The entry is compared, ignoring case, with the stored
                            // "parental_password" preference. A match runs the same category
                            // handling as the unlocked branch below; a mismatch closes the dialog
                            // and shows the incorrect-password toast.
                            if (s2.equals(PortalUtils.getPreferences(h()).getString("parental_password", "0000"), ignoreCase = true)) {
                                passwordDialog.dismiss()
                                categoryNameView!!.setText(categoryName)
                                categoryId = b.getStringExtra("category_id")
                                if (pager!!.currentItem != 1) {
                                    pager!!.currentItem = 1
                                }
                                val countView: TextView?
                                val countText: String
                                // Xtream local lists are read by username and passed as the second
                                // MovieGridAdapter argument; stalker lists are read by portalName
                                // and passed as the first.
                                if (PortalUtils.isXtreamMode(h())) {
                                    if (b.getStringExtra("category_id")!!.equals("fav", ignoreCase = true)) {
                                        PortalUtils.pendingUrl = "fav"
                                        searchButton!!.visibility = View.INVISIBLE
                                        val list = favoritesStore!!.getMovies(username)
                                        val listAdapter = MovieGridAdapter(null, list, h())
                                        moviesPage!!.recyclerView.setAdapter(listAdapter)
                                        countView = categoryCountView
                                        countText = "(" + list.size.toString() + ")"
                                    } else if (b.getStringExtra("category_id")!!.equals("custom_history", ignoreCase = true)) {
                                        PortalUtils.pendingUrl = "custom_history"
                                        searchButton!!.visibility = View.INVISIBLE
                                        val list = historyStore!!.getMovies(username)
                                        val listAdapter = MovieGridAdapter(null, list, h())
                                        moviesPage!!.recyclerView.setAdapter(listAdapter)
                                        countView = categoryCountView
                                        countText = "(" + list.size.toString() + ")"
                                    } else {
                                        if (!b.getStringExtra("category_id")!!.equals("watch_later", ignoreCase = true)) {
                                            if (b.getStringExtra("category_id")!!.equals("*", ignoreCase = true)) {
                                                PortalUtils.pendingUrl = null
                                                searchButton!!.visibility = View.VISIBLE
                                                // "*" loads through loadSeriesCategories and other
                                                // ids through loadSeriesStreamsByCategory. Both
                                                // return early, so the count here is left to
                                                // moviesCountReceiver or the loader.
                                                PortalHelper.loadSeriesCategories(PortalUtils.getPreferences(h()), h(), moviesPage!!.recyclerView, searchDialog, searchBar)
                                                return
                                            }
                                            searchButton!!.visibility = View.VISIBLE
                                            PortalUtils.pendingUrl = null
                                            PortalHelper.loadSeriesStreamsByCategory(PortalUtils.getPreferences(h()), h(), moviesPage!!.recyclerView, b.getStringExtra("category_id"), searchDialog, searchBar)
                                            return
                                        }
                                        PortalUtils.pendingUrl = "watch_later"
                                        searchButton!!.visibility = View.INVISIBLE
                                        val list = watchLaterStore!!.getMovies(username)
                                        val listAdapter = MovieGridAdapter(null, list, h())
                                        moviesPage!!.recyclerView.setAdapter(listAdapter)
                                        countView = categoryCountView
                                        countText = "(" + list.size.toString() + ")"
                                    }
                                } else {
                                    // Modes that are neither Xtream nor stalker stop here, after
                                    // the header and pager have already changed.
                                    if (!PortalUtils.isStalkerMode(h())) {
                                        return
                                    }
                                    if (b.getStringExtra("category_id")!!.equals("fav", ignoreCase = true)) {
                                        PortalUtils.pendingUrl = "fav"
                                        searchButton!!.visibility = View.INVISIBLE
                                        val list = favoritesStore!!.getVodItems(portalName)
                                        val listAdapter = MovieGridAdapter(list, null, h())
                                        moviesPage!!.recyclerView.setAdapter(listAdapter)
                                        countView = categoryCountView
                                        countText = "(" + list.size.toString() + ")"
                                    } else if (b.getStringExtra("category_id")!!.equals("custom_history", ignoreCase = true)) {
                                        PortalUtils.pendingUrl = "custom_history"
                                        searchButton!!.visibility = View.INVISIBLE
                                        val list = historyStore!!.getVodItems(portalName)
                                        val listAdapter = MovieGridAdapter(list, null, h())
                                        moviesPage!!.recyclerView.setAdapter(listAdapter)
                                        countView = categoryCountView
                                        countText = "(" + list.size.toString() + ")"
                                    } else {
                                        if (!b.getStringExtra("category_id")!!.equals("watch_later", ignoreCase = true)) {
                                            searchButton!!.visibility = View.VISIBLE
                                            PortalUtils.pendingUrl = null
                                            StreamLauncher.loadCategoryMovies(PortalUtils.getPreferences(h()).getString("token", ""),
                                                    PortalUtils.getPreferences(h()).getString("mac", ""),
                                                    PortalUtils.getPreferences(h()).getString("url", ""), h(),
                                                    moviesPage!!.recyclerView, b.getStringExtra("category_id"))
                                            return
                                        }
                                        PortalUtils.pendingUrl = "watch_later"
                                        searchButton!!.visibility = View.INVISIBLE
                                        val list = watchLaterStore!!.getVodItems(portalName)
                                        val listAdapter = MovieGridAdapter(list, null, h())
                                        moviesPage!!.recyclerView.setAdapter(listAdapter)
                                        countView = categoryCountView
                                        countText = "(" + list.size.toString() + ")"
                                    }
                                }
                                countView!!.setText(countText)
                            } else {
                                passwordDialog.dismiss()
                                Toast.makeText(h(), r(R.string.incorrect_password), Toast.LENGTH_SHORT).show()
                            }
                        }
                    })
                    passwordDialog.setContentView(dialogView)
                    passwordDialog.show()
                    passwordDialog.window!!.setBackgroundDrawable(null)
                    // Shows the dialog with a transparent window and the given soft-input mode, so
                    // the keyboard opens for the focused PIN field.
                    passwordDialog.window!!.setSoftInputMode(5)
                } else {
                    // Sets the header and category id, then moves to the movie page. Local ids
                    // (fav, custom_history, watch_later) set pendingUrl to that id, hide search
                    // and fill the grid straight from the database; portal ids clear pendingUrl,
                    // show search and load remotely.
                    categoryNameView!!.setText(categoryName)
                    categoryId = b.getStringExtra("category_id")
                    if (pager!!.currentItem != 1) {
                        pager!!.currentItem = 1
                    }
                    val countView: TextView?
                    val countText: String
                    if (PortalUtils.isXtreamMode(h())) {
                        if (b.getStringExtra("category_id")!!.equals("fav", ignoreCase = true)) {
                            PortalUtils.pendingUrl = "fav"
                            searchButton!!.visibility = View.INVISIBLE
                            val list = favoritesStore!!.getMovies(username)
                            val listAdapter = MovieGridAdapter(null, list, h())
                            moviesPage!!.recyclerView.setAdapter(listAdapter)
                            countView = categoryCountView
                            countText = "(" + list.size.toString() + ")"
                        } else if (b.getStringExtra("category_id")!!.equals("custom_history", ignoreCase = true)) {
                            PortalUtils.pendingUrl = "custom_history"
                            searchButton!!.visibility = View.INVISIBLE
                            val list = historyStore!!.getMovies(username)
                            val listAdapter = MovieGridAdapter(null, list, h())
                            moviesPage!!.recyclerView.setAdapter(listAdapter)
                            countView = categoryCountView
                            countText = "(" + list.size.toString() + ")"
                        } else {
                            // In Xtream mode any id other than the three local ones goes to the
                            // loaders below, with "*" treated as its own case.
                            if (!b.getStringExtra("category_id")!!.equals("watch_later", ignoreCase = true)) {
                                if (b.getStringExtra("category_id")!!.equals("*", ignoreCase = true)) {
                                    PortalUtils.pendingUrl = null
                                    searchButton!!.visibility = View.VISIBLE
                                    PortalHelper.loadSeriesCategories(PortalUtils.getPreferences(h()), h(), moviesPage!!.recyclerView, searchDialog, searchBar)
                                    return
                                }
                                searchButton!!.visibility = View.VISIBLE
                                PortalUtils.pendingUrl = null
                                PortalHelper.loadSeriesStreamsByCategory(PortalUtils.getPreferences(h()), h(), moviesPage!!.recyclerView, b.getStringExtra("category_id"), searchDialog, searchBar)
                                return
                            }
                            PortalUtils.pendingUrl = "watch_later"
                            searchButton!!.visibility = View.INVISIBLE
                            val list = watchLaterStore!!.getMovies(username)
                            val listAdapter = MovieGridAdapter(null, list, h())
                            moviesPage!!.recyclerView.setAdapter(listAdapter)
                            countView = categoryCountView
                            countText = "(" + list.size.toString() + ")"
                        }
                    } else {
                        if (!PortalUtils.isStalkerMode(h())) {
                            return
                        }
                        if (b.getStringExtra("category_id")!!.equals("fav", ignoreCase = true)) {
                            PortalUtils.pendingUrl = "fav"
                            searchButton!!.visibility = View.INVISIBLE
                            val list = favoritesStore!!.getVodItems(portalName)
                            val listAdapter = MovieGridAdapter(list, null, h())
                            moviesPage!!.recyclerView.setAdapter(listAdapter)
                            countView = categoryCountView
                            countText = "(" + list.size.toString() + ")"
                        } else if (b.getStringExtra("category_id")!!.equals("custom_history", ignoreCase = true)) {
                            PortalUtils.pendingUrl = "custom_history"
                            searchButton!!.visibility = View.INVISIBLE
                            val list = historyStore!!.getVodItems(portalName)
                            val listAdapter = MovieGridAdapter(list, null, h())
                            moviesPage!!.recyclerView.setAdapter(listAdapter)
                            countView = categoryCountView
                            countText = "(" + list.size.toString() + ")"
                        } else {
                            if (!b.getStringExtra("category_id")!!.equals("watch_later", ignoreCase = true)) {
                                searchButton!!.visibility = View.VISIBLE
                                PortalUtils.pendingUrl = null
                                // Stalker portal categories load through StreamLauncher with the
                                // saved token, MAC and URL, then return without setting the count.
                                StreamLauncher.loadCategoryMovies(PortalUtils.getPreferences(h()).getString("token", ""),
                                        PortalUtils.getPreferences(h()).getString("mac", ""),
                                        PortalUtils.getPreferences(h()).getString("url", ""), h(), moviesPage!!.recyclerView,
                                        b.getStringExtra("category_id"))
                                return
                            }
                            PortalUtils.pendingUrl = "watch_later"
                            searchButton!!.visibility = View.INVISIBLE
                            val list = watchLaterStore!!.getVodItems(portalName)
                            val listAdapter = MovieGridAdapter(list, null, h())
                            moviesPage!!.recyclerView.setAdapter(listAdapter)
                            countView = categoryCountView
                            countText = "(" + list.size.toString() + ")"
                        }
                    }
                    // Reached only by the three local-list branches, which all set countView and
                    // countText; the count is the size of the loaded list.
                    countView!!.setText(countText)
                }

            }catch(e:Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * Releases the player, clears pendingUrl, unregisters four receivers and stops the progress
     * loop. moviesCountReceiver stays registered until x runs.
     */
    override fun w() {
        M = true
        releasePlayer()
        PortalUtils.pendingUrl = null
        v1.a_2.a(h()).d(categoriesReceiver)
        v1.a_2.a(h()).d(m3uMovieReceiver)
        v1.a_2.a(h()).d(stalkerMovieReceiver)
        v1.a_2.a(h()).d(vodLinkReceiver)
        progressStopped = true
    }

    /**
     * Releases the player and stops the progress loop, leaving the receivers registered.
     */
    override fun A() {
        M = true
        releasePlayer()
        progressStopped = true
    }

    /**
     * Re-arms the progress flags so the next c0 can start the loop again. If the embedded player
     * was showing, it is torn down and the info panel and play button come back, so playback never
     * resumes on its own.
     */
    override fun C() {
        M = true
        progressHandler.removeCallbacks(progressUpdateTask)
        progressStopped = false
        progressScheduled = false

        if(playerLayout != null && playerLayout!!.visibility == View.VISIBLE){
            playerLayout?.visibility = View.GONE
            releasePlayer()
            movieInfoLayout?.visibility = View.VISIBLE
            playMovieButton?.setImageResource(R.drawable.play_movie_btn)
            playMovieButton?.visibility = View.VISIBLE
        }

        // Hands the saved position to the shared adapter, if one is set.
        PortalUtils.currentAdapter?.d(position)
    }

    // Builds the player around the track selector and attaches the playback listener
    fun initializePlayer() {

        val videoTrackSelectionFactory = o5.a_2.b_2()

        // trackSelector must be kept in the field: applyTrackSelection and the c0 listener both
        // read it, and it is replaced with each new player.
        trackSelector = o5.e(h(), videoTrackSelectionFactory)

        val loadControl = s3.j_2()

        val renderersFactory = s3.l_2(h())

        renderersFactory.c = 2

        val playerBuilder = s3.t_2(h(), renderersFactory)

        val selector: o5.e = trackSelector!!

        r5.a_2.d(!playerBuilder.t)

        playerBuilder.e = q.h0_2(0, selector)

        r5.a_2.d(!playerBuilder.t)

        playerBuilder.f = q.j_2(0, loadControl)

        r5.a_2.d(!playerBuilder.t)

        playerBuilder.t = true

        player = s3.k1_2(playerBuilder)

        playerView!!.setResizeMode(3)

        // A new listener is attached to each new player, so retries after releasePlayer still get
        // error and state callbacks.
        player!!.q(object : s3.b1_2.c_2 {
            override fun c0() {
                // Starts the progress loop only on the first c0 for a title; later calls only
                // rebuild the track lists.
                if (!progressScheduled) {
                    progressHandler.postDelayed(progressUpdateTask, 100)
                    progressScheduled = true
                }
                val mappedTrackInfo: o5.h_2.a_2? = trackSelector!!.c
                // All three lists are replaced with fresh ones, so positions shown in dialogs
                // opened earlier may no longer match.
                subtitleTracks = ArrayList()
                audioTracks = ArrayList()
                videoTracks = ArrayList()
                if (mappedTrackInfo != null) {
                    try {
                        // Visits every track in every group of every renderer. Each kept track
                        // gets an entry with its group index j, so a group with two tracks gives
                        // two entries with the same j.
                        for (i in 0 until mappedTrackInfo.a) {
                            val trackGroups = mappedTrackInfo.c[i]
                            for (j in 0 until trackGroups.i) {
                                val trackGroup = trackGroups.a(j)
                                for (k in 0 until trackGroup.i) {
                                    val track = trackGroup.l[k]
                                    // Renderer types: 1 audio, 2 video, 3 text
                                    when (player!!.h0(i)) {
                                        1 -> {
                                            if (track.k != null)
                                                // Audio and subtitle labels are the display language
                                                // of the track's language code; tracks without one
                                                // are skipped.
                                                audioTracks!!.add(ExoTrackClass(j, trackGroups, i, Locale(track.k).getDisplayLanguage()))
                                        }
                                        2 -> {
                                            videoTracks!!.add(ExoTrackClass(j, trackGroups, i, track.p.toString()))
                                        }
                                        3 -> {
                                            // Text tracks of type "application/cea-608" are left
                                            // out. The !! throws if the type is null, and the
                                            // catch then ends the whole scan.
                                            if (track.t!! != "application/cea-608") {
                                                if (track.k != null) {
                                                    subtitleTracks!!.add(ExoTrackClass(j, trackGroups, i, Locale(track.k).getDisplayLanguage()))
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (subtitleTracks!!.size > 0)
                            // Index fields -1, null groups, -1 renderer, matching the -1 case
                            // applyTrackSelection handles by turning the renderer off.
                            subtitleTracks!!.add(0, ExoTrackClass(-1, null, -1, "disable"))
                    }catch(e: Exception){
                        e.printStackTrace()
                    }
                }
            }

            override fun m0(error: s3.o_2) {

                // Reads then increments, so only two retries happen. For example, count 0 means
                // retry (now 1), 1 means retry (now 2), and 2 means the spinner is hidden and no
                // more retries run. Stalker mode never retries.
                if(errorCount++ < 2){
                    if(!PortalUtils.isStalkerMode(h())){
                        // A failed progressive stream is rebuilt as HLS from vodLink, and a failed
                        // HLS stream as progressive below; any other type, such as "dashvideo",
                        // only shows a toast.
                        if (playerType == "mpegvideo") {
                            val url = vodLink

                            // vodLink is read before release because releasePlayer nulls the
                            // player. The new player comes from initializePlayer with a new
                            // listener, while errorCount stays in the fragment field.
                            releasePlayer()
                            if (player == null)
                                initializePlayer()

                            val client = ta.v_2.a_2()
                            client.a(DefaultHostnameVerifier())
                            val httpsClient = ta.v_2(client)

                            val contr: Context? = h()
                            val appContext: Context? = contr?.applicationContext
                            val sdkVersion = r5.j0_2.a

                            var tm: TelephonyManager?=null
                            var countryCode:String?=null

                            // The network country comes from TelephonyManager's ISO code; when
                            // there is no context, no telephony service or an empty code, it falls
                            // back to the default locale's country.
                            if (contr == null
                                || run {
                                    tm = contr.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                                    tm
                                } == null
                                || TextUtils.isEmpty(run {
                                    countryCode = tm!!.getNetworkCountryIso()
                                    countryCode
                                })
                            ) countryCode = Locale.getDefault().country

                            val countryGroups = q5.p_2.i(d8.g_2.h(countryCode))

                            // Built from the country's groups looked up in the library's tables;
                            // the same code appears in playUrl and the other retry branch.
                            val acc = HashMap<Int, Long>(8)
                            acc[0] = 1000000L
                            val bitrateTable = q5.p_2.n
                            acc[2] = bitrateTable.get(countryGroups[0]) as Long
                            acc[3] = q5.p_2.o.get(countryGroups[1]) as Long
                            acc[4] = q5.p_2.p.get(countryGroups[2]) as Long
                            acc[5] = q5.p_2.q.get(countryGroups[3]) as Long
                            acc[10] = q5.p_2.r.get(countryGroups[4]) as Long
                            acc[9] = q5.p_2.s.get(countryGroups[5]) as Long
                            acc[7] = bitrateTable.get(countryGroups[0]) as Long

                            val clock = r5.c_2.a
                            val ctxcontext = h()

                            val rep = q5.p_2(appContext, acc, 2000, clock, true)
                            val httpDataSourceFactory: z3.c_2 = z3.c_2(httpsClient)
                            val mediaSourceFactory = q5.r_2(ctxcontext, rep, httpDataSourceFactory)

                            a4.f_2().d()
                            // Set before the source is built, so a further error on this source
                            // takes the "hlsvideo" branch back to progressive.
                            playerType = "hlsvideo"
                            val whitelistEncoder = c5.d_2()
                            val factory1:HlsMediaSource.Factory = HlsMediaSource.Factory(mediaSourceFactory)
                            factory1.b = whitelistEncoder
                            val hlsMediaSource: HlsMediaSource = factory1.a(s3.n0_2.a(Uri.parse(url)))
                            player!!.i0(hlsMediaSource)
                            playerView!!.setPlayer(player)
                            player!!.u(true)
                        }else if (playerType == "hlsvideo") {
                            val url = vodLink
                            releasePlayer()
                            if (player == null)
                                initializePlayer()

                            val client = ta.v_2.a_2()
                            client.a(DefaultHostnameVerifier())
                            val httpsClient = ta.v_2(client)

                            val contr: Context? = h()
                            val appContext: Context? = contr?.applicationContext
                            val sdkVersion = r5.j0_2.a

                            var tm: TelephonyManager?=null
                            var countryCode:String?=null

                            if (contr == null
                                || run {
                                    tm = contr.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                                    tm
                                } == null
                                || TextUtils.isEmpty(run {
                                    countryCode = tm!!.getNetworkCountryIso()
                                    countryCode
                                })
                            ) countryCode = Locale.getDefault().country

                            val countryGroups = q5.p_2.i(d8.g_2.h(countryCode))

                            val acc = HashMap<Int, Long>(8)
                            acc[0] = 1000000L
                            val bitrateTable = q5.p_2.n
                            acc[2] = bitrateTable.get(countryGroups[0]) as Long
                            acc[3] = q5.p_2.o.get(countryGroups[1]) as Long
                            acc[4] = q5.p_2.p.get(countryGroups[2]) as Long
                            acc[5] = q5.p_2.q.get(countryGroups[3]) as Long
                            acc[10] = q5.p_2.r.get(countryGroups[4]) as Long
                            acc[9] = q5.p_2.s.get(countryGroups[5]) as Long
                            acc[7] = bitrateTable.get(countryGroups[0]) as Long

                            val clock = r5.c_2.a
                            val ctxcontext = h()

                            val rep = q5.p_2(appContext, acc, 2000, clock, true)
                            val httpDataSourceFactory: z3.c_2 = z3.c_2(httpsClient)
                            val mediaSourceFactory = q5.r_2(ctxcontext, rep, httpDataSourceFactory)

                            a4.f_2().d()
                            // Set to "mpegvideo" so another failure flips back to the HLS branch,
                            // while errorCount still allows retries.
                            playerType = "mpegvideo"
                            val extractorsFactory = a4.f_2()
                            val liveChunkDataSource = q.c0_2(8, extractorsFactory)
                            val liveChunkExtractorsFactory = Any()
                            val optionalParams = q5.v_2()

                            val live_uri = s3.n0_2.a(Uri.parse(url))

                            val tag = live_uri.j.g
                            val drmConfiguration: s3.n0_2.d_2? = live_uri.j.c

                            val defaultManager: w3.i_2

                            if (drmConfiguration != null && r5.j0_2.a >= 18) {
                                defaultManager = synchronized(liveChunkExtractorsFactory) {
                                    val configuredDrmSessionManager: w3.b_2?
                                    if (!r5.j0_2.a(drmConfiguration, null)) {
                                        configuredDrmSessionManager = w3.c_2.a(drmConfiguration)
                                    } else {
                                        configuredDrmSessionManager = null
                                    }
                                    configuredDrmSessionManager!!
                                }
                            } else {
                                defaultManager = w3.i_2.a
                            }

                            // Builds the progressive source from the parsed item, the shared data
                            // source factory, the extractor-based factory, the chosen session
                            // manager and the fixed size value.
                            val liveSource = x4.v_2(
                                live_uri,
                                mediaSourceFactory,
                                liveChunkDataSource,
                                defaultManager,
                                optionalParams,
                                1048576
                            )
                            player!!.i0(liveSource)
                            playerView!!.setPlayer(player)
                            player!!.u(true)
                        } else
                            Toast.makeText(h(), "Streamxxxx Error...", Toast.LENGTH_SHORT).show()
                    }
                }else{
                    progressBar!!.visibility = View.GONE
                }
            }

            // State 2 shows the spinner. State 3 hides it and resets errorCount, so a stream that
            // played once gets two fresh retries on a later error.
            override fun H(i1: Int) {
                when (i1) {
                    2 -> {
                        progressBar!!.visibility = View.VISIBLE
                    }
                    3 -> {
                        errorCount = 0
                        progressBar!!.visibility = View.GONE
                    }
                }
            }
        })
    }

    /**
     * Replaces any current player with a new one, builds the shared HTTP data source chain and
     * chooses the source type from the URL's last path segment. Any failure, including a null URL,
     * is logged and printed without a toast.
     */
    fun playUrl(s1:String?){
        try{
            val url = s1

            releasePlayer()
            if (player == null)
                initializePlayer()

            val client = ta.v_2.a_2()

            val httpsClient = ta.v_2(client)

            val contr: Context? = h()

            val appContext: Context? = contr?.applicationContext

            val sdkVersion = r5.j0_2.a

            var tm: TelephonyManager?=null
            var countryCode:String?=null

            // Same country fallback as in the error handler: the telephony network ISO first, then
            // the default locale's country.
            if (contr == null
                || run {
                    tm = contr.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                    tm
                } == null
                || TextUtils.isEmpty(run {
                    countryCode = tm!!.getNetworkCountryIso()
                    countryCode
                })
            ) countryCode = Locale.getDefault().country

            val countryGroups = q5.p_2.i(d8.g_2.h(countryCode))

            val acc = HashMap<Int, Long>(8)
            acc[0] = 1000000L
            val bitrateTable = q5.p_2.n
            acc[2] = bitrateTable.get(countryGroups[0]) as Long
            acc[3] = q5.p_2.o.get(countryGroups[1]) as Long
            acc[4] = q5.p_2.p.get(countryGroups[2]) as Long
            acc[5] = q5.p_2.q.get(countryGroups[3]) as Long
            acc[10] = q5.p_2.r.get(countryGroups[4]) as Long
            acc[9] = q5.p_2.s.get(countryGroups[5]) as Long
            acc[7] = bitrateTable.get(countryGroups[0]) as Long

            val clock = r5.c_2.a
            val ctxcontext = h()

            val rep = q5.p_2(appContext, acc, 2000, clock, true)
            val httpDataSourceFactory: z3.c_2 = z3.c_2(httpsClient)
            val mediaSourceFactory = q5.r_2(ctxcontext, rep, httpDataSourceFactory)


            a4.f_2().d()

            // Only the last path segment is checked, so query text is ignored. For example,
            // ".../movie.m3u8" gives HLS, ".../index.mpd" gives DASH, and ".../play.php?f=a.m3u8"
            // gives segment "play.php", so progressive.
            val uri_ = Uri.parse(url).lastPathSegment ?: ""

            val mediaSource: x4.a_2 =

                if ((uri_.contains("m3u8") || uri_.contains("m3u") || uri_.contains(
                        "M3U8"
                    ) || uri_.contains("M3U"))
                ){

                    playerType = "hlsvideo"
                    val whitelistEncoder = c5.d_2()
                    val factory1:HlsMediaSource.Factory = HlsMediaSource.Factory(mediaSourceFactory)
                    factory1.b = whitelistEncoder

                    factory1.a(s3.n0_2.a(Uri.parse(url)))

                }else if ((uri_.contains("mpd") || uri_.contains(
                        "MPD"
                    ))
                ){
                    playerType = "dashvideo"
                    val dashMediaSource: DashMediaSource.Factory = DashMediaSource.Factory(mediaSourceFactory)
                    dashMediaSource.a(s3.n0_2.a(Uri.parse(url)))
                }
                else{
                    // Everything that is not HLS or DASH is built as a progressive source,
                    // recorded as "mpegvideo", so an error here retries as HLS.
                    playerType = "mpegvideo"
                    val extractorsFactory = a4.f_2()
                    val liveChunkDataSource = q.c0_2(8, extractorsFactory)
                    val liveChunkExtractorsFactory = Any()
                    val optionalParams = q5.v_2()

                    val live_uri = s3.n0_2.a(Uri.parse(url))

                    val tag = live_uri.j.g
                    val drmConfiguration: s3.n0_2.d_2? = live_uri.j.c

                    val defaultManager: w3.i_2

                    // A DRM configuration on the media item is only used on SDK 18 or later;
                    // otherwise the library's default session manager object is used.
                    if (drmConfiguration != null && r5.j0_2.a >= 18) {
                        defaultManager = synchronized(liveChunkExtractorsFactory) {
                            var configuredDrmSessionManager: w3.b_2? = null
                            if (!r5.j0_2.a(drmConfiguration, null)) {
                                configuredDrmSessionManager = w3.c_2.a(drmConfiguration)
                            }
                            configuredDrmSessionManager!!
                        }
                    } else {
                        defaultManager = w3.i_2.a
                    }

                    x4.v_2(
                        live_uri,
                        mediaSourceFactory,
                        liveChunkDataSource,
                        defaultManager,
                        optionalParams,
                        1048576
                    )

                }


            // Attaches the new player to the view and calls u(true); the listener's c0 then starts
            // the progress loop and fills the track lists.
            player!!.i0(mediaSource)
            playerView!!.setPlayer(player)
            player!!.u(true)
        } catch(e:Exception){
            Log.e("exp", e.message.toString())
            e.printStackTrace()
        }
    }

    /**
     * Releases the player, clears pendingUrl and stops the progress loop, then unregisters all
     * five receivers, including moviesCountReceiver, which w leaves registered.
     */
    override fun x() {
        M = true
        progressStopped = true
        PortalUtils.pendingUrl = null
        releasePlayer()
        v1.a_2.a(h()).d(moviesCountReceiver)
        v1.a_2.a(h()).d(categoriesReceiver)
        v1.a_2.a(h()).d(m3uMovieReceiver)
        v1.a_2.a(h()).d(stalkerMovieReceiver)
        v1.a_2.a(h()).d(vodLinkReceiver)
    }


    /**
     * Does nothing when player is already null, so repeated calls from the receivers, lifecycle
     * overrides and playUrl do no harm. It detaches the view between the two player calls and
     * drops the reference, so there is at most one live player.
     */
    fun releasePlayer() {
        if (player != null) {
            player!!.k0()
            playerView!!.setPlayer(null)
            player!!.j0()
            player = null
        }
    }
}
