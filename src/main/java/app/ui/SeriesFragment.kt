/*
 * Runs the series browsing screen: a two-page pager holds a category list and a series grid, and a
 * header panel shows details of the chosen series. Choices arrive as local broadcasts. A category
 * broadcast switches the pager to the grid and fills it either from the local favourite, history
 * and watch-later stores or from the portal. Detail broadcasts fill the header and start further
 * lookups. Stalker and Xtream portals are told apart with PortalUtils.isStalkerType and
 * isXtreamType, and each takes its own path for lists, details and episodes. onCreateView must run
 * first, because it binds every lateinit view and store that the receivers, listeners and
 * lifecycle methods use.
 */
package app.ui

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.method.ScrollingMovementMethod
import android.util.DisplayMetrics
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.selberia.client.onair_client.R
import com.selberia.client.onair_client.Model.StalkerPortal.series.Series
import com.selberia.client.onair_client.Model.StalkerPortal.series.SeriesDatum
import com.selberia.client.onair_client.Model.series
import com.selberia.client.onair_client.seriesInfo
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import app.history.FavoriteSeriesDb
import app.history.SeriesHistoryDb
import app.history.SeriesDbHelper
import app.episodes.SeriesAdapter
import adapters.PagesAdapter
import app.portal.PortalHelper
import app.portal.StalkerApi
import app.portal.StreamLauncher
import app.portal.XtreamApi
import app.portal.SeriesListCallback
import portal.PortalUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone
import java.util.function.Consumer
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds the views and the selection state. The receivers write the selected category id and series
 * objects, and the search and play listeners read them.
 */
class SeriesFragment : Fragment(){
    /**
     * Shown in the header while the pager is on the grid page. It is set from the category
     * broadcast.
     */
    var selectedCategoryName: String? = null
    lateinit var preferences : SharedPreferences
    lateinit var searchDialog: Dialog
    lateinit var searchView: View
    /**
     * Starts as an empty string, not null. The values fav, custom_history and watch_later mark
     * local lists, and the search listener ignores those.
     */
    var selectedCategoryId : String? = ""
    lateinit var favouritesStore: FavoriteSeriesDb
    lateinit var historyStore: SeriesHistoryDb
    lateinit var watchLaterStore: SeriesDbHelper
    var username : String? = null
    var portalName : String? = null
    /**
     * Set only by seriesDetailReceiver. The play button reads it on the Stalker path.
     */
    lateinit var selectedSeriesDatum: SeriesDatum
    lateinit var selectedSeriesInfo: Series
    lateinit var itemDescriptionFrame: FrameLayout
    /**
     * Set by seriesDataReceiver. loadSeriesInfo's response then updates its release date, plot,
     * genre, trailer, backdrops and tmdbId in place.
     */
    lateinit var selectedSeries: series
    lateinit var displayMetrics: DisplayMetrics
    lateinit var durationIcon: ImageView
    lateinit var descriptionView: TextView
    lateinit var releaseDateView: TextView
    lateinit var genresView: TextView
    lateinit var durationView: TextView
    lateinit var ageView: TextView
    lateinit var titleView: TextView
    lateinit var movieInfoLayout: RelativeLayout
    /**
     * Cleared to an empty string on every new selection, and passed to the player when the trailer
     * button is tapped.
     */
    @JvmField var trailerId : String = ""
    /**
     * Stays null until the player listener registered in onCreateView assigns it. The receivers
     * call it through ?. and so do nothing before that.
     */
    var youTubePlayer: fa.e? = null
    lateinit var youTubePlayerView: YouTubePlayerView
    lateinit var backdropView: ImageView
    lateinit var titleLogo: ImageView
    lateinit var playerLayout : RelativeLayout
    lateinit var categoryNameTV: TextView
    lateinit var categoryCountTV: TextView
    lateinit var playButton : ImageView
    lateinit var trailerButton: ImageView
    lateinit var searchIcon: ImageView
    lateinit var searchBar: EditText
    lateinit var pager : ViewPager
    lateinit var dotsIndicator : DotsIndicator
    /**
     * Page 0 of the pager. seriesPage is page 1, and code that moves to index 1 expects the grid
     * there.
     */
    lateinit var categoryPage : CategoriesFragment
    lateinit var seriesPage : GridFragment
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.content_movies_page, container, false)
        // inflate layout, assign vars
        categoryPage = CategoriesFragment("series")
        seriesPage = GridFragment("series")
        dotsIndicator = view.findViewById(R.id.dots_indicator)
        pager = view.findViewById(R.id.pager)
        categoryCountTV = view.findViewById(R.id.cat_count)
        categoryNameTV = view.findViewById(R.id.cat_name)
        // pager setup
        val pgr = pager
        // Pages are added in order, so categoryPage is index 0 and seriesPage is index 1.
        // onPageSelected and categoryReceiver depend on those indexes.
        val adapter = PagesAdapter(childFragmentManager)
        adapter.addFragment(categoryPage)
        adapter.addFragment(seriesPage)
        pgr.adapter = adapter
        dotsIndicator.setViewPager(pgr)
        pgr.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            // Page 0 shows the upper-cased groups title, left-aligned, with the count hidden. Any
            // other page shows selectedCategoryName centred, with the count visible.
            override fun onPageSelected(position: Int) {
                if(position == 0){
                    categoryNameTV.setText(getString(R.string.groups_text).uppercase(Locale.getDefault()))
                    categoryNameTV.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                    // INVISIBLE rather than GONE keeps the count's space, so the header does not
                    // reflow when the page changes.
                    categoryCountTV.visibility = View.INVISIBLE
                }else{
                    categoryNameTV.setText(selectedCategoryName)
                    categoryNameTV.textAlignment = View.TEXT_ALIGNMENT_CENTER
                    categoryCountTV.visibility = View.VISIBLE
                }
            }
        })
        trailerButton = view.findViewById(R.id.trailer_btn)
        searchIcon = view.findViewById(R.id.search_btn)
        // Stored in the companion, so every instance shares one reference and each onCreateView
        // overwrites it. It stays hidden until a detail receiver makes it visible.
        rootLayout = view.findViewById(R.id.root_layout)
        rootLayout.visibility = View.INVISIBLE
        // search setup
        searchView = LayoutInflater.from(requireActivity()).inflate(R.layout.search_layout, null)
        searchBar = searchView.findViewById(R.id.search_bar)
        searchDialog = Dialog(requireActivity())
        searchDialog.setContentView(searchView)
        searchDialog.window?.setBackgroundDrawable(null)
        searchDialog.window?.decorView?.layoutDirection = View.LAYOUT_DIRECTION_LTR
        // Only Stalker portals get this editor listener here. For Xtream, categoryReceiver passes
        // searchDialog and searchBar on to PortalHelper instead.
        if(PortalUtils.isStalkerType(requireActivity())){
        searchBar.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    // Searches are skipped while a local list (fav, custom_history, watch_later)
                    // is selected, because those lists do not come from the portal.
                    if (!(selectedCategoryId.equals("fav", ignoreCase = true) || selectedCategoryId.equals(
                            "custom_history",
                            ignoreCase = true
                        ) || selectedCategoryId.equals("watch_later", ignoreCase = true))) {
                        // The dialog closes before the request starts, whatever the query text.
                        if(searchDialog.isShowing) searchDialog.cancel()
                        if(v!!.text.toString().isNotEmpty()){
                            val context = requireActivity()
                            val preferences = preferences
                            val categoryId = selectedCategoryId
                            val query = v.text.toString()
                            try {
                                // Cookie string: the stored MAC is URL-encoded, the sn comes from
                                // PortalUtils.macToSerial, and the timezone id is URL-encoded, so
                                // a zone like Europe/Berlin is sent as Europe%2FBerlin.
                                val cookieValues = "PHPSESSID=null;mac=" + URLEncoder.encode(PortalUtils.getPrefs(context).getString("mac", ""), "UTF-8").toString() + ";sn=" + PortalUtils.macToSerial(
                                    PortalUtils.getPrefs(context).getString("mac", "")) + ";stb_lang=en;timezone=" + URLEncoder.encode(
                                    TimeZone.getDefault().id, "UTF-8").toString() + ";"
                                // Builds the authorization value by adding the stored token after
                                // the fixed prefix.
                                val authVal = "Authorization Bearer " + PortalUtils.getPrefs(context).getString("token", "")
                                PortalUtils.gsonRetrofit(preferences.getString("url", "")!!.substringBeforeLast(Uri.parse(preferences.getString("url", "")).lastPathSegment!!) + preferences.getString("url", "")!!.substringAfterLast(Uri.parse(preferences.getString("url", "")).lastPathSegment!!, ""))
                                    .create(StalkerApi::class.java)
                                    .searchSeries(preferences.getString("url", "")+PortalUtils.seriesSearchUrl, query, categoryId, cookieValues, authVal, preferences.getString("url", ""), Uri.parse(preferences.getString("url", "")).host)
                                    .enqueue(SeriesListCallback(
                                        context,
                                        preferences,
                                        seriesPage.list
                                    ))

                            }catch (e: java.lang.Exception){
                                e.printStackTrace()
                            }
                        }
                        else{
                            // An empty query reloads the whole selected category through
                            // StreamLauncher.loadVodStreams, using the stored token, MAC and URL.
                            PortalUtils.isDebug = true
                            StreamLauncher.loadVodStreams(
                                PortalUtils.getPrefs(requireActivity()).getString("token", ""),
                                PortalUtils.getPrefs(requireActivity()).getString("mac", ""),
                                PortalUtils.getPrefs(requireActivity()).getString("url", ""),
                                requireActivity(),
                                seriesPage.list,
                                selectedCategoryId
                            )
                        }
                    }
                }
                // Returns true for every editor action, search or not, so the action is always
                // marked as handled.
                return true
            }
        }

        )
        }
        searchIcon.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View) {
                // Shows the dialog only if it is not already showing.
                if(!searchDialog.isShowing) searchDialog.show()
            }
        })
        trailerButton.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // Hides the info panel and player layout so the YouTube view takes the header
                // before the trailer starts.
                if(movieInfoLayout.visibility == View.VISIBLE) movieInfoLayout.visibility = View.GONE
                playerLayout.visibility = View.GONE
                youTubePlayerView.visibility = View.VISIBLE
                youTubePlayer!!.g(trailerId, 0F)
            }

        })
        // Starts hidden. Each detail receiver hides it again when a new series is chosen.
        trailerButton.visibility = View.GONE
        // Preferences are read once here. username keys the Xtream local lists and portalName keys
        // the Stalker ones.
        preferences = PortalUtils.getPrefs(requireActivity())
        username = preferences.getString("username", "")
        portalName = preferences.getString("portalName", "")
        favouritesStore = FavoriteSeriesDb(requireActivity())
        historyStore = SeriesHistoryDb(requireActivity())
        watchLaterStore = SeriesDbHelper(requireActivity())
        youTubePlayerView = view.findViewById(R.id.youtube_player_view)
        playerLayout = view.findViewById(R.id.player_layout)
        backdropView = view.findViewById(R.id.backdrop)
        // DelayedFlagSetter runs about 100 ms later on the looper of the thread creating the view.
        Handler().postDelayed(DelayedFlagSetter(), 100)
        // Registering the player view as a lifecycle observer lets it follow this fragment's
        // lifecycle events.
        lifecycle.addObserver(youTubePlayerView)
        youTubePlayerView.addYouTubePlayerListener(object : ga.a_2() {
            override fun c(youTubePlayer: fa.e) {
                // Keeps the player so the trailer button and both detail receivers can reach it.
                this@SeriesFragment.youTubePlayer = youTubePlayer
            }

            override fun b(youTubePlayer: fa.e, state: fa.d_2) {
                super.b(youTubePlayer, state)
                Log.e("trailerviewstate", "onStateChange: $state", )
                // Only the ENDED state acts: it hides the YouTube view and brings back the info
                // panel. PLAYING and PAUSED change nothing.
                when (state.toString()) {
                    "PLAYING" -> {
                    }
                    "PAUSED" -> {

                    }
                    "ENDED" -> {
                        youTubePlayerView.visibility = View.GONE
                        movieInfoLayout.visibility = View.VISIBLE
                    }
                }
            }
        })
        titleLogo = view.findViewById(R.id.title_logo)
        durationIcon = view.findViewById(R.id.duration_icon)
        // This series screen shows a seasons icon in the duration slot. The duration text then
        // holds a season count.
        durationIcon.setImageResource(R.drawable.seasons_silver_icon)
        itemDescriptionFrame = view.findViewById(R.id.description_frame)
        playButton = view.findViewById(R.id.play_movie_btn)
        movieInfoLayout = view.findViewById(R.id.movie_info_rl)
        // The play button shows a view-seasons image, since tapping it opens the episode list
        // instead of playing directly.
        playButton.setImageResource(R.drawable.view_seasons_btn)
        descriptionView = view.findViewById(R.id.description)
        descriptionView.setMovementMethod(ScrollingMovementMethod())
        releaseDateView = view.findViewById(R.id.releasedate)
        titleView = view.findViewById(R.id.movieName)
        ageView = view.findViewById(R.id.age)
        genresView = view.findViewById(R.id.genres)
        durationView = view.findViewById(R.id.duration)
        // Hidden until a detail receiver shows it. Each receiver sets its selection before showing
        // it.
        playButton.visibility = View.GONE
        displayMetrics = DisplayMetrics()
        val windowManger =
            requireActivity().windowManager
        // Reads the screen size in pixels. The description frame is sized from it below.
        windowManger.defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        val width = displayMetrics.widthPixels
        // TV and tablet get a third of the screen height. Other devices get the height divided by
        // 3.6, truncated: 1080 px gives 360 and 300.
        if(PortalUtils.isTvDevice(requireActivity()) || PortalUtils.isTablet(requireActivity())){
            itemDescriptionFrame.layoutParams.height = height / 3
        }
        else{
            itemDescriptionFrame.layoutParams.height = (height / 3.6).toInt()
        }
        // Width always matches the full screen width in pixels.
        itemDescriptionFrame.layoutParams.width = width
        // duration icon size
        durationIcon.layoutParams.width = (displayMetrics.density * 15).toInt()
        // receivers
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
            seriesCountReceiver,
            IntentFilter("series_count")
        )
        // Tapping the button opens the selected series' seasons. Any exception, such as a
        // selection property not yet set, is caught and printed.
        playButton.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                try {
                    if(PortalUtils.isStalkerType(requireActivity())) {
                        // Clears PortalUtils.seriesDetails before every episode load.
                        PortalUtils.seriesDetails = null
                        // Stalker path: loads episodes for selectedSeriesDatum's id, using the
                        // stored token, MAC and URL.
                        StreamLauncher.loadSeriesEpisodes(
                            1,
                            preferences.getString("token", ""),
                            preferences.getString("mac", ""), preferences.getString(
                                "url",
                                ""
                            ), requireActivity(), selectedSeriesDatum.id, selectedSeriesDatum, 1
                        )
                    }else{
                        // Any non-Stalker portal opens the seriesInfo activity, with the selected
                        // series passed as a Gson JSON string under series_data.
                        val i = Intent(requireActivity(), seriesInfo::class.java)
                        i.putExtra("series_data", Gson().toJson(selectedSeries))
                        startActivity(i)
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }

        })
        // Declares that this fragment takes part in the options menu.
        setHasOptionsMenu(true)
        return view
    }

    companion object {
        lateinit var rootLayout : RelativeLayout
        /**
         * Clears PortalUtils.cachedRetrofit, then asks getTmdbData at PortalUtils.apiBaseUrl for
         * type tv, using the datum's name and tmdb_id as text. SeriesDetailsCallback2 receives
         * both the fragment and the datum.
         */
        fun fetchTmdbForDatum(fragment: SeriesFragment, itemDatum: SeriesDatum){
            PortalUtils.cachedRetrofit = null
            PortalUtils.plainRetrofit(PortalUtils.apiBaseUrl)
                .create(StalkerApi::class.java)
                .getTmdbData("tv", itemDatum.name, itemDatum.tmdb_id.toString())
                .enqueue(SeriesDetailsCallback2(fragment, itemDatum))
        }

        /**
         * Same request as fetchTmdbForDatum, with the title and id given directly. loadSeriesInfo
         * passes an id with an empty title, or a title with an empty id. SeriesDetailsCallback
         * gets only the fragment.
         */
        fun fetchTmdbByName(fragment: SeriesFragment, title: String, id: String){
            PortalUtils.cachedRetrofit = null
            PortalUtils.plainRetrofit(PortalUtils.apiBaseUrl)
                .create(StalkerApi::class.java)
                .getTmdbData("tv", title, id)
                .enqueue(SeriesDetailsCallback(fragment))
        }
    }
    /**
     * Registered in onCreateView and unregistered only in onDestroy, so counts still arrive while
     * paused. A total_count of 42 shows (42), and a missing extra shows (0).
     */
    val seriesCountReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            try {
                categoryCountTV.setText("(" + intent.getIntExtra("total_count", 0).toString() + ")")
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * Handles series_category_receiver broadcasts. It records the category, moves to the grid,
     * then fills the grid by portal type and category id.
     */
    val categoryReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            try {
                selectedCategoryName = intent.getStringExtra("category_name")
                categoryNameTV.setText(selectedCategoryName)
                selectedCategoryId = intent.getStringExtra("category_id")
                // The name is stored before the page change, so onPageSelected, which fires when
                // moving to page 1, shows the new name.
                if(pager.currentItem != 1){
                    pager.setCurrentItem(1)
                }
                // Xtream branch. The three local ids read the stores by username, * loads through
                // loadVodCategories, and any other id loads that category.
                if(PortalUtils.isXtreamType(requireActivity())) {
                        if (intent.getStringExtra("category_id").equals("fav", ignoreCase = true)) {
                            // pendingUrl takes the local category's name here and is null for
                            // portal lists. onPause and onDestroy also reset it to null.
                            PortalUtils.pendingUrl = "fav"
                            searchIcon.visibility = View.INVISIBLE
                            val list = favouritesStore.getSeries(username)
                            // For Xtream, the local list goes in SeriesAdapter's second argument.
                            // The Stalker branch uses the first.
                            seriesPage.list.adapter = SeriesAdapter(
                                null,
                                list,
                                requireActivity()
                            )
                        } else if (intent.getStringExtra("category_id")
                                .equals("custom_history", ignoreCase = true)
                        ) {
                            PortalUtils.pendingUrl = "custom_history"
                            searchIcon.visibility = View.INVISIBLE
                            val list = historyStore.getSeries(username)
                            seriesPage.list.adapter = SeriesAdapter(
                                null,
                                list,
                                requireActivity()
                            )
                        } else if (intent.getStringExtra("category_id")
                                .equals("watch_later", ignoreCase = true)
                        ) {
                            PortalUtils.pendingUrl = "watch_later"
                            searchIcon.visibility = View.INVISIBLE
                            val list = watchLaterStore.getSeries(username)
                            seriesPage.list.adapter = SeriesAdapter(
                                null,
                                list,
                                requireActivity()
                            )
                        } else if (intent.getStringExtra("category_id")
                                .equals("*", ignoreCase = true)
                        ) {
                            PortalUtils.pendingUrl = null
                            // Portal lists can be searched, so the search icon comes back. It is
                            // hidden for the local lists.
                            searchIcon.visibility = View.VISIBLE
                            // The * id is handled by PortalHelper.loadVodCategories, not by a
                            // per-category load.
                            PortalHelper.loadVodCategories(
                                PortalUtils.getPrefs(requireActivity()),
                                requireActivity(),
                                seriesPage.list,
                                searchDialog,
                                searchBar
                            )
                        } else {
                            PortalUtils.pendingUrl = null
                            searchIcon.visibility = View.VISIBLE
                            // Any other id, including an unknown one, goes to
                            // PortalHelper.loadVodStreamsByCategory with the grid's list and the
                            // search widgets.
                            PortalHelper.loadVodStreamsByCategory(
                                PortalUtils.getPrefs(requireActivity()),
                                requireActivity(),
                                seriesPage.list,
                                intent.getStringExtra("category_id"),
                                searchDialog,
                                searchBar
                            )
                        }

                }else if(PortalUtils.isStalkerType(requireActivity())){
                    // Stalker branch. Local lists are read by portalName and placed in the
                    // adapter's first argument. Any other id, including *, goes to
                    // StreamLauncher.loadVodStreams.
                    if (intent.getStringExtra("category_id").equals("fav", ignoreCase = true)) {
                        PortalUtils.pendingUrl = "fav"
                        searchIcon.visibility = View.INVISIBLE
                        val list = favouritesStore.getStalkerSeries(portalName)
                        seriesPage.list.adapter = SeriesAdapter(list, null, requireActivity())
                    } else if (intent.getStringExtra("category_id")
                            .equals("custom_history", ignoreCase = true)
                    ) {
                        PortalUtils.pendingUrl = "custom_history"
                        searchIcon.visibility = View.INVISIBLE
                        val list = historyStore.getStalkerSeries(portalName)
                        seriesPage.list.adapter = SeriesAdapter(list, null, requireActivity())
                    } else if (intent.getStringExtra("category_id")
                            .equals("watch_later", ignoreCase = true)
                    ) {
                        PortalUtils.pendingUrl = "watch_later"
                        searchIcon.visibility = View.INVISIBLE
                        val list = watchLaterStore.getStalkerSeries(portalName)
                        seriesPage.list.adapter = SeriesAdapter(list, null, requireActivity())
                    } else {
                        PortalUtils.pendingUrl = null
                        searchIcon.visibility = View.VISIBLE
                        // Loads the portal list for the given category id into the grid, using the
                        // stored token, MAC and URL.
                        StreamLauncher.loadVodStreams(
                            PortalUtils.getPrefs(requireActivity()).getString("token", ""),
                            PortalUtils.getPrefs(requireActivity()).getString("mac", ""),
                            PortalUtils.getPrefs(requireActivity()).getString("url", ""),
                            requireActivity(),
                            seriesPage.list,
                            intent.getStringExtra("category_id")
                        )
                    }

                }
            }catch (e: Exception){
                // Exceptions from the stores, the adapters or the loaders are printed here, so the
                // broadcast ends quietly.
                e.printStackTrace()
            }
        }
    }
    /**
     * Handles stalker_series_detail broadcasts. It resets the trailer state, reads the series from
     * the series_data and series_info extras, fills the header, and starts a TMDB lookup.
     */
    val seriesDetailReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            try {
                // The root layout starts INVISIBLE in onCreateView and is shown by the first
                // detail broadcast.
                if(rootLayout.visibility != View.VISIBLE) {
                    rootLayout.visibility = View.VISIBLE
                }
                // Clears the old trailer id and hides its button, so a new series never shows the
                // previous trailer.
                trailerId = ""
                trailerButton.visibility = View.GONE
                selectedSeriesDatum = Gson().b(
                    SeriesDatum::class.java,
                    intent.getStringExtra("series_data")
                )
                selectedSeriesInfo = Gson().b(
                    Series::class.java,
                    intent.getStringExtra("series_info")
                )
                // Hides the player view and brings back the info panel, in case a trailer was
                // showing for the earlier series.
                youTubePlayerView.visibility = View.GONE
                youTubePlayer?.a()
                // Clears the old logo and backdrop so they do not stay while the new series'
                // images load.
                titleLogo.setImageDrawable(null)
                backdropView.setImageDrawable(null)
                playButton.visibility = View.VISIBLE
                movieInfoLayout.visibility = View.VISIBLE
                titleView.setText(selectedSeriesDatum.name)
                ageView.setText(selectedSeriesDatum.age)
                // Season count from the series info. A totalItems of 4 shows 4 Seasons.
                durationView.setText(selectedSeriesInfo.js.totalItems.toString() + " Seasons")
                if (selectedSeriesDatum.tmdbId != null && !selectedSeriesDatum.tmdbId.toString()
                        .isEmpty()
                ) {
                    // Turns a decimal-looking id into an integer. 1399 parses as is, and 1399.0
                    // loses .0 and becomes 1399. A value that still fails to parse throws, and the
                    // catch below skips the rest of this handler.
                    if (!selectedSeriesDatum.tmdb_id.toString().endsWith(".0")) {
                        selectedSeriesDatum.tmdb_id = Integer.parseInt(selectedSeriesDatum.tmdb_id.toString())
                    } else {
                        selectedSeriesDatum.tmdb_id = Integer.parseInt(selectedSeriesDatum.tmdb_id.toString().replace(".0", ""))
                    }
                }
                // Starts the TMDB request with the datum. The text set below appears at once,
                // without waiting for the reply.
                fetchTmdbForDatum(this@SeriesFragment, selectedSeriesDatum)
                descriptionView.setText(selectedSeriesDatum.description)
                genresView.setText(selectedSeriesDatum.genresStr)
                releaseDateView.setText(selectedSeriesDatum.year)
            }catch (e : java.lang.Exception){
                e.printStackTrace()
            }
        }
    }
    /**
     * Handles m3u_series_detail broadcasts. It resets the trailer state, reads the series from the
     * series_data extra, shows the broadcast's own plot, genre and date, and asks the portal for
     * fuller info.
     */
    val seriesDataReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            try {
                if(rootLayout.visibility != View.VISIBLE) {
                    rootLayout.visibility = View.VISIBLE
                }
                trailerId = ""
                trailerButton.visibility = View.GONE
                selectedSeries = Gson().b(
                    series::class.java,
                    intent.getStringExtra("series_data")
                )
                youTubePlayerView.visibility = View.GONE
                youTubePlayer?.a()
                titleLogo.setImageDrawable(null)
                backdropView.setImageDrawable(null)
                playButton.visibility = View.VISIBLE
                movieInfoLayout.visibility = View.VISIBLE
                titleView.setText(selectedSeries.name)
                // Runs asynchronously. The three views below first show the broadcast's values,
                // and only the release date is refreshed when the reply arrives.
                loadSeriesInfo(selectedSeries.seriesId)
                descriptionView.setText(selectedSeries.plot)
                genresView.setText(selectedSeries.genre)
                releaseDateView.setText(selectedSeries.releaseDate)
            }catch (e : java.lang.Exception){
                e.printStackTrace()
            }
        }
    }
    /**
     * Fetches series info from the stored URL with the stored username and password. The reply
     * updates selectedSeries, the release-date and season views, and then starts a TMDB lookup.
     */
    fun loadSeriesInfo(seriesId: Int){
        PortalUtils.cachedRetrofit = null
        PortalUtils.plainRetrofit(preferences.getString("url", ""))
            .create(XtreamApi::class.java)
            .getSeriesInfo(preferences.getString("username", ""), preferences.getString("password", ""), seriesId)
            .enqueue(object : Callback<String?> {
                // A failed request changes nothing, so the panel keeps what seriesDataReceiver
                // set.
                override fun onFailure(call: Call<String?>, t: Throwable) {
                }

                override fun onResponse(call: Call<String?>, response: Response<String?>) {
                    try {
                        // A null body makes the !! throw, and the catch below absorbs it before
                        // any field changes.
                        Log.e( "series_info",response.body()!!)
                        val data = JSONObject(response.body())
                        // an empty "info" arrives as []
                        if(data.has("info") && data.get("info").toString() != "[]") {
                            val info = data.getJSONObject("info")
                            // A missing or empty releaseDate, plot or genre becomes N/A, so these
                            // fields never stay blank after a reply with info.
                            if(info.has("releaseDate") && !info.getString("releaseDate").isEmpty()){
                                selectedSeries.releaseDate = info.getString("releaseDate")
                            }
                            else{
                                selectedSeries.releaseDate = "N/A"
                            }
                            if(info.has("plot") && !info.getString("plot").isEmpty()){
                                selectedSeries.plot = info.getString("plot")
                            }
                            else{
                                selectedSeries.plot = "N/A"
                            }
                            if(info.has("genre") && !info.getString("genre").isEmpty()){
                                selectedSeries.genre = info.getString("genre")
                            }
                            else{
                                selectedSeries.genre = "N/A"
                            }
                            // The trailer is stored only when present, non-null and non-empty.
                            // Otherwise the earlier value stays.
                            if(info.has("youtube_trailer") && !info.isNull("youtube_trailer") && !info.getString("youtube_trailer").isEmpty()){
                                selectedSeries.youtube_trailer = info.getString("youtube_trailer")
                            }
                            // A missing or non-array backdrop_path is read as an empty array. An
                            // empty array keeps the backdrop_path the series already had.
                            val backdrop = info.optJSONArray("backdrop_path") ?: JSONArray()
                            val backdrops = ArrayList<String>()
                            for(i in 0 until backdrop.length()){
                                backdrops.add(backdrop.getString(i))
                            }
                            if(backdrop.length() > 0) {
                                selectedSeries.backdrop_path = backdrops
                            }
                            // Only the release-date view is refreshed here. The new plot and genre
                            // are stored on selectedSeries and are not pushed to their views.
                            releaseDateView.setText(selectedSeries.releaseDate)
                            // If tmdb exists, its value is stored and the lookup uses that id with
                            // an empty title. Otherwise the lookup uses the series name with an
                            // empty id.
                            if(info.has("tmdb")) {
                                selectedSeries.tmdbId = info.getString("tmdb")
                                fetchTmdbByName(this@SeriesFragment, "", info.getString("tmdb"))
                            }
                            else{
                                fetchTmdbByName(this@SeriesFragment, selectedSeries.name, "")
                            }
                        }
                        // Like info, an empty episodes value arrives as []. A non-empty array
                        // makes getJSONObject throw, and that is caught below.
                        if(data.has("episodes") && data.get("episodes").toString() != "[]"){
                            val epiodes = data.getJSONObject("episodes")
                            // The text is set once per season key and shows the number of keys.
                            // For keys "1", "2" and "5" the view reads "3 Seasons".
                            epiodes.keys().forEachRemaining(object : Consumer<String> {
                                override fun accept(p0: String) {
                                    durationView.setText("${epiodes.length()} Seasons")
                                }

                            })
                        }
                    }catch (e: java.lang.Exception){
                        e.printStackTrace()
                    }

                }
            })
    }
    /**
     * Sets PortalUtils.isDebug to true when run. onCreateView posts it with a 100 ms delay.
     */
    class DelayedFlagSetter : Runnable {
        override fun run() {
            PortalUtils.isDebug = true
        }
    }

    /**
     * Unregisters the three receivers that onResume registers, so category and detail broadcasts
     * sent while paused are not received. seriesCountReceiver stays registered.
     */
    override fun onPause() {
        PortalUtils.pendingUrl = null
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(
            categoryReceiver
        )
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(
            seriesDetailReceiver
        )
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(
            seriesDataReceiver
        )
        super.onPause()
    }

    /**
     * Unregisters seriesCountReceiver, which onCreateView registered, and unregisters the other
     * three again.
     */
    override fun onDestroy() {
        PortalUtils.pendingUrl = null
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(
            seriesCountReceiver
        )
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(
            categoryReceiver
        )
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(
            seriesDetailReceiver
        )
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(
            seriesDataReceiver
        )
        super.onDestroy()
    }

    /**
     * Each resume shows the info panel with the player hidden, then registers the category and
     * detail receivers, which onPause removes.
     */
    override fun onResume() {
        super.onResume()
        youTubePlayerView.visibility = View.GONE
        movieInfoLayout.visibility = View.VISIBLE
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
            categoryReceiver,
            IntentFilter("series_category_receiver")
        )
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
            seriesDetailReceiver,
            IntentFilter("stalker_series_detail")
        )
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
            seriesDataReceiver,
            IntentFilter("m3u_series_detail")
        )
    }

    override fun onStart() {
        super.onStart()
    }
}
