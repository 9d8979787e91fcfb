package com.selvinor.module.tpl.v2.rect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.media.content.DeviceMediaStore;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.module.tpl.R;
import com.selvinor.module.tpl.edit.EditFragment;
import com.selvinor.module.tpl.v2.album.TplAlbumPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import selnelio.medialib.MediaModule;
import selnelio.medialib.tpl.TplState;
import selnelio.medialib.ui.adapter.holder.photo_album.PhotoAlbumViewHolder;
import selnelio.venus.helper.MediaInfo;
import selnelio.venus.vision.Vision;
import selnelio.venus.vision.ShadowVision;
import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * The slots: each photo slot of the template maker is filled from the template's album page (TplAlbumPager):
 * the photo tapped there passes the content review (spliced, uploaded, reviewed by stubs/server) and lands in the slot; with
 * every slot filled, "next" saves the template draft and starts the maker, which renders the template into a video
 * (TplMaker -> TemplateMaker.exportVideo through the stand-ins of the native template engine and x264 encoder) that
 * opens in the post-editor (EditFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class TplSlotFillTest {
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
    public void slotsFilledFromTheAlbumThenRenderedIntoThePostEditor() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        File photo = DeviceMediaStore.install().addPhoto("IMG_1.jpg");
        ShadowVision.describe(photo, 640, 480, 0, false);
        MainFrameActivity main = AppTestKit.startApp();
        FragmentTplV2 page = FragmentTplV2Test.openMaker(server, main);
        assertTrue(AppTestKit.idleUntil(() -> page.thumbAdapter != null && page.thumbAdapter.getItemCount() == 2));
        MediaModule module = (MediaModule) page.requireActivity();

        for (int slot = 0; slot < 2; slot++) {
            page.tplPager.setCurrentItem(slot);
            AppTestKit.idleFor(300);
            AppTestKit.tap(page.requireView().findViewById(R.id.btn_label_add));
            TplAlbumPager[] album = new TplAlbumPager[1];
            assertTrue("album opened", AppTestKit.idleUntil(() -> (album[0] = AppTestKit.shown(module, TplAlbumPager.class)) != null));
            if (slot == 0) DeviceMediaStore.startScanService();
            // the album's scan may re-fill the grid after its first layout: the tile is found afresh until the tap lands
            boolean picked = false;
            for (int attempt = 0; attempt < 5 && !picked; attempt++) {
                AppTestKit.idleFor(500);
                View tile = photoTile(album[0]);
                if (tile == null) continue;
                AppTestKit.tap(tile);
                picked = AppTestKit.idleUntil(() -> album[0].getMaterialViewModel().getMaterialCount() > 0 || !album[0].isAdded());
            }
            assertTrue("photo picked", picked);
            int s = slot;
            assertTrue("photo in the slot", AppTestKit.idleUntil(() -> page.findSelectedLayer(s).getRenderer().hasFile()));
            assertEquals(photo.getAbsolutePath(), page.findSelectedLayer(s).getRenderer().getSourcePath());
            assertTrue("back on the maker", AppTestKit.idleUntil(() -> AppTestKit.shown(module, FragmentTplV2.class) == page));
        }
        assertEquals("the photo was reviewed once", 1, server.store().table("reviews").size());

        AppTestKit.tap(page.requireView().findViewById(R.id.media_action_bar_next));
        // the draft keeps a copy of each slot's photo in its own folder
        assertTrue("draft saved with both slots", AppTestKit.idleUntil(() -> page.getDraft().getWorkDraft().getTplWorkDraft() != null
                && page.getDraft().getWorkDraft().getTplWorkDraft().sourceState.keySet().containsAll(java.util.Arrays.asList("photo1", "photo2"))));
        for (TplState state : page.getDraft().getWorkDraft().getTplWorkDraft().sourceState.values()) {
            assertTrue(state.importUri, new File(state.importUri).isFile());
        }

        // the maker renders the template (engine and encoder stand-ins); the video opens in the post-editor
        EditFragment[] editor = new EditFragment[1];
        assertTrue("post-editor opened", AppTestKit.idleUntil(() -> (editor[0] = AppTestKit.shown(module, EditFragment.class)) != null));
        File video = new File(editor[0].editModel.getVideoSource());
        assertTrue(video.getPath(), video.isFile());
        MediaInfo info = Vision.getMediaInfo(video.getPath());
        assertEquals("the template's size", 720, info.width);
        assertEquals(1280, info.height);
        TextView save = editor[0].requireView().findViewById(R.id.media_action_bar_next);
        assertEquals(editor[0].getString(R.string.save), save.getText().toString());
    }

    static View photoTile(TplAlbumPager album) {
        for (RecyclerView list : AppTestKit.views(album.requireView(), RecyclerView.class)) {
            if (list.getAdapter() == null) continue;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildViewHolder(list.getChildAt(i)) instanceof PhotoAlbumViewHolder) return list.getChildAt(i);
            }
        }
        return null;
    }
}
