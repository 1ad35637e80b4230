/*
 * Tests LocalMediaActivity against MediaStore rows that a ContentProvider answers from a static
 * map, with real files written under the app's external files directory. setUp registers
 * MediaStoreRows under MediaStore.AUTHORITY, stores two audio rows, one video row and one image
 * row, and writes an 8x8 PNG so the image can be decoded. Most tests grant permissions through the
 * shadow application before opening the screen, which starts on the audio tab. The permission test
 * instead feeds results to onRequestPermissionsResult and lowers SDK_INT to cover the older
 * storage permission; tearDown puts SDK_INT back.
 */
package com.selberia.client.onair_client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import com.github.chrisbanes.photoview.PhotoView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import portal.PortalUtils;

/** The local media screen lists what MediaStore holds, shows images, plays audio inline and opens videos in the player. */
@RunWith(RobolectricTestRunner.class)
public class LocalMediaTest {
    /**
     * Captured once when the class loads, so tearDown can undo the SDK_INT change made in the
     * permission test.
     */
    private static final int SDK = Build.VERSION.SDK_INT;
    private Application app;
    private File dir;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // All test files live in the app's external files root, and their paths are what the DATA
        // column reports.
        dir = app.getExternalFilesDir(null);
        // The screen keeps each tab's query result in these lists for the app's lifetime.
        PortalUtils.seriesList = new ArrayList<>();
        PortalUtils.channelList = new ArrayList<>();
        PortalUtils.vodList = new ArrayList<>();
        // Registering under MediaStore.AUTHORITY sends the screen's media queries to
        // MediaStoreRows.
        Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
        // Name and title alternate; for two audio files, loop indices 0 and 2 give ids 1 (Song)
        // and 3 (Intro).
        store(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "song.mp3", "Song", "intro.mp3", "Intro");
        store(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "clip.mp4", "Clip");
        store(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "photo.png", "Photo");
        // A real PNG is needed so the preview and PhotoView have something to decode.
        BufferedImage photo = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(photo, "png", new File(dir, "photo.png"));
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", SDK);
    }

    /** Files in the device's storage and their MediaStore rows (file name, title pairs). */
    private void store(Uri collection, String... files) throws Exception {
        List<Object[]> rows = new ArrayList<>();
        // Walks name and title pairs, so an odd number of arguments would throw on files[i + 1].
        for (int i = 0; i < files.length; i += 2) {
            File file = new File(dir, files[i]);
            // Each file holds 376 zero bytes, matching the SIZE column; the duration column is
            // 120000 ms, which is two minutes.
            Files.write(file.toPath(), new byte[376]);
            rows.add(new Object[]{i + 1, file.getPath(), 376, files[i + 1], 120000});
        }
        // put replaces any earlier rows for the collection; setUp fills all three collections, so
        // none keeps rows from a previous test.
        MediaStoreRows.rows.put(collection, rows);
    }

    /** The device's MediaStore: answers each collection's query with the rows stored for it. */
    public static class MediaStoreRows extends ContentProvider {
        /**
         * Static, so the provider instance Robolectric creates sees the rows the test stored.
         */
        static final Map<Uri, List<Object[]>> rows = new HashMap<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Projection, selection and sort order are ignored: every query gets these five
            // columns in stored order, so any other order the screen shows comes from the screen
            // itself.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.TITLE, MediaStore.Video.Media.DURATION});
            // A URI with no stored rows gets an empty cursor, not null.
            rows.getOrDefault(uri, List.of()).forEach(cursor::addRow);
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        /**
         * The remaining operations change nothing and return null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private LocalMediaActivity open() throws Exception {
        LocalMediaActivity activity = Robolectric.buildActivity(LocalMediaActivity.class).setup().get();
        // Settling lets the first tab's query and any player setup finish before the test reads
        // the screen.
        StandInServers.settle();
        return activity;
    }

    private static String[] titles(LocalMediaActivity activity) {
        // Every item is cast to VideoClass, so an item of another type would throw
        // ClassCastException.
        String[] titles = new String[activity.mediaItems.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((com.selberia.client.onair_client.Model.VideoClass) activity.mediaItems.get(i)).getTitle();
        }
        return titles;
    }

    private static void tapCard(LocalMediaActivity activity, int position) throws Exception {
        // getChildAt counts attached rows, which here are all rows, since each list is only one or
        // two items long.
        activity.mediaList.getChildAt(position).findViewById(R.id.card).performClick();
        StandInServers.settle();
    }

    @Test
    public void audioTabListsTheAudioAndPlaysATapInline() throws Exception {
        // Only the audio permission is needed, because the screen opens on the audio tab.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        LocalMediaActivity activity = open();
        assertEquals(View.VISIBLE, activity.mediaList.getVisibility());
        assertArrayEquals(new String[]{"Intro", "Song"}, titles(activity)); // newest first
        assertEquals(2, activity.mediaList.getChildCount());

        // Index 1 is "Song", the second row in the screen's newest-first order.
        tapCard(activity, 1);
        assertEquals("Song", activity.audioNameText.getText().toString());
        assertTrue(activity.player.j());
    }

    @Test
    public void imageTabShowsAPreviewThatOpensInPhotoView() throws Exception {
        // The audio permission is granted too, since the screen loads the audio tab before the
        // images tab is chosen.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES);
        LocalMediaActivity activity = open();
        activity.imagesPanel.performClick();
        StandInServers.settle();
        assertArrayEquals(new String[]{"Photo"}, titles(activity));
        // A second tap on the open tab leaves the list showing
        activity.imagesPanel.performClick();
        StandInServers.settle();
        assertEquals(View.VISIBLE, activity.mediaList.getVisibility());

        // Tapping the image card shows it in the preview, decoded from the PNG written in setUp.
        tapCard(activity, 0);
        assertEquals(View.VISIBLE, activity.imagePreview.getVisibility());
        assertNotNull(activity.imagePreview.getDrawable());
        // Tapping the preview opens a dialog whose PhotoView holds the same image.
        activity.imagePreview.performClick();
        StandInServers.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        PhotoView photo = dialog.findViewById(R.id.image);
        assertNotNull(photo.getDrawable());
    }

    @Test
    public void videoTabPreviewsAndOpensThePlayerWithTheLocalFile() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        LocalMediaActivity activity = open();
        activity.videosPanel.performClick();
        StandInServers.settle();
        assertArrayEquals(new String[]{"Clip"}, titles(activity));
        tapCard(activity, 0);
        // The video tap plays the clip inline, with the screen's player attached to the preview
        // view.
        assertSame(activity.player, activity.videoView.getPlayer());

        // Tapping the preview leaves the screen's player field null and starts PlayerActivity with
        // the file's path as the channel URL.
        activity.videoView.performClick();
        assertNull(activity.player);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(new File(dir, "clip.mp4").getPath(), intent.getStringExtra("channel_url"));
        assertTrue(intent.getBooleanExtra("is_local_media", false));

        // The player is built from the very intent the screen started.
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        StandInServers.settle();
        assertEquals("Local Video", player.titleText.getText().toString());
        assertTrue(player.player.j());
    }

    @Test
    public void permissionIsAskedPerMediaTypeFromAndroid13AndOnceForStorageBefore() throws Exception {
        LocalMediaActivity activity = open();
        // Without a grant, nothing is listed and only the audio permission the first tab needs is
        // requested.
        assertEquals(View.GONE, activity.mediaList.getVisibility());
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_AUDIO}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        activity.imagesPanel.performClick();
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Request code 41 is passed in directly; -1 is PackageManager.PERMISSION_DENIED, so the
        // list stays hidden.
        activity.onRequestPermissionsResult(41, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, new int[]{-1});
        assertEquals(View.GONE, activity.mediaList.getVisibility()); // denied: nothing listed
        // The shadow grant goes with the granted result (0 is PERMISSION_GRANTED), so the result
        // array and any later permission check agree.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        activity.onRequestPermissionsResult(41, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, new int[]{0});
        StandInServers.settle();
        assertEquals(View.VISIBLE, activity.mediaList.getVisibility());
        assertArrayEquals(new String[]{"Photo"}, titles(activity));

        // S_V2 (API 32) is below Android 13 (API 33), so the screen requests the single
        // READ_EXTERNAL_STORAGE permission instead of one per media type.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        activity = open();
        assertEquals(View.GONE, activity.mediaList.getVisibility());
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(41, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        StandInServers.settle();
        // Once storage is granted, the audio tab lists both audio rows in the same newest-first
        // order.
        assertArrayEquals(new String[]{"Intro", "Song"}, titles(activity));
    }
}
