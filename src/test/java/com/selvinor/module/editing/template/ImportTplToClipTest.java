package com.selvinor.module.editing.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.media.content.DeviceMediaStore;
import com.prilanor.android.media.content.MediaStoreService;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.video.VideoMergeActivity;
import com.prilanor.android.module.api.material.PhotoAlbum;
import com.prilanor.android.module.api.material.entity.local.Replacement;
import com.prilanor.android.view.core.container.SurfaceContainer;
import com.selvinor.module.editing.EditFragmentV2;
import com.selvinor.module.editing.design.fiexdsize.FragmentClipFixedSize;
import com.selvinor.module.editing.design.fiexdsize.MediaTransformResult;
import com.selvinor.module.editing.design.freeze.FragmentFreezeFrame;
import com.selvinor.module.editing.design.image.FragmentCropImage;
import com.selvinor.module.editing.designer.entity.MainTrackEntity;
import com.selvinor.module.editing.material.sticker.CustomStickerManagerActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.List;

import app.gesture.ClickThrottle;
import selnelio.medialib.MediaModule;
import selnelio.medialib.common.base.MediaPagerBase;
import selnelio.medialib.module.clip.ClipConfig;
import selnelio.medialib.ui.adapter.holder.photo_album.PhotoAlbumViewHolder;
import selnelio.venus.vision.ShadowVision;
import stubserver.StubServer;
import testkit.AppTestKit;
import testkit.HomeList;

/**
 * A "mobile" template of stubs/server (a photo clip, a video clip and a frozen frame of the video) opens
 * from its detail by clip import; the album's photo and video fill its clips, a clip's page (crop image, fixed size,
 * freeze frame) sets how it is used, and the editor opens with the clips so set.
 */
@RunWith(RobolectricTestRunner.class)
public class ImportTplToClipTest {
    private static final String TOPIC = "6a0000000000000000009700";
    private StubServer server;
    private File photo, video;
    private Intent opened;
    private DeviceMediaStore store;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        AppTestKit.signIn(server, "13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // each test is a new process of the app: the media scanner's lists start empty
        MediaStoreService.images.clear();
        MediaStoreService.videos.clear();
        store = DeviceMediaStore.install();
        photo = store.addPhoto("IMG_1.jpg");
        ShadowVision.describe(photo, 640, 480, 0, false);
        video = store.addVideo("VID_1.mp4", "eight seconds".getBytes(), 720, 1280, 8000);
        ShadowVision.describe(video, 720, 1280, 8000, true);
        // the frames the device decodes: the content review's three (at the thirds of 8 s), the template's frozen 1 s
        for (long us : new long[] {2_666_000, 3_999_000, 5_333_000, 1_000_000}) {
            ShadowMediaMetadataRetriever.addFrame(video.getPath(), us, Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888));
        }
    }

    @After
    public void tearDown() {
        try {
            AppTestKit.closeAll();
        } finally {
            server.stop();
        }
    }

    /** The template of the home list -> its detail -> 制作: the package is downloaded and opened by clip import. */
    private ImportTplToClipActivity openImport() throws Exception {
        MainFrameActivity main = AppTestKit.startApp();
        // the device has room for the template package (the host's StatFs answers 0 free unless told)
        ShadowStatFs.registerStats(main.getExternalFilesDir(null), 1_000_000, 500_000, 500_000);
        ShadowStatFs.registerStats(main.getFilesDir(), 1_000_000, 500_000, 500_000);
        HomeList.tap(main, t -> TOPIC.equals(t.id)); // the template's card on the home list, as a user taps it
        AppTestKit.idleFor(300);
        VideoMergeActivity detail = AppTestKit.follow(main, VideoMergeActivity.class);
        AppTestKit.idleFor(500);
        AppTestKit.click(detail, R.id.btnMake);
        // the clip import's start (a loaded machine may queue the app's loading screen, ActAppLoading, before it)
        assertTrue("clip import started", AppTestKit.idleUntil(() -> {
            Intent next = shadowOf(detail).peekNextStartedActivity();
            if (next == null || ImportTplToClipActivity.class.getName().equals(next.getComponent().getClassName())) return next != null;
            shadowOf(detail).getNextStartedActivity();
            return false;
        }));
        ImportTplToClipActivity page = AppTestKit.follow(detail, ImportTplToClipActivity.class);
        assertTrue("clips listed", AppTestKit.idleUntil(() -> page.getReplacementAdapter().getItemCount() == 3));
        return page;
    }

    /** The album's folders: 相册 opens them; a folder's name tapped shows that folder's photo alone and fills no clip. */
    @Test
    public void albumFolderSwitchedByItsName() throws Exception {
        store.addPhoto("Pictures/Screenshots", "SHOT_1.jpg");
        ImportTplToClipActivity page = openImport();
        DeviceMediaStore.startScanService();
        assertTrue("the album's three", AppTestKit.idleUntil(() -> AppTestKit.albumNames(page.getBinding().tabPager1).size() == 3));
        assertTrue("the folder arrow seen", AppTestKit.pictureSeen(page.getBinding().tab1RightIcon));
        View folders = page.getBinding().layoutMore;
        AppTestKit.afterClickInterval();
        AppTestKit.tap(page.getBinding().tab1Name);
        assertTrue(AppTestKit.idleUntil(() -> folders.isShown() && AppTestKit.texts(folders).contains("Screenshots")));
        AppTestKit.tapAt(AppTestKit.views(folders, TextView.class).stream().filter(t -> "Screenshots".contentEquals(t.getText())).findFirst().get());
        assertTrue(AppTestKit.idleUntil(() -> !folders.isShown() && AppTestKit.albumNames(page.getBinding().tabPager1).equals(List.of("SHOT_1.jpg"))));
        assertTrue("no clip filled", page.getReplacementAdapter().getItems(false).stream().noneMatch(m -> ((Replacement) m).getHasData()));

        // the back leaves the import (a back a person sees)
        AppTestKit.afterClickInterval();
        AppTestKit.tap(page.getBinding().btnBack);
        assertTrue("the import closed", AppTestKit.idleUntil(page::isFinishing));
    }

    /** A tile of the import screen's album: the photo or the video. */
    private static View tile(ImportTplToClipActivity page, boolean ofVideo) {
        for (RecyclerView list : AppTestKit.views(page.getWindow().getDecorView(), RecyclerView.class)) {
            for (int i = 0; i < list.getChildCount(); i++) {
                RecyclerView.ViewHolder h = list.getChildViewHolder(list.getChildAt(i));
                if (h instanceof PhotoAlbumViewHolder && h.itemView.isShown()
                        && ((PhotoAlbum) ((PhotoAlbumViewHolder) h).getItem()).getMediaFile().isVideo() == ofVideo) return h.itemView;
            }
        }
        return null;
    }

    /** The album's photo, then its video: the photo fills the first clip, the video the second and its frozen frame. */
    private ImportTplToClipActivity openImportAndFill() throws Exception {
        ImportTplToClipActivity page = openImport();
        DeviceMediaStore.startScanService();
        // the import's words read on its dark ground, 选好了 faded yet seen until every clip is filled
        assertEquals(List.of(), AppTestKit.faintWords(page.getWindow().getDecorView()));
        int unfilled = AppTestKit.drawnColour(page.getBinding().btnSelect);
        for (boolean ofVideo : new boolean[] {false, true}) {
            View[] t = new View[1];
            assertTrue("album tile", AppTestKit.idleUntil(() -> (t[0] = tile(page, ofVideo)) != null));
            AppTestKit.afterClickInterval(); // taps closer than the app's click interval are dropped
            AppTestKit.tap(t[0]);
            AppTestKit.idleFor(300);
        }
        assertTrue("every clip filled", AppTestKit.idleUntil(() -> page.getBinding().btnSelect.isEnabled()));
        assertEquals(List.of(), AppTestKit.faintWords(page.getWindow().getDecorView()));
        assertNotEquals("选好了 drawn apart from its faded self", unfilled, AppTestKit.drawnColour(page.getBinding().btnSelect));
        return page;
    }

    /** Taps clip i of the list: its page opens in a screen of its own; returns that screen. */
    private FragmentActivity openClip(ImportTplToClipActivity page, int index) throws Exception {
        RecyclerView list = page.getBinding().selectedList;
        list.scrollToPosition(index);
        assertTrue(AppTestKit.idleUntil(() -> list.findViewHolderForAdapterPosition(index) != null));
        AppTestKit.afterClickInterval(); // taps closer than the app's click interval are dropped
        AppTestKit.tap(list.findViewHolderForAdapterPosition(index).itemView);
        assertTrue("clip page started", AppTestKit.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null));
        opened = shadowOf(page).peekNextStartedActivity();
        String name = opened.getComponent().getClassName();
        @SuppressWarnings("unchecked")
        Class<? extends FragmentActivity> shell = (Class<? extends FragmentActivity>) Class.forName(name);
        return AppTestKit.follow(page, shell);
    }

    /** The page's confirm: the screen closes and hands its result to the import screen. */
    private void confirm(ImportTplToClipActivity page, FragmentActivity shell, MediaPagerBase pager) {
        pager.clickThrottle.lastTime = 0; // the pager's 1 s throttle runs on the test's fake clock
        ClickThrottle.lastGlobalTime = 0;
        // the fixed size page's scale hint (its first visits) takes a person's first touch only to hide it
        View hint = pager.requireView().findViewById(R.id.llScaleAnim);
        if (hint != null && hint.isShown()) AppTestKit.tapAt(pager.btnActionBarNext);
        AppTestKit.tap(pager.btnActionBarNext);
        assertTrue("page closed", AppTestKit.idleUntil(shell::isFinishing));
        shadowOf(page).receiveResult(opened, shadowOf(shell).getResultCode(), shadowOf(shell).getResultIntent());
        AppTestKit.idleFor(300);
    }

    /** 选好了: the clips are reviewed and composed, the editor opens with them on its main track. */
    private static EditFragmentV2 compose(ImportTplToClipActivity page) throws Exception {
        AppTestKit.afterClickInterval();
        AppTestKit.tap(page.getBinding().btnSelect);
        assertTrue("editor started", AppTestKit.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null));
        MediaModule module = AppTestKit.follow(page, MediaModule.class);
        EditFragmentV2[] editor = new EditFragmentV2[1];
        assertTrue("editor shown", AppTestKit.idleUntil(() -> (editor[0] = AppTestKit.shown(module, EditFragmentV2.class)) != null));
        SurfaceContainer preview = editor[0].requireView().findViewById(R.id.surfaceContainer);
        ((TextureView) preview.sourceView).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        assertTrue("the template's three clips", AppTestKit.idleUntil(() -> editor[0].coordinator.getMainTracks().size() == 3));
        return editor[0];
    }

    @Test
    public void cropImageAppliedToAClip() throws Exception {
        ImportTplToClipActivity page = openImportAndFill();
        FragmentActivity shell = openClip(page, 0);
        FragmentCropImage crop = AppTestKit.shown(shell, FragmentCropImage.class);
        assertNotNull("crop image page", crop);
        AppTestKit.idleFor(500);
        confirm(page, shell, crop);
        MediaTransformResult result = page.getClipResults().get("photo1");
        assertNotNull("the photo's crop kept", result);
        assertEquals(photo.getAbsolutePath(), result.getUri());

        EditFragmentV2 editor = compose(page);
        MainTrackEntity clip = editor.coordinator.getMainTracks().get(0);
        assertEquals(photo.getAbsolutePath(), clip.getMediaFile().getUri());
        assertTrue("crop applied", AppTestKit.idleUntil(() -> clip.getCropResult() != null));
        assertEquals(result.getClipRect().toString(), clip.getCropResult().getCrop().toString());
    }

    @Test
    public void fixedSizeSetOnTheVideoClip() throws Exception {
        ImportTplToClipActivity page = openImportAndFill();
        FragmentActivity shell = openClip(page, 1);
        FragmentClipFixedSize[] shown = new FragmentClipFixedSize[1];
        assertTrue("fixed size page", AppTestKit.idleUntil(() -> (shown[0] = AppTestKit.shown(shell, FragmentClipFixedSize.class)) != null));
        FragmentClipFixedSize fixed = shown[0];
        assertEquals("held to the clip's 3 s", 3000, ((ClipConfig) fixed.getArgument("key_config")).getClipDuration());
        AppTestKit.idleFor(500);
        confirm(page, shell, fixed);
        MediaTransformResult result = page.getClipResults().get("video1");
        assertNotNull("the video's size kept", result);

        EditFragmentV2 editor = compose(page);
        MainTrackEntity clip = editor.coordinator.getMainTracks().get(1);
        assertEquals(video.getAbsolutePath(), clip.getMediaFile().getUri());
        assertTrue("size applied", AppTestKit.idleUntil(() -> clip.getCropResult() != null));
        assertEquals(result.getClipRect().toString(), clip.getCropResult().getCrop().toString());
    }

    @Test
    public void freezeFrameInsertedAsTheThirdClip() throws Exception {
        ImportTplToClipActivity page = openImportAndFill();
        FragmentActivity shell = openClip(page, 2);
        FragmentFreezeFrame frame = AppTestKit.shown(shell, FragmentFreezeFrame.class);
        assertNotNull("freeze frame page", frame);
        assertEquals(View.GONE, frame.requireView().findViewById(R.id.iv_media_photo_add).getVisibility()); // freeze mode
        // the system hands the page's preview its surface once drawn (the frame is taken from it)
        TextureView preview = (TextureView) frame.getFreezeContext().getValue().container.getSourceView();
        SurfaceTexture surface = new SurfaceTexture(0);
        preview.setSurfaceTexture(surface);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 720, 1280);
        AppTestKit.idleFor(300);
        confirm(page, shell, frame);
        MediaTransformResult result = page.getClipResults().get("freeze1");
        assertNotNull("the frame kept", result);
        assertTrue(result.isFreeze());

        EditFragmentV2 editor = compose(page);
        assertEquals("the frame is the third clip", result.getUri(), editor.coordinator.getMainTracks().get(2).getMediaFile().getUri());
        assertTrue(new File(result.getUri()).isFile());
    }
}
