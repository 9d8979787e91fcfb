/*
 * Drives the whole app under Robolectric against a stub server: sign in, open a template from the
 * home list, let its package download, fill its two slots from a seeded device media store, and
 * render it into the post-editor. The server is started for each test and is stopped in tearDown
 * once every screen is closed. Storage permission and the photos must be in place before the app
 * starts, and disk stats are registered only afterwards because they need the activity's own
 * directories. One-element arrays hold the views that polling lambdas find, since a lambda cannot
 * assign a local variable.
 */
package com.selvinor.module.tpl.classic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.media.content.DeviceMediaStore;
import com.prilanor.android.module.album.CommonAlbumPager;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.video.VideoMergeActivity;
import com.selvinor.module.tpl.R;
import com.selvinor.module.tpl.edit.EditFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.editor.layer.LayerPreview;
import app.editor.layer.RenderLayer;
import selnelio.medialib.MediaModule;
import selnelio.medialib.ui.adapter.holder.photo_album.PhotoAlbumViewHolder;
import selnelio.venus.vision.ShadowVision;
import selnelio.venus.vision.Vision;
import stubserver.StubServer;
import testkit.AppTestKit;
import testkit.HomeList;

/**
 * A classic template (no cipher, square): "make" on its detail downloads the package of stubs/server
 * and opens FragmentTplClassic, which reads the package's config.json and present.json into one page per slot; the
 * batch import fills the slots from the album, and "next" saves the draft and renders the template (ThemeExportTask ->
 * ThemeMaker through the stand-ins of the native renderer and x264 encoder) into a video that opens in the post-editor.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentTplClassicTest {
    private static final String TOPIC = "6a0000000000000000009301";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        // This static field is cleared before each test, so a loader left over from an earlier
        // test in the same run does not carry into this one.
        template.topic.TopicAdLoader.instance = null;
        AppTestKit.signIn(server, "13800000001");
    }

    @After
    public void tearDown() {
        // The try/finally stops the server even when closing the screens throws.
        try {
            AppTestKit.closeAll();
        } finally {
            server.stop();
        }
    }

    @Test
    public void classicTemplateFilledFromTheAlbumAndRenderedIntoThePostEditor() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        DeviceMediaStore store = DeviceMediaStore.install();
        File[] photos = {store.addPhoto("IMG_1.jpg"), store.addPhoto("IMG_2.jpg")};
        // Each photo is described as 640x480 with a zero duration, so the app reads it as a still
        // image of that size.
        for (File photo : photos) ShadowVision.describe(photo, 640, 480, 0, false);
        MainFrameActivity main = AppTestKit.startApp();
        // These are the total, free and available block counts, so the app finds free space on
        // both directories it checks before it downloads or renders.
        ShadowStatFs.registerStats(main.getExternalFilesDir(null), 1_000_000, 500_000, 500_000);
        ShadowStatFs.registerStats(main.getFilesDir(), 1_000_000, 500_000, 500_000);

        // the template on the home list -> its detail -> "make"
        HomeList.tap(main, t -> TOPIC.equals(t.id)); // the template's card on the home list, as a user taps it
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null));
        VideoMergeActivity detail = AppTestKit.follow(main, VideoMergeActivity.class);
        AppTestKit.idleFor(500);
        AppTestKit.click(detail, com.selvinor.SelneLio.R.id.btnMake);
        assertTrue("package downloaded", AppTestKit.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null));
        MediaModule maker = AppTestKit.follow(detail, MediaModule.class);
        // The wait below assigns the shown fragment into this holder, and the holder is read once
        // the wait succeeds.
        FragmentTplClassic[] found = new FragmentTplClassic[1];
        assertTrue("classic maker", AppTestKit.idleUntil(() -> (found[0] = AppTestKit.shown(maker, FragmentTplClassic.class)) != null));
        FragmentTplClassic page = found[0];
        // The template has two slots, so the adapter holds two pages, one per photo.
        assertTrue("one page a slot", AppTestKit.idleUntil(() -> page.effectsAdapter.getItemCount() == 2));

        // batch import: both photos picked in the album fill the two slots
        assertTrue(AppTestKit.idleUntil(() -> page.requireView().findViewById(R.id.media_tv_bat_import).isShown()));
        AppTestKit.tap(page.requireView().findViewById(R.id.media_tv_bat_import));
        CommonAlbumPager[] album = new CommonAlbumPager[1];
        assertTrue("album opened", AppTestKit.idleUntil(() -> (album[0] = AppTestKit.shown(maker, CommonAlbumPager.class)) != null));
        // The scan starts only after the album is shown; the next wait polls until both photo
        // tiles have appeared.
        DeviceMediaStore.startScanService();
        assertTrue("album lists both photos", AppTestKit.idleUntil(() -> photoTiles(album[0]).size() == 2));
        // its words read on its dark ground, 选好了 too, off with nothing picked and on once picked
        TextView select = album[0].getBinding().tvSelect;
        assertFalse("nothing picked: 选好了 off", select.isEnabled());
        assertEquals(Collections.emptyList(), AppTestKit.faintWords(maker.getWindow().getDecorView()));
        // The disabled colour is kept so that it can be compared with the colour drawn once the
        // button is enabled.
        int off = AppTestKit.drawnColour(select);
        for (int i = 0; i < 2; i++) {
            // n is a final copy of the expected count for the lambda: it is 1 after the first tap
            // and 2 after the second.
            int n = i + 1;
            AppTestKit.tap(photoTiles(album[0]).get(i));
            assertTrue(AppTestKit.idleUntil(() -> album[0].getMaterialViewModel().getMaterialCount() == n));
        }
        assertTrue("picked: 选好了 on", select.isEnabled());
        assertEquals(Collections.emptyList(), AppTestKit.faintWords(maker.getWindow().getDecorView()));
        assertNotEquals("选好了 on reads apart from off", off, AppTestKit.drawnColour(select));
        AppTestKit.tap(album[0].getBinding().tvSelect);
        // A slot counts as filled when the first top node of its layer has a source file.
        assertTrue("slots filled", AppTestKit.idleUntil(() -> page.tplManager.layers.stream()
                .allMatch(layer -> layer.topNodes.get(0).hasSourceFile())));
        HashSet<String> filled = new HashSet<>();
        for (RenderLayer layer : page.tplManager.layers) {
            for (LayerPreview node : layer.topNodes) filled.add(node.sourcePath);
        }
        // Comparing sets ignores which photo went into which slot, and two distinct paths prove
        // that each photo was used once.
        assertEquals(new HashSet<>(Arrays.asList(photos[0].getPath(), photos[1].getPath())), filled);

        // "next": the draft keeps both slots, the template is rendered and opens in the post-editor
        AppTestKit.tap(page.requireView().findViewById(R.id.media_action_bar_next));
        EditFragment[] editor = new EditFragment[1];
        assertTrue("post-editor opened", AppTestKit.idleUntil(() -> (editor[0] = AppTestKit.shown(maker, EditFragment.class)) != null));
        // The saved draft keeps one source entry for each of the two slots.
        assertEquals(2, page.getDraft().getWorkDraft().getTplWorkDraft().sourceState.size());
        File video = new File(editor[0].editModel.getVideoSource());
        assertTrue(video.getPath(), video.isFile());
        // The output is 480 wide rather than the photos' 640, which shows that the template's size
        // drives the render.
        assertEquals("the template's size", 480, Vision.getMediaInfo(video.getPath()).width);
    }


    /**
     * Walks every RecyclerView under the album and keeps the attached children whose holder is a
     * photo tile. Off-screen items are never counted, and the list is empty until the scan binds
     * them.
     */
    private static List<View> photoTiles(CommonAlbumPager album) {
        List<View> tiles = new ArrayList<>();
        for (RecyclerView list : AppTestKit.views(album.requireView(), RecyclerView.class)) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildViewHolder(list.getChildAt(i)) instanceof PhotoAlbumViewHolder) tiles.add(list.getChildAt(i));
            }
        }
        return tiles;
    }
}
