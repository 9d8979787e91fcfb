/*
 * Checks the music library's 本地音乐 option against a device audio table registered under the
 * MediaStore authority. Each test registers an AudioStore first, then openDeviceMusic opens the
 * library through MusicService, taps the title bar's right option and returns the
 * NativeMusicFragment it shows. In the first test AudioStore is built around a real 4096-byte
 * file, and the list must hold exactly that one song with its title and absolute path. In the
 * second it is built with a null file, so every query returns no rows, and the list must show its
 * empty view with 没有本地音乐. setUp grants both storage permissions before any activity starts.
 */
package com.prilanor.android.module.music.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.prilanor.android.module.api.MusicType;
import com.prilanor.android.module.music.MusicService;
import com.prilanor.android.module.music.fragment.NativeMusicFragment;
import com.prilanor.android.module.widget.CommonTitleBar;
import com.selvinor.SelneLio.model.Mmusic;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import stubserver.StubServer;
import testkit.AppTestKit;

/** The library's "本地音乐" option lists the device's audio (MediaStore); with none it says so. */
@RunWith(RobolectricTestRunner.class)
public class DeviceMusicTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        // Granted up front so the device scan runs without waiting on a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    @Test
    public void deviceSongsListed() throws Exception {
        // The file sits under the app's external files directory; its absolute path is what the
        // DATA column reports and what musicPath must equal.
        File song = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Music/night.mp3");
        song.getParentFile().mkdirs();
        // 4096 zero bytes give the file a real, nonzero length, which the SIZE column reports.
        Files.write(song.toPath(), new byte[4096]);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new AudioStore(song, "夜的钢琴曲", "石进", 185_000L));

        NativeMusicFragment local = openDeviceMusic();
        // The wait's result is not asserted here; the count check that follows fails if no row
        // arrived, and the extra 200 ms lets the list bind its rows.
        AppTestKit.idleUntil(() -> local.adapter.getItemCount() > 0);
        AppTestKit.idleFor(200);

        assertEquals(1, local.adapter.getItemCount());
        Mmusic m = (Mmusic) local.adapter.getItem(0);
        assertEquals("夜的钢琴曲", m.name);
        assertEquals(song.getAbsolutePath(), m.musicPath);
        assertTrue(AppTestKit.texts(local.rvData).contains("夜的钢琴曲"));
    }

    @Test
    public void noDeviceSongs() throws Exception {
        // A null file makes query return an empty cursor whatever the URI is.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new AudioStore(null, null, null, 0L));

        NativeMusicFragment local = openDeviceMusic();
        // The empty case is reached once loading ends, since the item count stays at 0 from the
        // start.
        AppTestKit.idleUntil(() -> local.loadingView.getVisibility() != View.VISIBLE);
        AppTestKit.idleFor(200);

        assertEquals(0, local.adapter.getItemCount());
        // rvData wraps a RecyclerViewWrapper, which is the object that knows whether its empty
        // view is shown.
        com.prilanor.android.view.recycler.RecyclerViewWrapper list = (com.prilanor.android.view.recycler.RecyclerViewWrapper) local.rvData.getOriginView();
        AppTestKit.idleUntil(list::isEmptyViewShown);
        assertTrue(list.isEmptyViewShown());
        assertEquals("没有本地音乐", local.emptyView.getText().toString());
    }

    private static NativeMusicFragment openDeviceMusic() {
        MainFrameActivity main = AppTestKit.startApp();
        // Opens the library for MusicType.MUSIC_TYPE_COMMON with null and 0L as the remaining
        // arguments.
        MusicService.INSTANCE.open(main, MusicType.MUSIC_TYPE_COMMON, null, 0L);
        MusicLibraryActivity library = AppTestKit.follow(main, MusicLibraryActivity.class);
        AppTestKit.idleFor(300);
        CommonTitleBar bar = library.findViewById(com.prilanor.android.module.music.R.id.titleBar);
        // The right option's label is checked before it is tapped, so the test taps the 本地音乐
        // option and not some other action.
        assertEquals("本地音乐", bar.rightOptionView.getText().toString());
        AppTestKit.tap(bar.rightOptionView);
        AppTestKit.idleUntil(() -> AppTestKit.shown(library, NativeMusicFragment.class) != null);
        NativeMusicFragment local = AppTestKit.shown(library, NativeMusicFragment.class);
        assertNotNull(local);
        // The tab pager being gone shows that the device list replaced the library tabs rather
        // than being added to them.
        assertEquals(View.GONE, library.findViewById(com.prilanor.android.module.music.R.id.dtViewPager).getVisibility());
        return local;
    }

    /** The device's audio table as MediaStore answers it (Robolectric has none): one song, or none. */
    static final class AudioStore extends ContentProvider {
        /**
         * A null file means the table has no rows.
         */
        private final File file;
        private final String title, artist;
        private final long durationMs;

        AudioStore(File file, String title, String artist, long durationMs) {
            this.file = file;
            this.title = title;
            this.artist = artist;
            this.durationMs = durationMs;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection, so the row is filled column by column in
            // the order asked for; this expects a non-null projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            // URIs under EXTERNAL_CONTENT_URI, including sub-paths such as a single item's URI,
            // get the row; any other media URI gets an empty cursor.
            if (file == null || !uri.toString().startsWith(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString())) return cursor;
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                switch (projection[c]) {
                    case MediaStore.Audio.AudioColumns._ID: row[c] = 1L; break;
                    case MediaStore.Audio.AudioColumns.DISPLAY_NAME: row[c] = file.getName(); break;
                    case MediaStore.Audio.AudioColumns.DATA: row[c] = file.getAbsolutePath().getBytes(); break;
                    case MediaStore.Audio.AudioColumns.DURATION: row[c] = durationMs; break;
                    case MediaStore.Audio.AudioColumns.SIZE: row[c] = file.length(); break;
                    case MediaStore.Audio.AudioColumns.DATE_ADDED:
                    // MediaStore keeps both dates in seconds, so lastModified's milliseconds are
                    // divided by 1000; 5_432 ms becomes 5.
                    case MediaStore.Audio.AudioColumns.DATE_MODIFIED: row[c] = file.lastModified() / 1000; break;
                    case MediaStore.Audio.AudioColumns.ALBUM: row[c] = "Music"; break;
                    case MediaStore.Audio.AudioColumns.MIME_TYPE: row[c] = "audio/mpeg"; break;
                    case MediaStore.Audio.AudioColumns.TITLE: row[c] = title; break;
                    case MediaStore.Audio.AudioColumns.ARTIST: row[c] = artist; break;
                    // Columns this table does not know come back as null instead of failing the
                    // query.
                    default: row[c] = null;
                }
            }
            // The cursor holds exactly one row, whatever the selection and order arguments are.
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every write and getType call is answered with null or 0, so the table stays as
            // built.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
