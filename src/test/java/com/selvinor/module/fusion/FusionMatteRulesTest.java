/*
 * Checks how the duet page handles body matting for a photo layer, with each test running against
 * a fresh stub server. openDuetWith brings the app from sign-in to a duet page whose single layer
 * is the picked photo. tapEffect then selects the matting effect the way a person would, after
 * waiting out the scroll animations and the page's touch lock. The tests read three things
 * afterwards: the server's segment_requests table, the controller's cut mode (0 means the photo is
 * uncut) and the latest toast or dialog.
 */
package com.selvinor.module.fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.module.album.CommonAlbumPager;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import selnelio.medialib.MediaModule;
import selnelio.medialib.service.MediaEntryService;
import selnelio.venus.vision.ShadowVision;
import stubserver.ApiError;
import stubserver.Store;
import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * The rules the duet's body matting rests on (the matte store's states): a photo whose
 * matte is already stored gets it back at once, with no second segmentation; a GIF is refused before any matting; a busy
 * segmentation service offers a retry, any other refusal is told (抠图失败：code).
 */
@RunWith(RobolectricTestRunner.class)
public class FusionMatteRulesTest {
    /**
     * Assigned only inside openDuetWith, so it stays null if a test fails before that call; the
     * null check in tearDown covers that case.
     */
    private StubServer server;

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        if (server != null) server.stop();
    }

    @Test
    public void aStoredMatteIsReusedWithoutAskingAgain() throws Exception {
        File photo = picture("me.png", "png");
        File cut = picture("me_cut.png", "png");
        FragmentFusion fusion = openDuetWith(photo);
        // Puts the cut-out into the matte store before any tap, so the effect finds a stored matte
        // for this photo's path.
        fusion.bodyMatting.getMatteDb().loadMatte(photo.getAbsolutePath(), cut.getAbsolutePath(), false);

        tapEffect(fusion, "人像抠图");
        assertTrue("the stored cut-out is on the layer", AppTestKit.idleUntil(() -> fusion.fusionController.getCutMode() > 0));
        // No request reached the segmentation route, which shows the cut mode came from the stored
        // matte.
        assertEquals(0, server.store().table("segment_requests").size());
    }

    @Test
    public void aGifIsRefused() throws Exception {
        // The image file is written in GIF format under a .gif name, so its content and its
        // extension agree.
        FragmentFusion fusion = openDuetWith(picture("me.gif", "gif"));

        tapEffect(fusion, "人像抠图");
        assertTrue(AppTestKit.idleUntil(() -> "GIF不支持抠图".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, server.store().table("segment_requests").size());
        // The refusal leaves the layer in the same uncut state as before the tap.
        assertEquals(0, fusion.fusionController.getCutMode());
    }

    @Test
    public void aBusySegmentationOffersARetryAndAnErrorIsTold() throws Exception {
        FragmentFusion fusion = openDuetWith(picture("me.png", "png"));
        // This route has to be registered after openDuetWith, because that call creates the
        // server. Each request is recorded before the error is thrown, so the table counts
        // attempts. The first and second requests see a size of 1 and 2 and get 3200; the third
        // sees 3 and gets 3300.
        server.router().post("/v2/segment/humanbody", req -> {
            server.store().table("segment_requests").add(Store.map("contentId", req.param("contentId", "")));
            throw ApiError.bad(server.store().table("segment_requests").size() < 3 ? 3200 : 3300, "busy");
        });

        tapEffect(fusion, "人像抠图");
        assertTrue("busy", AppTestKit.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && AppTestKit.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("服务繁忙，请稍后再试")));
        Dialog busy = ShadowDialog.getLatestDialog();
        // Retrying the first busy dialog sends the second request.
        clickText(busy.getWindow().getDecorView(), "重试");
        assertTrue("asked again", AppTestKit.idleUntil(() -> server.store().table("segment_requests").size() == 2));
        // The busy dialog must be a new one (not the same object as busy) and showing, so the
        // check cannot pass on the dialog that was already dismissed.
        assertTrue("busy again", AppTestKit.idleUntil(() -> ShadowDialog.getLatestDialog() != busy && ShadowDialog.getLatestDialog().isShowing()
                && AppTestKit.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("服务繁忙，请稍后再试")));
        // This second retry sends the third request, which gets 3300.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重试");
        // any other refusal is told with its stage code, and the photo stays uncut
        assertTrue(AppTestKit.idleUntil(() -> "抠图失败：102".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(3, server.store().table("segment_requests").size());
        assertEquals(0, fusion.fusionController.getCutMode());
    }

    /**
     * Taps the first TextView whose text matches exactly. If no view matches it throws, so a
     * missing button fails the test instead of leaving it waiting.
     */
    private static void clickText(View root, String text) {
        for (TextView t : AppTestKit.views(root, TextView.class)) {
            if (text.contentEquals(t.getText())) {
                AppTestKit.tap(t);
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    private static File picture(String name, String format) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Writes a blank 64x64 RGB image, so every matting input is a real decodable file of the
        // given format.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), format, f);
        return f;
    }

    /** App start -> openFusion -> the photo picked in the duet's album -> the duet page with the photo as its layer. */
    private FragmentFusion openDuetWith(File photo) throws Exception {
        server = AppTestKit.startServer();
        AppTestKit.signIn(server, "13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Every file the decoder opens maps to one 720x1280 video track with no samples, and the
        // player reports 10 s media.
        DataSource.setFileDescriptorTransform((fd, offset) -> "video");
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("video"), MediaFormat.createVideoFormat("video/avc", 720, 1280), new byte[0]);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(10_000, 0));

        MainFrameActivity main = AppTestKit.startApp();
        // The duet file holds only a short text body; ShadowVision.describe supplies the 720x1280,
        // 10 s metadata that the page reads.
        File duet = new File(RuntimeEnvironment.getApplication().getCacheDir(), "intime.mp4");
        Files.write(duet.toPath(), "mp4 intime".getBytes());
        ShadowVision.describe(duet, 720, 1280, 10_000, true);
        MediaEntryService.INSTANCE.openFusion(main, "6f0000000000000000000101", 0, 720f / 1280f, duet.getAbsolutePath());
        MediaModule module = AppTestKit.follow(main, MediaModule.class);
        CommonAlbumPager[] album = new CommonAlbumPager[1];
        assertTrue(AppTestKit.idleUntil(() -> (album[0] = AppTestKit.shown(module, CommonAlbumPager.class)) != null));
        ArrayList<MediaFile> picked = new ArrayList<>();
        picked.add(new MediaFile(photo.getAbsolutePath()));
        album[0].finishSelection(picked);
        FragmentFusion[] page = new FragmentFusion[1];
        assertTrue(AppTestKit.idleUntil(() -> (page[0] = AppTestKit.shown(module, FragmentFusion.class)) != null));
        FragmentFusion fusion = page[0];
        // Waiting for 人像抠图 to appear ensures the effect list has loaded before the surface is
        // handed over.
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(fusion.requireView()).contains("人像抠图")));
        TextureView preview = (TextureView) fusion.surfaceContainer.sourceView;
        // Robolectric never draws the TextureView, so the test calls its listener directly; this
        // starts the engine, which turns the photo into the layer.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        // Every test starts from exactly one layer, which is the photo.
        assertTrue("layer made", AppTestKit.idleUntil(() -> fusion.fusionController.getLayerCount() == 1));
        return fusion;
    }

    private static void tapEffect(FragmentFusion fusion, String name) {
        // its category's tab first (舞蹈, the second): a person turns to the effect's page
        View strip = fusion.requireView().findViewById(selnelio.medialib.R.id.pst_tabs);
        // (the strip's own smooth scroll to its shown tab, ended from computeScroll in draw, ends as frames end it)
        AppTestKit.idleUntil(() -> {
            // Robolectric draws no frames, so the loop drives computeScroll itself until the
            // strip's OverScroller reports that its scroll has finished.
            strip.computeScroll();
            return ((android.widget.OverScroller) org.robolectric.util.ReflectionHelpers.getField(strip, "mScroller")).isFinished();
        });
        // the page holds off touches while its first effect unpacks (lock(2000)): a person waits for it
        AppTestKit.idleUntil(() -> !fusion.isLocked());
        // The tab's text is what the tap targets.
        AppTestKit.tap(strip, "舞蹈");
        View item = null;
        for (TextView t : AppTestKit.views(fusion.requireView(), TextView.class)) {
            // The loop keeps the last TextView with this name; the climb that follows stops at the
            // RecyclerView's direct child, so the tap lands on the effect row.
            if (name.contentEquals(t.getText())) item = t;
        }
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        // the host draws no frames: the pager's smooth scroll to the tab's page ends as a device's frames end it
        androidx.viewpager.widget.ViewPager pages = fusion.requireView().findViewById(selnelio.medialib.R.id.vp_pager);
        AppTestKit.idleUntil(() -> {
            pages.computeScroll();
            // The pager has settled when scrollX equals its page offset. For example, page 1 of a
            // 720-wide pager with no margin settles at 720.
            return pages.getScrollX() == pages.getCurrentItem() * (pages.getWidth() + pages.getPageMargin());
        });
        AppTestKit.tap(item);
    }
}
