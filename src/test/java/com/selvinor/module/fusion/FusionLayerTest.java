package com.selvinor.module.fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.fusion.EffectListAdapter;
import bhb.media.chaos.ShadowEncoderFrame;
import com.selvinor.module.tpl.edit.EditFragment;
import selnelio.medialib.MediaModule;
import selnelio.medialib.service.MediaEntryService;
import selnelio.venus.player.ShadowFrameDecoder;
import selnelio.venus.player.ShadowFrameExtractor;
import selnelio.venus.vision.ShadowVideoDecoration;
import selnelio.venus.vision.ShadowVision;
import selnelio.venus.vision.ShadowX264Encoder;
import selnelio.venus.vision.VideoFusionLayer;
import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * The duet past its opening: the preview's display surface comes (the TextureView's own callback, as
 * the framework calls it once the view is drawn), the engine starts and the user's clip becomes a layer with the first
 * effect; a paid effect is bought with coins in its dialog and applied to that layer; 下一步 exports the duet (progress
 * shown, every decoded frame drawn and encoded) and the video opens in the editor. Stand-ins: the renderer
 * ShadowVideoDecoration, the decoder's samples and frames ShadowFrameExtractor/ShadowFrameDecoder (every file the
 * decoder opens is a 720x1280 video track of 60 frames), the encoder ShadowX264Encoder and its frames ShadowEncoderFrame.
 */
@RunWith(RobolectricTestRunner.class)
public class FusionLayerTest {
    private StubServer server;

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        if (server != null) server.stop();
    }

    private static File video(String name, int durationMs) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), ("mp4 " + name).getBytes());
        ShadowVision.describe(f, 720, 1280, durationMs, true);
        return f;
    }

    @Test
    public void pickedClipBecomesLayerAndBoughtEffectIsApplied() throws Exception {
        server = AppTestKit.startServer();
        AppTestKit.signIn(server, "13800000001");
        Map<String, Object> user = server.store().find("users", "mobilePhoneNumber", "13800000001");
        user.put("coin", 100L);
        user.put("account", new HashMap<>(Map.of("coin", 100L, "cash", "0.00")));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // the decoder's files: one H.264 video track of 60 frames each; the audio player knows them as 10 s media
        DataSource.setFileDescriptorTransform((fd, offset) -> "video");
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("video"), MediaFormat.createVideoFormat("video/avc", 720, 1280),
                new byte[60 * ShadowFrameExtractor.SAMPLE_SIZE]);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(10_000, 0));

        MainFrameActivity main = AppTestKit.startApp();
        File duet = video("intime.mp4", 10_000);
        MediaEntryService.INSTANCE.openFusion(main, "6f0000000000000000000101", 0, 720f / 1280f, duet.getAbsolutePath());
        MediaModule module = AppTestKit.follow(main, MediaModule.class);
        CommonAlbumPager[] album = new CommonAlbumPager[1];
        assertTrue(AppTestKit.idleUntil(() -> (album[0] = AppTestKit.shown(module, CommonAlbumPager.class)) != null));
        File clip = video("mine.mp4", 5_000);
        ArrayList<MediaFile> picked = new ArrayList<>();
        picked.add(new MediaFile(clip.getAbsolutePath()));
        album[0].finishSelection(picked);
        FragmentFusion[] page = new FragmentFusion[1];
        assertTrue(AppTestKit.idleUntil(() -> (page[0] = AppTestKit.shown(module, FragmentFusion.class)) != null));
        FragmentFusion fusion = page[0];
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(fusion.requireView()).contains("星空合拍")));

        // the preview's surface is drawn: the engine starts, the clip becomes a layer with the first effect (海边合拍)
        TextureView preview = (TextureView) fusion.surfaceContainer.sourceView;
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        assertTrue("layer made", AppTestKit.idleUntil(() -> fusion.fusionController.getLayerCount() == 1));
        ShadowVideoDecoration renderer = Shadow.extract(ReflectionHelpers.getField(fusion.fusionController.fusion, "engine"));
        VideoFusionLayer layer = fusion.fusionController.fusion.getLayerList().get(0);
        assertTrue(layer.isVideo);
        assertEquals("6f0000000000000000000101", layer.effectId);

        // a paid effect: its dialog, bought with coins (20), then applied to the clip's layer
        ShadowDialog.reset();
        View item = null;
        for (TextView t : AppTestKit.views(fusion.requireView(), TextView.class)) {
            if ("星空合拍".contentEquals(t.getText())) item = t;
        }
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        AppTestKit.tap(item);
        assertTrue("effect dialog", AppTestKit.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(selnelio.medialib.R.id.tv_make) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppTestKit.texts(dialog.getWindow().getDecorView()).contains("20金币（VIP: 10金币）"));
        AppTestKit.tap(dialog.findViewById(selnelio.medialib.R.id.tv_make));
        assertTrue("effect applied", AppTestKit.idleUntil(() -> "6f0000000000000000000102".equals(layer.effectId)));
        assertTrue("the chosen row is bordered", AppTestKit.idleUntil(() -> AppTestKit.views(fusion.requireView(), TextView.class).stream()
                .<View>map(t -> "星空合拍".contentEquals(t.getText()) ? ((View) t.getParent()).findViewById(selnelio.medialib.R.id.v_border) : null)
                .anyMatch(border -> border != null && border.isShown() && border.getWidth() > 0)));
        assertTrue(renderer.effectOf(layer.filepath).endsWith("intime102"));
        assertEquals(1, server.store().table("intime_purchases").size());
        assertEquals(80L, ((Number) user.get("coin")).longValue());

        // export (下一步): the engine composes the duet, its progress shown, then the video opens in the editor
        AppTestKit.tap(fusion.btnActionBarNext);
        assertTrue("export started", AppTestKit.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && AppTestKit.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("视频合成中")));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue("editor opened", AppTestKit.idleUntil(() -> AppTestKit.shown(module, EditFragment.class) != null));
        assertTrue(!progress.isShowing());
        File[] out = fusion.encodeDir.listFiles((dir, name) -> name.startsWith("fusion_") && name.endsWith(".mp4"));
        assertEquals(1, out.length);
        assertTrue("frames encoded", new String(Files.readAllBytes(out[0].toPath())).matches("fusion_\\d+\\.mp4:[1-9]\\d*"));
    }
}
