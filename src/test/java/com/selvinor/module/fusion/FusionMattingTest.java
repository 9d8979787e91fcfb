package com.selvinor.module.fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import selnelio.venus.vision.ShadowVideoDecoration;
import selnelio.venus.vision.ShadowVision;
import selnelio.venus.vision.VideoFusionLayer;
import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * Body matting (MattingDialog + HumanBodyHttpClient through stubs/server) in a
 * duet: the user's photo is the layer; tapping an effect made for matting (人像抠图,
 * touchRetouch) applies it and starts cutting the body out of the photo: the photo is uploaded and submitted to
 * stubs/server's humanbody segmentation, whose cut-out is merged with the photo (ShadowVideoDecoration is the renderer's stand-in). The duet video decodes as a 720x1280 track with no samples (Robolectric's extractor and player).
 */
@RunWith(RobolectricTestRunner.class)
public class FusionMattingTest {
    private StubServer server;

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        if (server != null) server.stop();
    }

    @Test
    public void mattingEffectCutsTheBodyOutOfThePhoto() throws Exception {
        server = AppTestKit.startServer();
        AppTestKit.signIn(server, "13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        DataSource.setFileDescriptorTransform((fd, offset) -> "video");
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("video"), MediaFormat.createVideoFormat("video/avc", 720, 1280), new byte[0]);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(10_000, 0));

        MainFrameActivity main = AppTestKit.startApp();
        File duet = new File(RuntimeEnvironment.getApplication().getCacheDir(), "intime.mp4");
        Files.write(duet.toPath(), "mp4 intime".getBytes());
        ShadowVision.describe(duet, 720, 1280, 10_000, true);
        MediaEntryService.INSTANCE.openFusion(main, "6f0000000000000000000101", 0, 720f / 1280f, duet.getAbsolutePath());
        MediaModule module = AppTestKit.follow(main, MediaModule.class);
        CommonAlbumPager[] album = new CommonAlbumPager[1];
        assertTrue(AppTestKit.idleUntil(() -> (album[0] = AppTestKit.shown(module, CommonAlbumPager.class)) != null));
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", photo);
        ArrayList<MediaFile> picked = new ArrayList<>();
        picked.add(new MediaFile(photo.getAbsolutePath()));
        album[0].finishSelection(picked);
        FragmentFusion[] page = new FragmentFusion[1];
        assertTrue(AppTestKit.idleUntil(() -> (page[0] = AppTestKit.shown(module, FragmentFusion.class)) != null));
        FragmentFusion fusion = page[0];
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(fusion.requireView()).contains("人像抠图")));

        TextureView preview = (TextureView) fusion.surfaceContainer.sourceView;
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        assertTrue("layer made", AppTestKit.idleUntil(() -> fusion.fusionController.getLayerCount() == 1));
        VideoFusionLayer layer = fusion.fusionController.fusion.getLayerList().get(0);
        assertFalse(layer.isVideo);
        assertEquals(0, fusion.fusionController.getCutMode());

        // its category's tab first (舞蹈, the second): a person turns to the effect's page
        View strip = fusion.requireView().findViewById(selnelio.medialib.R.id.pst_tabs);
        // (the strip's own smooth scroll to its shown tab, ended from computeScroll in draw, ends as frames end it)
        AppTestKit.idleUntil(() -> {
            strip.computeScroll();
            return ((android.widget.OverScroller) org.robolectric.util.ReflectionHelpers.getField(strip, "mScroller")).isFinished();
        });
        AppTestKit.tap(strip, "舞蹈");
        View item = null;
        for (TextView t : AppTestKit.views(fusion.requireView(), TextView.class)) {
            if ("人像抠图".contentEquals(t.getText())) item = t;
        }
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        // the host draws no frames: the pager's smooth scroll to the tab's page ends as a device's frames end it
        androidx.viewpager.widget.ViewPager pages = fusion.requireView().findViewById(selnelio.medialib.R.id.vp_pager);
        AppTestKit.idleUntil(() -> {
            pages.computeScroll();
            return pages.getScrollX() == pages.getCurrentItem() * (pages.getWidth() + pages.getPageMargin());
        });
        AppTestKit.tap(item);
        // the photo is uploaded and handed to the body segmentation under the effect's id
        assertTrue("segmentation asked", AppTestKit.idleUntil(() -> server.store().table("segment_requests").size() == 1));
        assertEquals("6f0000000000000000000202", server.store().table("segment_requests").get(0).get("contentId"));
        assertEquals("6f0000000000000000000202", layer.effectId);
        // the cut-out comes back, is merged with the photo and shown
        assertTrue("matted", AppTestKit.idleUntil(() -> "抠图成功".equals(ShadowToast.getTextOfLatestToast())));
        // the photo's matte is stored: its edge more transparent than its middle
        assertEquals(3, fusion.bodyMatting.getMatteDb().getMatteState(photo.getAbsolutePath()));
        BufferedImage matte = ImageIO.read(new File(fusion.bodyMatting.getMatteDb().getMatte(photo.getAbsolutePath()).path));
        assertTrue(matte.getRGB(2, 2) >>> 24 < matte.getRGB(32, 32) >>> 24);
    }
}
