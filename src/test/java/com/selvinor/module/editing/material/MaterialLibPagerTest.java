/*
 * A Robolectric test walks the clip home's material library from opening to closing: a device
 * video is picked from the album tab, two server videos are listed on the video library tab, one
 * is fetched and picked, then removed from the strip of picks, and the back button closes the
 * library. A stub server and sign-in come first in setUp, then storage permissions are granted so
 * the album can read device media. Fragments are searched recursively through child fragment
 * managers with find, and tiles are found by their view holder types. Several checks also measure
 * what a person would see, through AppTestKit's readability and picture checks.
 */
package com.selvinor.module.editing.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selvinor.SelneLio.R;
import com.selvinor.module.editing.material.videolib.VideoLibCategoryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import selnelio.medialib.MediaModule;
import com.prilanor.android.module.api.material.entity.VideoLib;
import selnelio.medialib.service.MediaEntryService;
import stubserver.StubServer;
import testkit.AppTestKit;

/** The material library of the clip home ("新建"): its video library tab lists stubs/server's videos. */
@RunWith(RobolectricTestRunner.class)
public class MaterialLibPagerTest {
    /**
     * Started before each test and stopped after it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        AppTestKit.signIn(server, "13800000001");
        // Storage read and write permissions are granted up front, so the album reads the device
        // media store without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    /**
     * Searches depth-first: each fragment is tested before its children, and nested managers are
     * entered only for added fragments; the first match is returned, or null if none.
     */
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            if (f.isAdded()) {
                T inner = find(f.getChildFragmentManager(), type);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    @Test
    public void videoLibraryTabListsServerVideos() throws Exception {
        // A 720 by 1280 video of 8000 milliseconds is added to the device store; its length later
        // shows in the foot strip as 8.
        com.prilanor.android.media.content.DeviceMediaStore.install().addVideo("VID_8s.mp4", "eight seconds".getBytes(), 720, 1280, 8000);
        // The local openClipHome returns the main screen, and the MediaModule is followed from it.
        MediaModule module = AppTestKit.follow(openClipHome(), MediaModule.class);
        AppTestKit.afterClickInterval(); // taps closer than the app's click interval are dropped
        AppTestKit.click(module, R.id.tvCreate);
        assertTrue("material library opened", AppTestKit.idleUntil(() -> find(module.getSupportFragmentManager(), MaterialLibPager.class) != null));
        // its words read on its dark ground, 选好了(0) faded yet seen; its folder arrow a picture a person sees
        MaterialLibPager library = find(module.getSupportFragmentManager(), MaterialLibPager.class);
        // Polling continues until the select button has a width, so the later readability and
        // picture checks run on a laid-out view.
        assertTrue(AppTestKit.idleUntil(() -> library.getView() != null && library.requireView().findViewById(R.id.btnSelect).getWidth() > 0));
        assertEquals(List.of(), AppTestKit.faintWords(module.getWindow().getDecorView()));
        assertTrue("the folder arrow seen", AppTestKit.pictureSeen(library.requireView().findViewById(R.id.tab1RightIcon)));
        // a device video picked: the foot strip shows it with its length (read as the next tap reads the window)
        com.prilanor.android.media.content.DeviceMediaStore.startScanService();
        // A one-element array lets the polling lambda hand the tile it found back to the test.
        android.view.View[] tile = new android.view.View[1];
        assertTrue("the album lists the video", AppTestKit.idleUntil(() -> (tile[0] = videoTile(library.requireView())) != null));
        AppTestKit.afterClickInterval();
        AppTestKit.tap(tile[0].findViewById(R.id.selectorView));
        // 8000 ms shown as 8 is what the foot strip is expected to contain.
        assertTrue("its length in the foot strip", AppTestKit.idleUntil(() -> AppTestKit.texts(library.requireView()).contains("8")));

        AppTestKit.afterClickInterval();
        AppTestKit.click(module, R.id.tab2Name);
        assertTrue("a category page", AppTestKit.idleUntil(() -> find(module.getSupportFragmentManager(), VideoLibCategoryFragment.class) != null));
        VideoLibCategoryFragment page = find(module.getSupportFragmentManager(), VideoLibCategoryFragment.class);
        // The stub server's category holds two videos, and getItems(false) returns them in listed
        // order.
        assertTrue("videos listed", AppTestKit.idleUntil(() -> page.getAdapter().getItemCount() == 2));
        assertEquals("海边日落", ((VideoLib) page.getAdapter().getItems(false).get(0)).getVideoInfo().name);
        // the first video a tile of the grid, its picture (or its placeholder) seen; its pick corner tapped fetches it,
        // tapped again once fetched picks it: the corner reads 2, the pick after the device video
        VideoLib video = (VideoLib) page.getAdapter().getItems(false).get(0);
        android.view.View[] cell = new android.view.View[1];
        // Polling continues until the tile is laid out, its thumbnail has a drawable, and that
        // picture counts as seen.
        assertTrue("video tile seen", AppTestKit.idleUntil(() -> (cell[0] = libTile(page.requireView(), video)) != null
                && ((android.widget.ImageView) cell[0].findViewById(R.id.ivThumb)).getDrawable() != null
                && AppTestKit.pictureSeen(cell[0].findViewById(R.id.ivThumb))));
        // Each poll first checks the pick corner; if it does not read 2 yet, it taps again once
        // more than 300 ms have passed since the app's last global click. The first tap starts the
        // fetch, and a later one picks the fetched video.
        assertTrue("video picked", AppTestKit.idleUntil(() -> {
            TextView order = cell[0].findViewById(R.id.tvSelect);
            if (order.isShown() && "2".contentEquals(order.getText())) return true;
            if (System.currentTimeMillis() - app.gesture.ClickThrottle.lastGlobalTime > 300) AppTestKit.tap(cell[0].findViewById(R.id.selectorView));
            return false;
        }));
        // both picks seen in the foot strip, each its picture (or its placeholder) and length; the video's close
        // tapped takes it out: one pick left, 选好了(1)
        androidx.recyclerview.widget.RecyclerView strip = library.requireView().findViewById(R.id.selectedList);
        // Both strip cells must be present, every icon must have a drawable that counts as seen,
        // and every text must be shown and non-empty.
        assertTrue("picks in the strip", AppTestKit.idleUntil(() -> strip.getChildCount() == 2 && AppTestKit.views(strip, android.widget.ImageView.class).stream()
                .filter(v -> v.getId() == R.id.icon).allMatch(v -> v.getDrawable() != null && AppTestKit.pictureSeen(v))
                && AppTestKit.views(strip, TextView.class).stream().allMatch(t -> t.isShown() && t.getText().length() > 0)));
        AppTestKit.afterClickInterval();
        // The second cell is the video, picked after the device video.
        AppTestKit.tap(strip.getChildAt(1).findViewById(R.id.btnClose));
        assertTrue("the pick taken out", AppTestKit.idleUntil(() -> strip.getChildCount() == 1
                && "选好了(1)".contentEquals(((TextView) library.requireView().findViewById(R.id.btnSelect)).getText())));
        // the category tabs read apart (风景 城市, not 风景城市)
        List<TextView> tabs = AppTestKit.views(find(module.getSupportFragmentManager(),
                com.selvinor.module.editing.material.videolib.VideoLibFragment.class).requireView().findViewById(R.id.tabs), TextView.class);
        // The gap is measured in pixels against 12 density-independent pixels; at a density of 2
        // that is at least 24 px.
        assertTrue(AppTestKit.roomBetween(tabs.get(0), tabs.get(1)) >= 12 * module.getResources().getDisplayMetrics().density);
        assertEquals(List.of(), AppTestKit.faintWords(module.getWindow().getDecorView()));

        // the back closes the library
        AppTestKit.afterClickInterval();
        // A tap on the library's own back button, not the system back, should remove the library
        // fragment.
        AppTestKit.tap(library.requireView().findViewById(R.id.btnBack));
        assertTrue("library closed", AppTestKit.idleUntil(() -> find(module.getSupportFragmentManager(), MaterialLibPager.class) == null));
    }

    /**
     * Returns the first row, across every RecyclerView under root, whose holder is an album photo
     * holder, or null while none is laid out.
     */
    private static android.view.View videoTile(android.view.View root) {
        for (androidx.recyclerview.widget.RecyclerView list : AppTestKit.views(root, androidx.recyclerview.widget.RecyclerView.class)) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildViewHolder(list.getChildAt(i)) instanceof selnelio.medialib.ui.adapter.holder.photo_album.PhotoAlbumViewHolder2) return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The shown tile of the video library's grid under root that holds this video. */
    private static android.view.View libTile(android.view.View root, VideoLib video) {
        for (androidx.recyclerview.widget.RecyclerView list : AppTestKit.views(root, androidx.recyclerview.widget.RecyclerView.class)) {
            for (int i = 0; i < list.getChildCount(); i++) {
                // The holder's item must equal this video, so a tile of another video is skipped.
                if (list.getChildViewHolder(list.getChildAt(i)) instanceof app.recycler.adapter.ItemHolder
                        && ((app.recycler.adapter.ItemHolder<?>) list.getChildViewHolder(list.getChildAt(i))).getItem().equals(video)) return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Returns the main screen rather than the module, unlike the helper of the same name in the
     * drafts test, so callers follow the module themselves.
     */
    private static com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity openClipHome() {
        com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity main = AppTestKit.startApp();
        MediaEntryService.INSTANCE.forwardClipHome(main);
        return main;
    }
}
