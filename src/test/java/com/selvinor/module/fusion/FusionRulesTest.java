package com.selvinor.module.fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import selnelio.medialib.MediaModule;
import selnelio.medialib.service.MediaEntryService;
import selnelio.venus.vision.ShadowVideoDecoration;
import selnelio.venus.vision.ShadowVision;
import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * Rules the duet rests on: a duet video the device cannot decode (no video track for the decoder) is
 * refused with 当前设备不支持合拍 and confirming it leaves the duet, no layer made; a paid effect (20 coins) with 10 coins
 * leads from its dialog (解锁) to the coin top-up, and nothing is bought. The renderer is the stand-in
 * ShadowVideoDecoration; where the engine runs, every file the decoder opens is a 720x1280 video track with no samples.
 */
@RunWith(RobolectricTestRunner.class)
public class FusionRulesTest {
    private StubServer server;
    private MediaModule module;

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

    /** The app started with a signed-in user of that many coins; a duet opened on the user's clip (its effects listed). */
    private FragmentFusion openDuet(long coins) throws Exception {
        server = AppTestKit.startServer();
        AppTestKit.signIn(server, "13800000001");
        Map<String, Object> user = server.store().find("users", "mobilePhoneNumber", "13800000001");
        user.put("coin", coins);
        user.put("account", new HashMap<>(Map.of("coin", coins, "cash", "0.00")));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MainFrameActivity main = AppTestKit.startApp();
        File duet = video("intime.mp4", 10_000);
        MediaEntryService.INSTANCE.openFusion(main, "6f0000000000000000000101", 0, 720f / 1280f, duet.getAbsolutePath());
        module = AppTestKit.follow(main, MediaModule.class);
        CommonAlbumPager[] album = new CommonAlbumPager[1];
        assertTrue(AppTestKit.idleUntil(() -> (album[0] = AppTestKit.shown(module, CommonAlbumPager.class)) != null));
        ArrayList<MediaFile> picked = new ArrayList<>();
        picked.add(new MediaFile(video("mine.mp4", 5_000).getAbsolutePath()));
        album[0].finishSelection(picked);
        FragmentFusion[] page = new FragmentFusion[1];
        assertTrue(AppTestKit.idleUntil(() -> (page[0] = AppTestKit.shown(module, FragmentFusion.class)) != null));
        FragmentFusion fusion = page[0];
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(fusion.requireView()).contains("星空合拍")));
        return fusion;
    }

    /** The preview's surface comes, as the framework calls the TextureView's listener once it is drawn. */
    private static void surfaceDrawn(FragmentFusion fusion) {
        TextureView preview = (TextureView) fusion.surfaceContainer.sourceView;
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
    }

    @Test
    public void paidEffectWithTooFewCoinsIsNotBought() throws Exception {
        DataSource.setFileDescriptorTransform((fd, offset) -> "video");
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("video"), MediaFormat.createVideoFormat("video/avc", 720, 1280), new byte[0]);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        FragmentFusion fusion = openDuet(10);
        surfaceDrawn(fusion);
        assertTrue("layer made", AppTestKit.idleUntil(() -> fusion.fusionController.getLayerCount() == 1));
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
        assertTrue(AppTestKit.texts(dialog.getWindow().getDecorView()).contains("解锁"));
        AppTestKit.tap(dialog.findViewById(selnelio.medialib.R.id.tv_make));
        // not enough coins: the coin top-up sheet, asking for the effect's price; nothing is bought
        assertTrue("top-up", AppTestKit.idleUntil(() -> ShadowDialog.getLatestDialog() != dialog
                && AppTestKit.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("共需20金币")));
        assertTrue(server.store().table("intime_purchases").isEmpty());
        assertEquals(10L, ((Number) server.store().find("users", "mobilePhoneNumber", "13800000001").get("coin")).longValue());
        assertEquals("6f0000000000000000000101", fusion.fusionController.fusion.getLayerList().get(0).effectId);
    }

    @Test
    public void undecodableDuetVideoIsRefusedAndLeft() throws Exception {
        FragmentFusion fusion = openDuet(0);

        // the preview's surface comes; the engine's decoder finds no video track in the duet video
        ShadowDialog.reset();
        surfaceDrawn(fusion);
        assertTrue("refused", AppTestKit.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && AppTestKit.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("当前设备不支持合拍")));
        assertFalse(fusion.isEngineReady);
        assertEquals(0, fusion.fusionController.getLayerCount());

        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView ok = null;
        for (TextView t : AppTestKit.views(dialog.getWindow().getDecorView(), TextView.class)) {
            if ("确定".contentEquals(t.getText())) ok = t;
        }
        assertTrue(fusion.isAdded() && !module.isFinishing());
        AppTestKit.tap(ok);
        assertTrue("duet left", AppTestKit.idleUntil(() -> !fusion.isAdded() || module.isFinishing()));
    }
}
