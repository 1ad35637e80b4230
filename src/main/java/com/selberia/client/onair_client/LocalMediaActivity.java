/*
 * Lists the device's images, videos or audio files from MediaStore in a grid, one type at a time,
 * chosen by three tab panels. mediaType (1 images, 2 videos, 3 audio, starting at 3) drives the
 * whole screen. Each tab switch hides the grid, restyles the tabs, then either starts a
 * MediaLoadTask or asks for the matching read permission, and onRequestPermissionsResult resumes
 * the load once it is granted. MediaLoadTask queries MediaStore on a background thread, caches the
 * rows in PortalUtils lists and copies them into mediaItems, then on the UI thread reverses that
 * list and binds it to a MediaAdapter. The player field is shared by releasePlayer, onDestroy and
 * ProgressTicker, which reposts itself every second until isDestroyed is set.
 */
package com.selberia.client.onair_client;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.h0_2;
import androidx.appcompat.widget.y0_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.b_2;
import com.bumptech.glide.l_2;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.selberia.client.onair_client.Model.VideoClass;

import app.episodes.MediaAdapter;
import base.BaseActivity;
import events.EventListener;
import permission.PermissionRequester;
import portal.LocaleHelper;
import portal.PortalUtils;
import s3.k1_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Its fields are public and read directly by the inner classes. mediaItems, mediaType,
 * selectedItem and player are the state that the click handlers, the load task and the ticker
 * share.
 */
public class LocalMediaActivity extends BaseActivity {
    public EventListener eventListener;
    public RecyclerView mediaList;
    /**
     * Cleared by the first MediaLoadTask to finish, whatever its type, so only that first result
     * can reveal audioInfoPanel.
     */
    public boolean firstLoad = true;
    public FrameLayout contentPanel;
    public ProgressBar progressBar;
    /**
     * Filled on the background thread in doInBackground, then reversed and bound on the UI thread
     * in onPostExecute. It is a separate list from the PortalUtils caches, which it receives
     * through addAll, so reversing it leaves the caches in their query order.
     */
    public ArrayList mediaItems = new ArrayList();
    public TextView imagesTab, audiosTab, videosTab, audioNameText;
    public RelativeLayout imagesPanel, videosPanel, audioPanel, audioInfoPanel;
    public DisplayMetrics displayMetrics;
    public String pendingPath;
    /**
     * 1 is images, 2 videos and 3 audio. The starting value 3 matches the audio tab that onCreate
     * styles as active.
     */
    public int mediaType = 3;
    public VideoClass selectedItem;
    public TextView playingTimeText;
    public k1_2 player;
    public o5.e trackSelector;
    /**
     * Built at field initialisation with this activity as its owner, and reads player and
     * isDestroyed through that reference.
     */
    public ProgressTicker progressTicker = new ProgressTicker(this);
    public Handler handler = new Handler();
    /**
     * Set in onDestroy. ProgressTicker stops reposting itself once it is true.
     */
    public boolean isDestroyed;
    public ImageView imagePreview;
    public PlayerView videoView;


    /**
     * Splits milliseconds into hours, minutes and seconds. For 3725000: hours = 1, remainder =
     * 125000, minutes = 2, seconds = 5, so the text starts "1:2:" and the y0_2.i call gets "0" and
     * 5. Minutes are never zero-padded, and the hour part appears only when hours > 0, so 65000
     * starts "1:".
     */
    public static String formatDuration(long millis) {
        int hours = (int) (millis / 3600000L);
        long remainder = millis % 3600000L;
        // The cast applies to remainder before the division. remainder is always below 3600000, so
        // it fits in an int without loss.
        int minutes = (int) remainder / 60000;
        // The remainder of the minute, from 0 to 59999, divided down to whole seconds. The pad
        // argument is "0" only for values under 10.
        int seconds = (int) (remainder % 60000L / 1000L);
        return (hours > 0 ? hours + ":" : "") + minutes + ":" + y0_2.i(seconds < 10 ? "0" : "", seconds);
    }

    /**
     * Detaches the player from videoView before releasing it, then nulls the field. Later calls,
     * such as the repeated ones in the tab handlers and onDestroy, therefore skip the block.
     */
    public final void releasePlayer() {
        if (player != null) {
            player.stop();
            videoView.setPlayer(null);
            player.release();
            player = null;
        }
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // LocaleHelper.setLocale runs on the incoming context with PortalUtils.currentToken before
        // super attaches that context as the base.
        LocaleHelper.setLocale(newBase, PortalUtils.currentToken);
        super.attachBaseContext(newBase);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.local_media_layout);
        progressBar = findViewById(R.id.progressBar);
        audioInfoPanel = findViewById(R.id.audio_info_rl);
        playingTimeText = findViewById(R.id.playing_audio_time);
        videoView = findViewById(R.id.video_view);
        imagePreview = findViewById(R.id.image_preview);
        // Opens a full-screen dialog for the selected picture. The dialog can be cancelled and is
        // built fresh on every tap.
        imagePreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only on the images tab with a selection present. On the other tabs a tap on
                // the preview does nothing.
                if (selectedItem != null && mediaType == 1) {
                    String video = selectedItem.getFilePath();
                    Dialog epicDialog = new Dialog(LocalMediaActivity.this);
                    epicDialog.setCancelable(true);
                    LayoutInflater inflate = LayoutInflater.from(LocalMediaActivity.this);
                    View v = inflate.inflate(R.layout.image_dialog, null);
                    PhotoView imageView = v.findViewById(R.id.image);
                    ((l_2) b_2.b(LocalMediaActivity.this).c(LocalMediaActivity.this).n(video).u()).G(imageView);
                    epicDialog.setContentView(v);
                    // A transparent window background plus MATCH_PARENT in both directions makes
                    // the dialog fill the screen with no frame.
                    epicDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    epicDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    epicDialog.show();
                }
            }
        });
        // Hands video playback to PlayerActivity instead of playing it inline.
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player is released before the tab check, so a tap stops inline playback even
                // when no video is launched.
                releasePlayer();
                if (selectedItem != null && mediaType == 2) {
                    Intent movieIntent = new Intent(LocalMediaActivity.this, PlayerActivity.class);
                    // PlayerActivity reads these three extras. The path comes from the DATA column
                    // stored in doInBackground.
                    movieIntent.putExtra("channel_url", selectedItem.getFilePath());
                    movieIntent.putExtra("channel_name", "Local Video");
                    movieIntent.putExtra("is_local_media", true);
                    LocalMediaActivity.this.startActivity(movieIntent);
                }

            }
        });
        imagesTab = findViewById(R.id.images);
        audiosTab = findViewById(R.id.audios);
        videosTab = findViewById(R.id.videos);
        imagesPanel = findViewById(R.id.images_rl);
        videosPanel = findViewById(R.id.videos_rl);
        audioPanel = findViewById(R.id.audio_rl);
        mediaList = findViewById(R.id.media);
        // Kept hidden until a MediaLoadTask binds an adapter in onPostExecute.
        mediaList.setVisibility(View.GONE);
        // Phones get three columns. TV and tablet replace this manager with a four-column one
        // below.
        mediaList.setLayoutManager(new GridLayoutManager(this, 3));
        contentPanel = findViewById(R.id.contentPanel);
        audioNameText = findViewById(R.id.audio_name);
        displayMetrics = new DisplayMetrics();
        getWindow().setStatusBarColor(getColor(android.R.color.black));
        // The screen size is read once here and used only to size contentPanel.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        boolean isTv = PortalUtils.isTvDevice(LocalMediaActivity.this);
        if (isTv || PortalUtils.isTablet(LocalMediaActivity.this)) {
            // TV or tablet: a third of the screen height, so 1920 pixels gives 640.
            contentPanel.getLayoutParams().height = height / 3;
            mediaList.setLayoutManager(new GridLayoutManager(this, 4));
        } else {
            // Phones: height / 3.6 truncated, so 1920 pixels gives 533.
            contentPanel.getLayoutParams().height = (int) (height / 3.6);
        }
        contentPanel.getLayoutParams().width = width;

        // Initial styling marks audio as the active tab, matching the starting mediaType of 3.
        audiosTab.setTextColor(getColor(R.color.colorText));
        audiosTab.setTypeface(null, Typeface.BOLD);
        videosTab.setTextColor(getColor(R.color.colorTextDark));
        videosTab.setTypeface(null, Typeface.NORMAL);
        imagesTab.setTextColor(getColor(R.color.colorTextDark));
        imagesTab.setTypeface(null, Typeface.NORMAL);
        // The first load, or a permission prompt whose result is handled in
        // onRequestPermissionsResult.
        if (hasMediaPermission(mediaType)) {
            new MediaLoadTask(mediaType).execute();
        } else {
            // requestMediaPermission rethrows after printing, so the exception is caught here and
            // the screen stays on the spinner state.
            try {
                requestMediaPermission(mediaType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        imagesPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is hidden and the spinner shown after the tab check. A tap on the tab
                // that is already active therefore starts no new load and leaves the list shown.
                if (mediaType != 1) {
                    mediaList.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    mediaType = 1;
                    if (videoView.getVisibility() == View.VISIBLE) {
                        videoView.setVisibility(View.GONE);
                        releasePlayer();
                    }
                    if (audioInfoPanel.getVisibility() == View.VISIBLE) {
                        audioInfoPanel.setVisibility(View.GONE);
                        releasePlayer();
                    }
                    imagesTab.setTextColor(getColor(R.color.colorText));
                    imagesTab.setTypeface(null, Typeface.BOLD);
                    videosTab.setTextColor(getColor(R.color.colorTextDark));
                    videosTab.setTypeface(null, Typeface.NORMAL);
                    audiosTab.setTextColor(getColor(R.color.colorTextDark));
                    audiosTab.setTypeface(null, Typeface.NORMAL);
                    // mediaType is already 1 here, so the check and the request are for image
                    // access.
                    if (hasMediaPermission(mediaType)) {
                        new MediaLoadTask(mediaType).execute();
                    } else {
                        try {
                            requestMediaPermission(mediaType);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        });
        // Switches to the videos tab, leaving videoView for playback and hiding the image preview.
        videosPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs before the tab check, so even a tap on the already active videos tab clears
                // the preview image.
                imagePreview.setImageDrawable(null);
                if (mediaType != 2) {
                    mediaList.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    mediaType = 2;
                    // Only the image preview is hidden here, and no player is released for it. The
                    // audio panel below does release the player.
                    if (imagePreview.getVisibility() == View.VISIBLE) {
                        imagePreview.setVisibility(View.GONE);
                    }
                    if (audioInfoPanel.getVisibility() == View.VISIBLE) {
                        audioInfoPanel.setVisibility(View.GONE);
                        releasePlayer();
                    }
                    videosTab.setTextColor(getColor(R.color.colorText));
                    videosTab.setTypeface(null, Typeface.BOLD);
                    imagesTab.setTextColor(getColor(R.color.colorTextDark));
                    imagesTab.setTypeface(null, Typeface.NORMAL);
                    audiosTab.setTextColor(getColor(R.color.colorTextDark));
                    audiosTab.setTypeface(null, Typeface.NORMAL);
                    if (hasMediaPermission(mediaType)) {
                        new MediaLoadTask(mediaType).execute();
                    } else {
                        try {
                            requestMediaPermission(mediaType);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        // Switches to the audio tab. It hides the image preview and videoView but does not show
        // audioInfoPanel; only the first onPostExecute does that.
        audioPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As in the videos handler, this clears the preview even when audio is already the
                // active tab.
                imagePreview.setImageDrawable(null);
                if (mediaType != 3) {
                    mediaList.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);

                    if (imagePreview.getVisibility() == View.VISIBLE) {
                        imagePreview.setVisibility(View.GONE);

                    }
                    if (videoView.getVisibility() == View.VISIBLE) {
                        videoView.setVisibility(View.GONE);
                        releasePlayer();
                    }

                    // Set after the views are hidden. Nothing in between reads it, so the position
                    // has no effect on the load below.
                    mediaType = 3;

                    audiosTab.setTextColor(getColor(R.color.colorText));
                    audiosTab.setTypeface(null, Typeface.BOLD);
                    videosTab.setTextColor(getColor(R.color.colorTextDark));
                    videosTab.setTypeface(null, Typeface.NORMAL);
                    imagesTab.setTextColor(getColor(R.color.colorTextDark));
                    imagesTab.setTypeface(null, Typeface.NORMAL);
                    if (hasMediaPermission(mediaType)) {
                        new MediaLoadTask(mediaType).execute();
                    } else {
                        try {
                            requestMediaPermission(mediaType);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public final void onDestroy() {
        // The player is released before isDestroyed is set and super runs, so a ticker run in
        // between sees a null player and skips the time update.
        releasePlayer();
        isDestroyed = true;
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 41 is the request code every requestMediaPermission call uses. An empty grantResults
        // array means the request was interrupted, and nothing happens. Otherwise the grant is
        // re-checked through hasMediaPermission rather than read from grantResults, and a denial
        // leaves the tab as it is.
        if (requestCode == 41) {
            if (grantResults.length > 0 && hasMediaPermission(mediaType)) {
                // Each branch repeats its tab handler's restyling and load. It does not hide the
                // grid again, because that was done before the permission was requested.
                if (mediaType == 1) {
                    if (videoView.getVisibility() == View.VISIBLE) {
                        videoView.setVisibility(View.GONE);
                        releasePlayer();
                    }
                    if (audioInfoPanel.getVisibility() == View.VISIBLE) {
                        audioInfoPanel.setVisibility(View.GONE);
                        releasePlayer();
                    }
                    imagesTab.setTextColor(getColor(R.color.colorText));
                    imagesTab.setTypeface(null, Typeface.BOLD);
                    videosTab.setTextColor(getColor(R.color.colorTextDark));
                    videosTab.setTypeface(null, Typeface.NORMAL);
                    audiosTab.setTextColor(getColor(R.color.colorTextDark));
                    audiosTab.setTypeface(null, Typeface.NORMAL);
                    if (hasMediaPermission(mediaType)) {
                        new MediaLoadTask(mediaType).execute();
                    } else {
                        try {
                            requestMediaPermission(mediaType);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (mediaType == 2) {
                    if (imagePreview.getVisibility() == View.VISIBLE) {
                        imagePreview.setVisibility(View.GONE);
                    }
                    if (audioInfoPanel.getVisibility() == View.VISIBLE) {
                        audioInfoPanel.setVisibility(View.GONE);
                        releasePlayer();
                    }
                    videosTab.setTextColor(getColor(R.color.colorText));
                    videosTab.setTypeface(null, Typeface.BOLD);
                    imagesTab.setTextColor(getColor(R.color.colorTextDark));
                    imagesTab.setTypeface(null, Typeface.NORMAL);
                    audiosTab.setTextColor(getColor(R.color.colorTextDark));
                    audiosTab.setTypeface(null, Typeface.NORMAL);
                    if (hasMediaPermission(mediaType)) {
                        new MediaLoadTask(mediaType).execute();
                    } else {
                        try {
                            requestMediaPermission(mediaType);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (mediaType == 3) {
                    if (imagePreview.getVisibility() == View.VISIBLE) {
                        imagePreview.setVisibility(View.GONE);
                    }
                    if (videoView.getVisibility() == View.VISIBLE) {
                        videoView.setVisibility(View.GONE);
                        releasePlayer();
                    }
                    // Reassigns the value already tested, which changes nothing.
                    mediaType = 3;
                    audiosTab.setTextColor(getColor(R.color.colorText));
                    audiosTab.setTypeface(null, Typeface.BOLD);
                    videosTab.setTextColor(getColor(R.color.colorTextDark));
                    videosTab.setTypeface(null, Typeface.NORMAL);
                    imagesTab.setTextColor(getColor(R.color.colorTextDark));
                    imagesTab.setTypeface(null, Typeface.NORMAL);
                    if (hasMediaPermission(mediaType)) {
                        new MediaLoadTask(mediaType).execute();
                    } else {
                        try {
                            requestMediaPermission(mediaType);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false for any type other than 1, 2 or 3 on API 33 and above. Below API 33 the single
     * storage permission answers for every type.
     */
    public final boolean hasMediaPermission(int _mediaType) {
        boolean result = false;
        // TIRAMISU is API 33, where the per-type READ_MEDIA permissions apply.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            result = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            if (_mediaType == 1) {
                result = checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
            }
            if (_mediaType == 2) {
                result = checkSelfPermission(Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED;
            }
            if (_mediaType == 3) {
                result = checkSelfPermission(Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED;
            }
        }
        return result;
    }

    /**
     * Every request uses code 41, which onRequestPermissionsResult matches. On API 33 and above an
     * unknown type requests nothing, so no result callback follows.
     */
    public final void requestMediaPermission(int _mediaType) throws Exception {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                PermissionRequester.request(41, this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
            } else {
                if (_mediaType == 1) {
                    PermissionRequester.request(41, this, new String[]{Manifest.permission.READ_MEDIA_IMAGES});
                }
                if (_mediaType == 2) {
                    PermissionRequester.request(41, this, new String[]{Manifest.permission.READ_MEDIA_VIDEO});
                }
                if (_mediaType == 3) {
                    PermissionRequester.request(41, this, new String[]{Manifest.permission.READ_MEDIA_AUDIO});
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown after printing. Every caller in this class wraps the call in its own
            // try/catch.
            throw e;
        }
    }

    /**
     * Loads one media type off the UI thread. loadType is fixed at construction, so a tab switch
     * after execute does not change which list this task fills.
     */
    public final class MediaLoadTask extends AsyncTask<Void, Void, Void> {
        public int loadType;

        public MediaLoadTask(int mediaType) {
            loadType = mediaType;
        }

        public final LocalMediaActivity getOuterActivity() {
            return LocalMediaActivity.this;
        }

        @Override
        public final Void doInBackground(Void... voids) {
            // The three branches differ only in collection, cache list and whether duration is
            // read. Images have no duration.
            if (loadType == 1) {
                // PortalUtils.seriesList is the image cache, refilled only when empty. A device
                // with no images is therefore queried again on every visit, while a filled cache
                // is reused for the life of that static list.
                if (PortalUtils.seriesList.size() == 0) {

                    ArrayList<VideoClass> perfectList = new ArrayList<VideoClass>();
                    Cursor cursor = getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            null,
                            null,
                            null,
                            null
                    );
                    // moveToFirst is false for an empty result, so a null or empty cursor leaves
                    // perfectList empty.
                    if (cursor != null && cursor.moveToFirst()) {
                        do {

                            String imageLocation = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                            String image_size = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
                            String name = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.TITLE));
                            // getColumnIndexOrThrow throws IllegalArgumentException if the column
                            // is absent, ending the task on that row.
                            int thumbColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                            // The content URI of this row, built from its id. It is both the
                            // thumbnail source and the value stored as main_video.
                            Uri thumb = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(thumbColumn));

                            Bitmap bitmap = null;
                            try {
                                // Q is API 29. On older versions bitmap stays null for every row.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    bitmap = h0_2.b(getContentResolver(), thumb, new Size(640, 480));
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            VideoClass Video = new VideoClass();
                            Video.setTitle(name);
                            // main_video holds the content URI as a string, while filePath holds
                            // the DATA path that the click handlers use.
                            Video.setMain_video(String.valueOf(thumb));
                            Video.setImage(bitmap);
                            Video.setFileSize(image_size);
                            Video.setFilePath(imageLocation);
                            perfectList.add(Video);
                        } while (cursor.moveToNext());
                    }
                    // Closed only after the loop, so every row is read first.
                    if (cursor != null) {
                        cursor.close();
                    }
                    // The cache is swapped in only when the whole list has been built.
                    PortalUtils.seriesList = perfectList;
                }
                // Clearing first means mediaItems holds only the current type, even when the rows
                // come from the cache.
                mediaItems.clear();
                mediaItems.addAll(PortalUtils.seriesList);
            }
            if (loadType == 2) {
                // PortalUtils.channelList is the video cache, with the same refill-when-empty rule
                // as images.
                if (PortalUtils.channelList.size() == 0) {
                    ArrayList<VideoClass> perfectList = new ArrayList<VideoClass>();
                    Cursor cursor = getContentResolver().query(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            null,
                            null,
                            null,
                            null
                    );
                    if (cursor != null && cursor.moveToFirst()) {
                        do {

                            String imageLocation = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                            String image_size = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
                            // Duration is kept as the raw column string, unparsed.
                            String duration = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                            String name = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.TITLE));
                            int thumbColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                            Uri thumb = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(thumbColumn));

                            Bitmap bitmap = null;
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    bitmap = h0_2.b(getContentResolver(), thumb, new Size(640, 480));
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            VideoClass Video = new VideoClass();
                            Video.setTitle(name);
                            Video.setDuration(duration);
                            Video.setMain_video(String.valueOf(thumb));
                            Video.setImage(bitmap);
                            Video.setFileSize(image_size);
                            Video.setFilePath(imageLocation);
                            perfectList.add(Video);

                        } while (cursor.moveToNext());
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    // Replaces the video cache with the freshly built list.
                    PortalUtils.channelList = perfectList;
                }
                mediaItems.clear();
                mediaItems.addAll(PortalUtils.channelList);
            }
            if (loadType == 3) {
                // PortalUtils.vodList is the audio cache, with the same refill-when-empty rule.
                if (PortalUtils.vodList.size() == 0) {
                    ArrayList<VideoClass> perfectList = new ArrayList<VideoClass>();
                    Cursor cursor = getContentResolver().query(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            null,
                            null,
                            null,
                            null
                    );
                    if (cursor != null && cursor.moveToFirst()) {
                        do {

                            String audioLocation = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                            String audio_size = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
                            String duration = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                            String name = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.TITLE));
                            int thumbColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                            // The row id is appended to the audio content URI, the same way as in
                            // the other two branches with their own collections.
                            Uri thumb = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor.getLong(thumbColumn));

                            Bitmap bitmap = null;
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    bitmap = h0_2.b(getContentResolver(), thumb, new Size(640, 480));
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            VideoClass Video = new VideoClass();
                            Video.setTitle(name);
                            Video.setDuration(duration);
                            Video.setMain_video(String.valueOf(thumb));
                            Video.setImage(bitmap);
                            Video.setFileSize(audio_size);
                            Video.setFilePath(audioLocation);
                            perfectList.add(Video);

                        } while (cursor.moveToNext());
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    // Replaces the audio cache with the freshly built list.
                    PortalUtils.vodList = perfectList;
                }
                mediaItems.clear();
                mediaItems.addAll(PortalUtils.vodList);
            }
            return null;

        }


        @Override
        public final void onPostExecute(Void results) {
            super.onPostExecute(results);
            // Reverses in place on the UI thread. The caches keep their order, so each load shows
            // rows in the reverse of the query order.
            Collections.reverse(mediaItems);
            // A new adapter is built on every load, and loadType is passed so it knows which media
            // type it holds.
            MediaAdapter mediaAdapter = new MediaAdapter(mediaItems, LocalMediaActivity.this, loadType);
            mediaList.setAdapter(mediaAdapter);
            mediaList.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // Runs once, for whichever load finishes first. Only an audio first load reveals
            // audioInfoPanel, and a first load of another type just clears the flag.
            if (firstLoad) {
                firstLoad = false;
                if (loadType == 3) {
                    if (videoView.getVisibility() == View.VISIBLE) {
                        videoView.setVisibility(View.GONE);
                        releasePlayer();
                    }
                    if (imagePreview.getVisibility() == View.VISIBLE) {
                        imagePreview.setVisibility(View.GONE);
                        releasePlayer();
                    }
                    // Clears the preview image so no earlier picture shows next to the audio
                    // panel.
                    imagePreview.setImageDrawable(null);
                    audioInfoPanel.setVisibility(View.VISIBLE);
                    audiosTab.setTextColor(getColor(R.color.colorText));
                    audiosTab.setTypeface(null, Typeface.BOLD);
                    videosTab.setTextColor(getColor(R.color.colorTextDark));
                    videosTab.setTypeface(null, Typeface.NORMAL);
                    imagesTab.setTextColor(getColor(R.color.colorTextDark));
                    imagesTab.setTypeface(null, Typeface.NORMAL);
                }
            }
            // Assigned after setAdapter. MediaItemListener receives this task, and through
            // getOuterActivity it can reach the activity.
            mediaAdapter.listener = new MediaItemListener(this);
        }
    }

    /**
     * Updates playingTimeText once a second from player's position while the activity is alive.
     */
    public final class ProgressTicker implements Runnable {
        public final LocalMediaActivity owner;

        public ProgressTicker(LocalMediaActivity _owner) {
            owner = _owner;
        }

        @Override
        public void run() {
            try {
                if (owner.player != null) {
                    // Read through owner.player, which releasePlayer may have set to null. The
                    // null check skips the update but keeps the cycle going.
                    long position = owner.player.getPosition();
                    playingTimeText.setText(formatDuration(position));
                }
                // Request another update in a second.
                if (!owner.isDestroyed) {
                    owner.handler.postDelayed(this, 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
