/*
 * Checks that stored mattes head the album grid of the fusion media module and that its all-mattes
 * tile opens the full matte list. It signs in, grants storage permissions, adds one device photo
 * and loads four original and matte PNG pairs into the album service's matte database. It then
 * opens the fusion module with a small placeholder video file, waits for the common album pager
 * and starts the media scan. It searches nested child fragments for a grid whose first item is a
 * matted photo and whose fourth is the all-mattes tile. Because the scan can rebuild that grid,
 * the search and tap are retried up to five times. Tapping the tile must start a pager shell
 * showing the matte pager, whose list and adapter each hold four items.
 */
package com.prilanor.android.module.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.prilanor.android.app.componentization.PagerShell;
import com.prilanor.android.media.content.DeviceMediaStore;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.prilanor.android.module.api.material.IMaterial;
import com.prilanor.android.module.api.material.PhotoAlbum;
import com.prilanor.android.module.api.material.entity.local.AllMatte;
import com.selvinor.module.editing.material.photo.PhotoAlbumCategoryFragment;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import selnelio.medialib.MediaModule;
import selnelio.medialib.service.MediaEntryService;
import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * The matte album (AlbumMattePager via AlbumAPI.openAllMatte): the cut-outs stored in the matte store head the duet's
 * album grid (it allows mattes), three of them and a tile for all; the tile opens the matte album, which lists all four.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumMatteTest {
    private StubServer server;

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        // Null when startServer threw before its result was assigned; the null check keeps the
        // teardown from throwing on top of that failure.
        if (server != null) server.stop();
    }

    @Test
    public void storedMattesHeadTheDuetAlbumAndAllAreListed() throws Exception {
        server = AppTestKit.startServer();
        AppTestKit.signIn(server, "13800000001");
        // Granted before any media is read, so the device store and the scan can see the files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        DeviceMediaStore.install().addPhoto("IMG_1.jpg");
        // Makes four pairs, o1.png with m1.png up to o4.png with m4.png, so the album has one
        // matte beyond the three the grid shows.
        for (int i = 1; i <= 4; i++) {
            File o = picture("o" + i + ".png"), m = picture("m" + i + ".png");
            AlbumService.INSTANCE.getMatteDB().loadMatte(o.getAbsolutePath(), m.getAbsolutePath(), false);
        }
        MainFrameActivity main = AppTestKit.startApp();
        File duet = new File(RuntimeEnvironment.getApplication().getCacheDir(), "intime.mp4");
        // Only the path matters to openFusion here; the file holds a short text, not playable
        // video.
        Files.write(duet.toPath(), "mp4 intime".getBytes());
        // The ratio is passed as the float 720 / 1280 = 0.5625.
        MediaEntryService.INSTANCE.openFusion(main, "6f0000000000000000000101", 0, 720f / 1280f, duet.getAbsolutePath());
        MediaModule module = AppTestKit.follow(main, MediaModule.class);
        // A one-element array lets the lambda store the pager it found for use after idleUntil
        // returns.
        CommonAlbumPager[] album = new CommonAlbumPager[1];
        assertTrue(AppTestKit.idleUntil(() -> (album[0] = AppTestKit.shown(module, CommonAlbumPager.class)) != null));
        DeviceMediaStore.startScanService();
        // the grid is found afresh until the tap lands: the scan may re-fill it after its first layout
        boolean opened = false;
        // Stops as soon as a tap starts the next activity, or after five tries; opened stays false
        // if none did.
        for (int attempt = 0; attempt < 5 && !opened; attempt++) {
            // idleUntil returns only a boolean, so the grid is fetched again once the wait
            // succeeds.
            PhotoAlbumCategoryFragment grid = AppTestKit.idleUntil(() -> mattesGrid(album[0]) != null) ? mattesGrid(album[0]) : null;
            assertTrue("three mattes and the tile for all head the grid", grid != null);
            RecyclerView list = grid.requireView().findViewById(com.selvinor.module.editing.R.id.list);
            // Positions 0 to 2 are the three mattes and 3 is the tile; if that holder is not laid
            // out yet, the search starts over.
            if (!AppTestKit.idleUntil(() -> list.findViewHolderForAdapterPosition(3) != null)) continue;
            AppTestKit.tap(list.findViewHolderForAdapterPosition(3).itemView);
            // The tile counts as tapped only if the module then started an activity.
            opened = AppTestKit.idleUntil(() -> shadowOf(module).peekNextStartedActivity() != null);
        }
        assertTrue("tile tapped", opened);
        PagerShell shell = AppTestKit.follow(module, PagerShell.class);
        AlbumMattePager[] mattes = new AlbumMattePager[1];
        assertTrue("all mattes", AppTestKit.idleUntil(() -> (mattes[0] = AppTestKit.shown(shell, AlbumMattePager.class)) != null));
        // Four child views means every matte was laid out, not just counted by the adapter.
        assertTrue(AppTestKit.idleUntil(() -> mattes[0].rvItems.getChildCount() == 4));
        assertEquals(4, mattes[0].matteAdapter.getItemCount());
    }

    /**
     * Walks two levels of child fragments below the pager and returns the first photo grid whose
     * items have the tile at index 3 and a matted photo at index 0, or null when none matches.
     */
    private static PhotoAlbumCategoryFragment mattesGrid(CommonAlbumPager album) {
        for (Fragment f : album.getChildFragmentManager().getFragments()) {
            for (Fragment g : f.getChildFragmentManager().getFragments()) {
                if (!(g instanceof PhotoAlbumCategoryFragment)) continue;
                List<IMaterial> items = ((PhotoAlbumCategoryFragment) g).getAdapter().getItems(true);
                // items.size() > 3 guards the get(3); getItems(true) is the adapter's list under
                // that flag.
                if (items.size() > 3 && items.get(3) instanceof AllMatte && ((PhotoAlbum) items.get(0)).getMediaFile().isMatted()) {
                    return (PhotoAlbumCategoryFragment) g;
                }
            }
        }
        return null;
    }

    private static File picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A new TYPE_INT_RGB image has every pixel zero, so each file is a 64 by 64 black PNG; a
        // file with the same name is overwritten.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }
}
