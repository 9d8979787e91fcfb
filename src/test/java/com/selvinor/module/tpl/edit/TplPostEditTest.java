package com.selvinor.module.tpl.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.view.TextureView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.module.tpl.R;
import com.selvinor.module.tpl.edit.bg.BgListFragment;
import com.selvinor.module.tpl.v2.rect.FragmentTplV2;
import com.selvinor.module.tpl.v2.rect.FragmentTplV2Test;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import app.media.forward.MediaNavigator;
import bhb.media.chaos.ShadowEncoderFrame;
import selnelio.medialib.MediaModule;
import selnelio.medialib.module.edit.bg.EditBgEntity;
import selnelio.medialib.module.publish.SharePublishFragment;
import selnelio.venus.player.ShadowFrameDecoder;
import selnelio.venus.player.ShadowFrameExtractor;
import selnelio.venus.vision.ShadowVision;
import selnelio.venus.vision.Vision;
import stubserver.StubServer;
import testkit.AppTestKit;
import tpl.rect.ui.ToastErrorCallback;

/**
 * Issue 12 job 2: the template's video, handed on by the maker as after its render, in the post-editor (EditFragment with
 * the EditorEngine: the native preview renderer's stand-in, the device's demuxer and decoder as ShadowFrameExtractor/
 * ShadowFrameDecoder give them, the x264 encoder's stand-in): a colour background of stubs/server chosen, "save"
 * re-encodes the video and opens the publish page. A result whose file is gone is refused before the post-editor opens.
 */
@RunWith(RobolectricTestRunner.class)
public class TplPostEditTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        AppTestKit.signIn(server, "13800000001");
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    @Test
    public void renderedVideoSavedFromThePostEditorToThePublishPage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MainFrameActivity main = AppTestKit.startApp();
        FragmentTplV2 page = FragmentTplV2Test.openMaker(server, main);
        assertTrue(AppTestKit.idleUntil(() -> page.thumbAdapter != null && page.thumbAdapter.getItemCount() == 2));
        MediaModule module = (MediaModule) page.requireActivity();

        // the maker's result: a silent 3 s 720x1280 AVC video, as the device's demuxer and players read it
        File video = new File(main.getCacheDir(), "tpl_1.mp4");
        Files.write(video.toPath(), new byte[4096]);
        ShadowVision.describe(video, 720, 1280, 3000, false);
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 720, 1280);
        format.setLong(MediaFormat.KEY_DURATION, 3_000_000L);
        DataSource.setFileDescriptorTransform((fd, offset) -> video.getPath());
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.getPath()), format, new byte[90 * ShadowFrameExtractor.SAMPLE_SIZE]);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));

        // what the maker does with its rendered video (FragmentTplV2.onComplete)
        MediaNavigator.forwardEditor(page, video.getPath(), null);
        EditFragment[] editor = new EditFragment[1];
        assertTrue("post-editor opened", AppTestKit.idleUntil(() -> (editor[0] = AppTestKit.shown(module, EditFragment.class)) != null));
        // the preview's display surface (on a device the system gives the TextureView one once it is drawn)
        TextureView preview = AppTestKit.views(editor[0].getBinding().surfaceContainer, TextureView.class).get(0);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        assertTrue("preview ready", AppTestKit.idleUntil(() -> editor[0].controller.player.isReady()));

        // background tab: the server's colour backgrounds; the user taps one
        editor[0].requireView().findViewById(R.id.tvTabBg).performClick();
        BgListFragment[] first = new BgListFragment[1];
        assertTrue("backgrounds listed", AppTestKit.idleUntil(() -> (first[0] = backgrounds(editor[0])) != null));
        EditBgEntity blue = first[0].adapter.getItems(false).stream().filter(bg -> "雾蓝".equals(bg.name)).findFirst().get();
        int position = first[0].adapter.indexOfItem(blue);
        RecyclerView rv = first[0].requireView().findViewById(R.id.rvData);
        rv.scrollToPosition(position);
        RecyclerView.ViewHolder[] row = new RecyclerView.ViewHolder[1];
        assertTrue(AppTestKit.idleUntil(() -> (row[0] = rv.findViewHolderForAdapterPosition(position)) != null));
        row[0].itemView.performClick();
        assertTrue("background applied", AppTestKit.idleUntil(() -> editor[0].controller.bgEntity == blue));

        // save: the video is exported and the publish page opens with it
        editor[0].requireView().findViewById(R.id.media_action_bar_next).performClick();
        assertTrue("publish page", AppTestKit.idleUntil(() -> AppTestKit.shown(module, SharePublishFragment.class) != null));
        File saved = new File(module.workMeta.editVideoInfo.filepath);
        assertTrue(saved.getPath(), saved.isFile());
        assertTrue("re-encoded with the background", Vision.getMediaInfo(saved.getPath()).durationMs > 0);
        assertEquals("雾蓝", module.workMeta.editBackground.name);
    }

    /** A result the maker cannot hand on (its file is gone): refused, the post-editor is not opened. */
    @Test
    public void missingVideoIsRefused() throws Exception {
        MainFrameActivity main = AppTestKit.startApp();
        FragmentTplV2 page = FragmentTplV2Test.openMaker(server, main);
        assertTrue(AppTestKit.idleUntil(() -> page.thumbAdapter != null && page.thumbAdapter.getItemCount() == 2));
        MediaModule module = (MediaModule) page.requireActivity();

        MediaNavigator.forwardEditor(page, new File(main.getCacheDir(), "none.mp4").getPath(), null).exception(new ToastErrorCallback(page));
        assertTrue(AppTestKit.idleUntil(() -> "输入视频不存在".equals(ShadowToast.getTextOfLatestToast())));
        AppTestKit.idleFor(300);
        assertNull(AppTestKit.shown(module, EditFragment.class));
    }

    /** The first background category's page, once the server's backgrounds are in its list. */
    private static BgListFragment backgrounds(EditFragment editor) {
        if (editor.bgFragment.getView() == null || editor.bgFragment.pagerAdapter.getCount() == 0) return null;
        BgListFragment page = (BgListFragment) editor.bgFragment.pagerAdapter.getItem(0);
        if (page.adapter == null || page.getView() == null) return null;
        for (EditBgEntity bg : page.adapter.getItems(false)) {
            if ("雾蓝".equals(bg.name)) return page;
        }
        return null;
    }
}
