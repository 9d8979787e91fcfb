package com.selvinor.module.fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import selnelio.medialib.MediaModule;
import selnelio.medialib.R;
import selnelio.medialib.service.MediaEntryService;
import selnelio.venus.vision.ShadowVision;
import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * A duet opens from a downloaded duet video (MediaEntryAPI.openFusion, as the template detail does once
 * the duet video is downloaded), the user's clip picked in its album; the duet page lists the effects of stubs/server.
 * The engine's preview needs a display surface, which Robolectric never creates: the clip never becomes a layer, so
 * effects are refused as the code does before a source is ready.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentFusionTest {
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
    public void duetOpensWithPickedClipAndEffects() throws Exception {
        server = AppTestKit.startServer();
        AppTestKit.signIn(server, "13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MainFrameActivity main = AppTestKit.startApp();
        File duet = video("intime.mp4", 10_000);
        MediaEntryService.INSTANCE.openFusion(main, "6f0000000000000000000101", 0, 720f / 1280f, duet.getAbsolutePath());
        AppTestKit.idleFor(300);
        MediaModule module = AppTestKit.follow(main, MediaModule.class);
        CommonAlbumPager[] album = new CommonAlbumPager[1];
        AppTestKit.idleUntil(() -> (album[0] = AppTestKit.shown(module, CommonAlbumPager.class)) != null);
        assertNotNull("duet album shown", album[0]);

        // the user's clip, picked in the album (single pick: the album hands it to the duet's selector)
        File clip = video("mine.mp4", 5_000);
        ArrayList<MediaFile> picked = new ArrayList<>();
        picked.add(new MediaFile(clip.getAbsolutePath()));
        album[0].finishSelection(picked);
        FragmentFusion[] page = new FragmentFusion[1];
        AppTestKit.idleUntil(() -> (page[0] = AppTestKit.shown(module, FragmentFusion.class)) != null);
        FragmentFusion fusion = page[0];
        assertNotNull("duet page shown", fusion);
        assertEquals(duet.getAbsolutePath(), fusion.bgVideoMeta.uri);
        assertEquals(clip.getAbsolutePath(), fusion.firstLayerFile.getUri());

        // portrait duet: the portrait effect categories and their effects
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(fusion.requireView()).contains("星空合拍")));
        List<String> texts = AppTestKit.texts(fusion.requireView());
        assertTrue(texts.contains("推荐") && texts.contains("舞蹈") && texts.contains("海边合拍"));
        assertFalse("landscape category", texts.contains("风景"));

        // a paid effect tapped before the clip is a layer: refused, nothing bought
        View item = null;
        for (TextView t : AppTestKit.views(fusion.requireView(), TextView.class)) {
            if ("星空合拍".contentEquals(t.getText())) item = t;
        }
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        assertTrue("the page takes touches (it locks itself while the first effect unpacks)", AppTestKit.idleUntil(() -> !fusion.isLocked()));
        AppTestKit.tap(item);
        AppTestKit.idleFor(200);
        assertEquals(fusion.getString(R.string.clip_tips_add_source), ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().table("intime_purchases").isEmpty());
    }
}
