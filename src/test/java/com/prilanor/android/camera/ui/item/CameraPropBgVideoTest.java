package com.prilanor.android.camera.ui.item;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.camera.entity.CameraPropBgEntity;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.params.CreateEntryType;
import com.selvinor.SelneLio.params.OpenCreateEntryParams;
import com.selvinor.module.editing.material.old.videolib.MediaVideoLibFragment;
import com.selvinor.module.editing.material.old.videolib.VideoLibListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

import selnelio.medialib.MediaModule;
import selnelio.medialib.R;
import selnelio.medialib.camera.CameraPager;
import selnelio.medialib.module.clip.album.FragmentVideoClip;
import selnelio.medialib.module.editv2.videolib.MVideoLib;
import selnelio.medialib.service.MediaEntryService;
import selnelio.venus.vision.ShadowVision;
import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * The video library from the camera: a backdrop prop shows its background page; its video store lists the
 * library (v2/video_storage), a tapped video downloads, a second tap sends it through the clip page (clip output on),
 * and the clipped file comes back as the prop's background, the clip and library pages closed over the camera; the
 * store opened again is left by its back button.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPropBgVideoTest {
    private StubServer server;

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        if (server != null) server.stop();
    }

    @Test
    public void libraryVideoBecomesPropBackground() throws Exception {
        server = AppTestKit.startServer();
        AppTestKit.signIn(server, "13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, new android.hardware.Camera.CameraInfo());
        MainFrameActivity main = AppTestKit.startApp();
        MediaEntryService.INSTANCE.openCreateEntry(main, new OpenCreateEntryParams(CreateEntryType.FRAG_MV));
        MediaModule module = AppTestKit.follow(main, MediaModule.class);
        AppTestKit.tap(module.findViewById(R.id.tvCamera));
        CameraPager[] camera = new CameraPager[1];
        assertTrue("camera page", AppTestKit.idleUntil(() -> (camera[0] = AppTestKit.shown(module, CameraPager.class)) != null));
        AppTestKit.tap(camera[0].requireView().findViewById(R.id.llProp));
        PropsSelectDialog[] props = new PropsSelectDialog[1];
        assertTrue("props panel", AppTestKit.idleUntil(() -> (props[0] = AppTestKit.shown(module, PropsSelectDialog.class)) != null
                && AppTestKit.texts(props[0].requireView()).contains("绿幕背景")));

        // the backdrop prop: its default background is applied and its background page shows
        View item = null;
        for (TextView t : AppTestKit.views(props[0].requireView(), TextView.class)) {
            if ("绿幕背景".contentEquals(t.getText())) item = t;
        }
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        AppTestKit.tap(item);
        CameraPropBgPager[] bg = new CameraPropBgPager[1];
        assertTrue("background page", AppTestKit.idleUntil(() -> (bg[0] = AppTestKit.shown(module, CameraPropBgPager.class)) != null));
        String propId = "7f0000000000000000000103";
        assertTrue("default background", AppTestKit.idleUntil(() -> bg[0].getProvider().getBgCache().get(propId) != null));

        // the video store: the library's first category, its first video downloaded by a tap
        AppTestKit.tap(bg[0].requireView().findViewById(com.prilanor.android.module.camera.R.id.ivVideoStore));
        VideoLibListFragment[] list = new VideoLibListFragment[1];
        RecyclerViewWrapper[] rv = new RecyclerViewWrapper[1];
        assertTrue("library listed", AppTestKit.idleUntil(() -> AppTestKit.shown(module, MediaVideoLibFragment.class) != null
                && (list[0] = AppTestKit.shown(module, VideoLibListFragment.class)) != null
                && (rv[0] = AppTestKit.views(list[0].requireView(), RecyclerViewWrapper.class).get(0)).getChildCount() > 0));
        // as the page opens, the first tile of the grid: the video's picture (or its placeholder) seen
        View[] cell = new View[1];
        assertTrue("video shown", AppTestKit.idleUntil(() -> rv[0].getChildCount() > 0
                && (cell[0] = rv[0].getChildAt(0).findViewById(com.selvinor.module.editing.R.id.ivPic)) != null
                && ((ImageView) cell[0]).getDrawable() != null && AppTestKit.pictureSeen((ImageView) cell[0])));
        View first = (View) cell[0].getParent();
        MVideoLib video = (MVideoLib) ((app.recycler.adapter.BaseItemAdapter<?, ?>) rv[0].getDataAdapter()).getItem(0);
        // a tap closer than the app's click interval (300 ms) to the last one is dropped: tap until the download runs
        assertTrue("download started", AppTestKit.idleUntil(() -> {
            if (new File(video.localPath).isFile() || app.download.DownloadManager.isDownloading(video.videoUrl)) return true;
            AppTestKit.tap(first);
            return false;
        }));
        assertTrue("downloaded", AppTestKit.idleUntil(() -> new File(video.localPath).isFile()));
        // what the downloaded file holds (no decoder here): an 8 s portrait video
        ShadowVision.describe(new File(video.localPath), 720, 1280, 8000, true);
        ShadowMediaMetadataRetriever.addMetadata(video.localPath, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "video/mp4");
        ShadowMediaMetadataRetriever.addMetadata(video.localPath, MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        ShadowMediaMetadataRetriever.addMetadata(video.localPath, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(video.localPath, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");

        // a second tap picks it: through the clip page, the clip comes back as the prop's background
        FragmentVideoClip[] clip = new FragmentVideoClip[1];
        assertTrue("clip page", AppTestKit.idleUntil(() -> {
            if ((clip[0] = AppTestKit.shown(module, FragmentVideoClip.class)) != null) return true;
            if (System.currentTimeMillis() - app.gesture.ClickThrottle.lastGlobalTime > 300) AppTestKit.tap(first);
            return false;
        }));
        AppTestKit.idleFor(500);
        AppTestKit.tap(clip[0].findViewById(R.id.media_action_bar_next));
        assertTrue("background set", AppTestKit.idleUntil(() -> {
            CameraPropBgEntity set = bg[0].getProvider().getBgCache().get(propId);
            return set != null && set.getMediaFile() != null && video.localPath.equals(set.getMediaFile().getUri());
        }));
        // the clip and library pages close: the camera is the current page again, and the background keeps its clip
        assertTrue("back on the camera", AppTestKit.idleUntil(() -> module.dispatcher.currentPager() == bg[0].getPager()
                && AppTestKit.shown(module, FragmentVideoClip.class) == null && AppTestKit.shown(module, MediaVideoLibFragment.class) == null));
        assertFalse("camera open", module.isFinishing());
        assertTrue("its clip", new File(bg[0].getProvider().getBgCache().get(propId).getClipPath()).isFile());

        // The store opened again is left by its back button, seen and tapped
        AppTestKit.afterClickInterval();
        AppTestKit.tap(bg[0].requireView().findViewById(com.prilanor.android.module.camera.R.id.ivVideoStore));
        MediaVideoLibFragment[] store = new MediaVideoLibFragment[1];
        assertTrue("the store again", AppTestKit.idleUntil(() -> (store[0] = AppTestKit.shown(module, MediaVideoLibFragment.class)) != null));
        AppTestKit.afterClickInterval();
        AppTestKit.tap(store[0].requireView().findViewById(com.selvinor.module.editing.R.id.ivBack));
        assertTrue("the store gone", AppTestKit.idleUntil(() -> AppTestKit.shown(module, MediaVideoLibFragment.class) == null
                && module.dispatcher.currentPager() == bg[0].getPager()));
    }
}
