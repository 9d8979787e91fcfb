/*
 * Opens the create entry, switches to its clip tab and checks that the one device video shows as a
 * square tile. A tap on it opens the clip page, whose "next" adds the clip to the flipper's list;
 * the flipper's own next then opens the template editor. The final checks tie the editor's input
 * to the flipper's title file and to the first published video path.
 */
package selnelio.medialib.module.flip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.media.content.DeviceMediaStore;
import com.selvinor.module.tpl.edit.EditFragment;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.params.CreateEntryType;
import com.selvinor.SelneLio.params.OpenCreateEntryParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import selnelio.medialib.MediaModule;
import selnelio.medialib.R;
import selnelio.medialib.module.clip.album.FragmentVideoClip;
import selnelio.medialib.service.MediaEntryService;
import selnelio.venus.vision.ShadowVision;
import stubserver.StubServer;
import testkit.AppTestKit;

/** The clip tab lists the device's videos; a picked clip (through the clip page) is merged and opens the editor. */
@RunWith(RobolectricTestRunner.class)
public class FlipMergeTest {
    private StubServer server;

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        if (server != null) server.stop();
    }

    @Test
    public void pickedClipOpensEditor() throws Exception {
        server = AppTestKit.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Installed before the app starts, and the one video added here is the only item the clip
        // list should show.
        DeviceMediaStore store = DeviceMediaStore.install();
        File video = store.addVideo("VID_1.mp4", "clip one".getBytes(), 720, 1280, 5000);
        ShadowVision.describe(video, 720, 1280, 5000, true);
        MainFrameActivity main = AppTestKit.startApp();
        // The entry opens on its MV page; the clip tab is reached by the tap below.
        MediaEntryService.INSTANCE.openCreateEntry(main, new OpenCreateEntryParams(CreateEntryType.FRAG_MV));
        MediaModule module = AppTestKit.follow(main, MediaModule.class);
        AppTestKit.tap(module.findViewById(R.id.tvClip));
        // Scanning starts only once the clip tab is shown, so the list is filled by a scan it is
        // already waiting on.
        DeviceMediaStore.startScanService();
        FragFlipper flipper = AppTestKit.shown(module, FragFlipper.class);
        assertNotNull(flipper);
        RecyclerView list = flipper.findViewById(R.id.media_rv_flip);
        // Both counts are needed: the adapter can hold the item before any child view is laid out,
        // and the tile lookups below read child views.
        AppTestKit.idleUntil(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        assertEquals("the device's video listed", 1, list.getAdapter().getItemCount());
        android.view.View tile = list.getChildAt(0), thumb = tile.findViewById(R.id.media_iv_album_thumbnail);
        // The tile must be square with its thumbnail filling it.
        assertTrue("a square tile its thumbnail fills", AppTestKit.squareFilledBy(tile, thumb));

        // a picked video opens the clip page first; its "next" hands the clip back to the list
        AppTestKit.tap(list.getChildAt(0));
        FragmentVideoClip[] clip = new FragmentVideoClip[1];
        AppTestKit.idleUntil(() -> (clip[0] = AppTestKit.shown(module, FragmentVideoClip.class)) != null);
        assertNotNull("clip page opened", clip[0]);
        AppTestKit.idleFor(500);
        AppTestKit.tap(clip[0].findViewById(R.id.media_action_bar_next));
        // listSize counts clips handed back from the clip page, so 1 means the single pick
        // arrived.
        AppTestKit.idleUntil(() -> flipper.adapter.listSize() == 1);
        assertEquals("clip added", 1, flipper.adapter.listSize());
        AppTestKit.tap(flipper.findViewById(R.id.bt_next));
        EditFragment[] editor = new EditFragment[1];
        AppTestKit.idleUntil(() -> (editor[0] = AppTestKit.shown(module, EditFragment.class)) != null);
        assertNotNull("editor opened", editor[0]);
        // the one uncut clip became the editor's input file
        assertTrue(new File(flipper.title).isFile());
        // The first published path is the same file, so the editor works on that file and not on a
        // merged copy.
        assertEquals(flipper.title, flipper.getOutput().mPublishVideoPath.get(0));
    }
}
