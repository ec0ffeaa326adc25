package com.selrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.share.Share;
import com.share.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** The media vault for videos, photos and audio. */
@RunWith(RobolectricTestRunner.class)
public class LockMediaActivityTest {

    private final Map<Uri, MatrixCursor> rows = new HashMap<>();
    private LockMediaActivity activity;
    private File vault;

    @Before
    public void setUp() {
        Share.al_selected_video = new ArrayList<>();
        Share.al_selected_photos = new ArrayList<>();
        Share.al_selected_songs = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        // The media store: one DATA row per inserted file, per content URI.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return rows.get(u); }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) {
                if (!rows.containsKey(u)) rows.put(u, new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA}));
                rows.get(u).addRow(new Object[]{v.getAsString(MediaStore.MediaColumns.DATA)});
                return u;
            }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
    }

    @Test
    public void videosPickedOneByOneMoveIntoTheVaultAndBack() throws Exception {
        File dir = device(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies", "a.mp4", "b.mkv", "c.gif");
        open();
        click(R.id.iv_add_media);
        assertEquals(2, list(R.id.rcv_all_media).getAdapter().getItemCount());
        tapItem(R.id.rcv_all_media, 0, R.id.iv_video_thumb);
        click(R.id.iv_back_lock_media);
        moveInAndBack(dir, "hide_video", "duplicate_video_path", R.id.iv_video_thumb);
    }

    @Test
    public void songsPickedOneByOneMoveIntoTheVaultAndBack() throws Exception {
        File dir = device(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music", "a.awb", "b.ape", "c.jpg");
        open();
        click(R.id.ll_audio);
        click(R.id.iv_add_media);
        assertEquals(2, list(R.id.rcv_all_media).getAdapter().getItemCount());
        tapItem(R.id.rcv_all_media, 1, R.id.iv_song_thumb);
        click(R.id.iv_back_lock_media);
        noHiddenVideos(R.id.ll_audio);
        moveInAndBack(dir, "hide_music", "duplicate_song_path", R.id.iv_song_thumb);
    }

    @Test
    public void photosPickedThenAllMoveIntoTheVaultAndOneComesBack() throws Exception {
        File dir = device(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM", "a.jpg", "b.gif", "c.mp3");
        open();
        click(R.id.ll_photos);
        click(R.id.iv_add_media);
        assertEquals(2, list(R.id.rcv_all_media).getAdapter().getItemCount());
        tapItem(R.id.rcv_all_media, 0, R.id.iv_all_media_photos);
        click(R.id.iv_back_lock_media);
        assertEquals(1, vault.list().length);
        assertEquals(1, list(R.id.rcv_hide_media).getAdapter().getItemCount());
        click(R.id.iv_add_media);
        assertEquals(1, list(R.id.rcv_all_media).getAdapter().getItemCount());
        click(R.id.ll_select_all);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        idle();

        assertEquals("[c.mp3]", Arrays.toString(dir.list()));
        assertEquals(2, vault.list().length);
        assertTrue(pref("hide_photos").contains("duplicate_image_path"));
        noHiddenVideos(R.id.ll_photos);
        assertEquals(2, list(R.id.rcv_hide_media).getAdapter().getItemCount());
        failedMoveBack(dir, "hide_photos", R.id.iv_all_media_photos);
        tapItem(R.id.rcv_hide_media, 0, R.id.iv_all_media_photos);
        moveBack();
        String[] kept = vault.list();
        assertEquals(1, kept.length);
        assertEquals(2, dir.list().length);
        assertTrue(pref("hide_photos").contains(kept[0]));
        assertFalse(pref("hide_photos").contains(kept[0].startsWith("a") ? "b.gif" : "a.jpg"));
    }

    @Test
    public void photosWithUpperCaseOrBmpNamesShowInTheVault() throws Exception {
        device(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM", "A.JPG", "b.bmp");
        open();
        click(R.id.ll_photos);
        click(R.id.iv_add_media);
        click(R.id.ll_select_all);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        idle();
        assertEquals(View.VISIBLE, list(R.id.rcv_hide_media).getVisibility());
        assertEquals(2, list(R.id.rcv_hide_media).getAdapter().getItemCount());
    }

    @Test
    public void allVideosLockedKeepEqualNamesApartAndALaterScanSelectsNone() throws Exception {
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        File movies = device(uri, "Movies", "a.asf", "b.svi");
        File camera = device(uri, "Camera", "a.asf");
        open();
        click(R.id.iv_add_media);
        click(R.id.ll_select_all);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        idle();
        assertEquals(3, vault.list().length);
        assertEquals(3, list(R.id.rcv_hide_media).getAdapter().getItemCount());
        // A new video, then add and confirm with none picked: it stays out of the vault.
        new FileOutputStream(new File(movies, "c.mp4")).close();
        click(R.id.iv_add_media);
        click(R.id.iv_back_lock_media);
        assertEquals(3, vault.list().length);
        for (int i = 0; i < 3; i++) tapItem(R.id.rcv_hide_media, i, R.id.iv_video_thumb);
        moveBack();
        assertEquals(3, movies.list().length);
        assertEquals("[a.asf]", Arrays.toString(camera.list()));
    }

    /** Two listed, one picked: it moves to the vault, is recorded and listed there, then goes back. */
    private void moveInAndBack(File dir, String key, String field, int thumbId) {
        String[] hidden = vault.list();
        assertEquals(1, hidden.length);
        assertEquals(2, dir.list().length);
        assertFalse(new File(dir, hidden[0]).exists());
        assertTrue(pref(key).contains(field) && pref(key).contains(hidden[0]));
        assertEquals(1, list(R.id.rcv_hide_media).getAdapter().getItemCount());
        failedMoveBack(dir, key, thumbId);
        tapItem(R.id.rcv_hide_media, 0, thumbId);
        moveBack();
        assertTrue(new File(dir, hidden[0]).exists());
        assertEquals(0, vault.list().length);
        assertEquals("[]", pref(key));
    }

    /** A move back that cannot write (a folder in the way) keeps each file, record and row, none dimmed. */
    private void failedMoveBack(File dir, String key, int thumbId) {
        String[] hidden = vault.list();
        for (String name : hidden) assertTrue(new File(dir, name).mkdir());
        tapItem(R.id.rcv_hide_media, 0, thumbId);
        moveBack();
        for (String name : hidden) assertTrue(new File(dir, name).delete() && pref(key).contains(name));
        assertEquals(hidden.length, vault.list().length);
        assertEquals(hidden.length, list(R.id.rcv_hide_media).getAdapter().getItemCount());
        assertNull(((ImageView) item(R.id.rcv_hide_media, 0, thumbId)).getColorFilter());
    }

    /** Each vault file shows under one tab only: the Videos tab lists none, then the tab is opened again. */
    private void noHiddenVideos(int tab) {
        click(R.id.ll_video);
        assertEquals(View.GONE, list(R.id.rcv_hide_media).getVisibility());
        click(tab);
    }

    /** Files under the external storage dir, each entered in the media store under {@code uri}. */
    private File device(Uri uri, String folder, String... names) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        for (String name : names) {
            File file = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(name.getBytes());
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getPath());
            RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values);
        }
        return dir;
    }

    private void open() {
        activity = Robolectric.buildActivity(LockMediaActivity.class).setup().get();
        idle();
        // Not the cache folder, which the system may empty.
        vault = activity.getExternalFilesDir(null);
    }

    private void moveBack() {
        click(R.id.iv_remove_media);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        idle();
    }

    private void tapItem(int listId, int position, int viewId) {
        item(listId, position, viewId).performClick();
    }

    private View item(int listId, int position, int viewId) {
        RecyclerView list = list(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    private RecyclerView list(int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static String pref(String key) {
        return SharedPrefs.getString(RuntimeEnvironment.getApplication(), key);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
