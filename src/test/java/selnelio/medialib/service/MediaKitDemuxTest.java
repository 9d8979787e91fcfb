package selnelio.medialib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.app.componentization.PagerShell;
import com.prilanor.android.media.content.DeviceMediaStore;
import com.prilanor.android.module.album.CommonAlbumPager;
import com.prilanor.android.module.music.fragment.FragMuxerList;
import com.prilanor.android.module.music.ui.MusicLibraryActivity;
import com.prilanor.android.module.api.MusicType;
import com.prilanor.android.module.music.MusicService;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * As the music library uses the media toolkit: its local tab imports a video's sound - the video picked
 * in the album goes to MediaKitAPI.demuxVideo (its audio track copied into an audio file). A video with no sound track
 * is refused: the import reports failure and nothing is listed.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaKitDemuxTest {
    private StubServer server;

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        if (server != null) server.stop();
    }

    @Test
    public void videoWithoutSoundIsNotImported() throws Exception {
        server = AppTestKit.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        DeviceMediaStore store = DeviceMediaStore.install();
        // frames only: the device's extractor finds no audio track in it
        store.addVideo("VID_silent.mp4", "silent video".getBytes(), 720, 1280, 5000);

        MainFrameActivity main = AppTestKit.startApp();
        // a sound taken from a video before: listed as a row of the local tab
        java.io.File earlier = new java.io.File(com.prilanor.android.module.file.AppFileProvider.get("videoMusic"), "海边.m4a");
        java.nio.file.Files.write(earlier.toPath(), new byte[4096]);
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(earlier.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "audio/mp4");
        MusicService.INSTANCE.open(main, MusicType.MUSIC_TYPE_COMMON, null, 0L);
        MusicLibraryActivity library = AppTestKit.follow(main, MusicLibraryActivity.class);
        AppTestKit.idleFor(500);
        // the local tab (the library's second) tapped; the host draws no frames, so the pager's smooth scroll to it
        // ends as a device's frames end it
        View strip = library.findViewById(com.prilanor.android.module.music.R.id.pstsTabs);
        // (the strip's own smooth scroll to its shown tab, ended from computeScroll in draw, ends as frames end it)
        AppTestKit.idleUntil(() -> {
            strip.computeScroll();
            return ((android.widget.OverScroller) org.robolectric.util.ReflectionHelpers.getField(strip, "mScroller")).isFinished();
        });
        AppTestKit.tap(strip, library.getString(com.prilanor.android.module.music.R.string.tpl_music_lib_video_music));
        ViewPager pages = library.findViewById(com.prilanor.android.module.music.R.id.dtViewPager);
        AppTestKit.idleUntil(() -> {
            pages.computeScroll();
            return pages.getCurrentItem() == 1 && pages.getScrollX() == pages.getWidth() + pages.getPageMargin();
        });
        FragMuxerList[] local = new FragMuxerList[1];
        assertTrue(AppTestKit.idleUntil(() -> (local[0] = AppTestKit.shown(library, FragMuxerList.class)) != null
                && AppTestKit.texts(local[0].requireView()).contains("导入视频") && local[0].adapter.getItemCount() == 1));
        assertTrue("the row shown", AppTestKit.texts(local[0].requireView()).contains("海边.m4a"));
        TextView importVideo = null;
        for (TextView t : AppTestKit.views(local[0].requireView(), TextView.class)) {
            if (t.isShown() && "导入视频".contentEquals(t.getText())) importVideo = t;
        }
        AppTestKit.tap(importVideo);
        AppTestKit.idleFor(300);
        Intent open = shadowOf(library).peekNextStartedActivityForResult().intent;
        PagerShell shell = AppTestKit.follow(library, PagerShell.class);
        DeviceMediaStore.startScanService();
        CommonAlbumPager[] album = new CommonAlbumPager[1];
        assertTrue(AppTestKit.idleUntil(() -> (album[0] = AppTestKit.shown(shell, CommonAlbumPager.class)) != null));
        RecyclerView grid = AppTestKit.views(album[0].requireView(), RecyclerView.class).get(0);
        assertTrue(AppTestKit.idleUntil(() -> grid.getAdapter().getItemCount() > 0 && grid.getChildCount() > 0));
        // its words (the video's duration on its tile too) read
        assertEquals(java.util.Collections.emptyList(), AppTestKit.faintWords(shell.getWindow().getDecorView()));
        AppTestKit.tap(grid.getChildAt(grid.getChildCount() - 1));
        AppTestKit.idleFor(300);
        // the album's own 选好了 (its tiles' 已导入 marks take no taps), once the pick has enabled it
        assertTrue(AppTestKit.idleUntil(() -> shell.isFinishing() || album[0].getBinding().tvSelect.isEnabled()));
        if (!shell.isFinishing()) AppTestKit.tap(album[0].getBinding().tvSelect);
        assertTrue(AppTestKit.idleUntil(shell::isFinishing));
        shadowOf(library).receiveResult(open, shadowOf(shell).getResultCode(), shadowOf(shell).getResultIntent());

        String failed = library.getString(com.prilanor.android.module.music.R.string.tpl_common_import_failure);
        assertTrue("import failure shown", AppTestKit.idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && AppTestKit.texts(d.getWindow().getDecorView()).contains(failed);
        }));
        AppTestKit.readWindow(); // its words read
        // Its word lies below its picture, both centred
        Dialog shown = ShadowDialog.getLatestDialog();
        View picture = shown.findViewById(com.prilanor.android.module.music.R.id.ivLoad), word = shown.findViewById(com.prilanor.android.module.music.R.id.tvHint);
        assertTrue("word below its picture", picture.getHeight() > 0 && word.getTop() >= picture.getBottom()
                && Math.abs(picture.getLeft() + picture.getRight() - word.getLeft() - word.getRight()) <= 2);
        assertEquals("nothing added", 1, local[0].adapter.getItemCount());
    }
}
