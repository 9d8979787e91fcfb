/*
 * Opens the editor's clip home with one 5 s video and replaces that clip from the material
 * library, checking that a 2 s video is refused with a toast and an 8 s one opens the fixed-length
 * trim page. Setup signs in and grants storage permissions before each test; the device store
 * holds the two library videos, and a small file in the app's files stands for the editor's first
 * clip. After the trim page's "下一步", the main track must point at the 8 s file while keeping the
 * 5000 ms length and a single track. The two helpers look up a top-level fragment of the module
 * and a laid-out library tile by its duration.
 */
package selnelio.medialib.module.clip.fixed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.media.content.DeviceMediaStore;
import com.selvinor.SelneLio.R;
import com.selvinor.module.editing.EditFragmentV2;
import com.selvinor.module.editing.design.EditCoordinator;
import com.selvinor.module.editing.EditFragmentV2Test;
import com.selvinor.module.editing.material.MaterialLibPager;

import java.io.File;
import java.util.ArrayList;
import selnelio.medialib.ui.adapter.holder.photo_album.PhotoAlbumViewHolder2;

import android.graphics.SurfaceTexture;
import android.view.TextureView;
import androidx.fragment.app.Fragment;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.module.api.material.PhotoAlbum;
import com.prilanor.android.view.core.container.SurfaceContainer;
import com.selvinor.module.editing.draft.EditDraftFragment;
import app.editing.draft.list.DraftSelectionCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import selnelio.medialib.MediaModule;
import selnelio.venus.vision.ShadowVision;
import stubserver.StubServer;
import testkit.AppTestKit;

/** Replacing an editor clip with a longer video opens the fixed-length trim, held to the clip's length. */
@RunWith(RobolectricTestRunner.class)
public class ClipFixedTest {
    private StubServer server;

    /**
     * Runs before each test, so every test starts signed in on a fresh stub server.
     */
    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        AppTestKit.signIn(server, "13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        // Unlike the other tests, no null check: setUp has assigned server before any test runs.
        server.stop();
    }

    /**
     * Only the module's top-level fragments are searched, with no check that they are added or
     * visible; the first instance of the type is returned, or null.
     */
    static <T extends Fragment> T find(MediaModule module, Class<T> type) {
        for (Fragment f : module.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /**
     * Matches on duration in milliseconds among laid-out tiles only; each PhotoAlbumViewHolder2
     * item is cast to PhotoAlbum, so an item of another type would throw here.
     */
    private static View videoTile(View root, long duration) {
        for (RecyclerView list : AppTestKit.views(root, RecyclerView.class)) {
            for (int i = 0; i < list.getChildCount(); i++) {
                RecyclerView.ViewHolder h = list.getChildViewHolder(list.getChildAt(i));
                if (h instanceof PhotoAlbumViewHolder2 && ((PhotoAlbum) ((PhotoAlbumViewHolder2) h).getItem()).getMediaFile().getDuration() == duration) return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void longerVideoIsTrimmedToTheClipLength() throws Exception {
        DeviceMediaStore store = DeviceMediaStore.install();
        // 8000 ms, longer than the 5000 ms clip, so picking it calls for a trim.
        File video = store.addVideo("VID_8s.mp4", "eight seconds".getBytes(), 720, 1280, 8000);
        ShadowVision.describe(video, 720, 1280, 8000, true);
        // 2000 ms, shorter than the clip, so its tile should refuse a pick.
        File shorter = store.addVideo("VID_2s.mp4", "two seconds".getBytes(), 720, 1280, 2000);
        ShadowVision.describe(shorter, 720, 1280, 2000, true);
        File first = new File(RuntimeEnvironment.getApplication().getFilesDir(), "first.mp4");
        // A few header bytes, so the file exists with content at the path the editor is given.
        java.nio.file.Files.write(first.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        // Given 5000 ms here, the same length the MediaFile below carries, which becomes the clip
        // length the trim is held to.
        ShadowVision.describe(first, 720, 1280, 5000, false);
        MediaModule module = EditFragmentV2Test.openClipHome();
        // the editor opened with one 5 s video (what the clip home's material library answers)
        ArrayList<Object> picked = new ArrayList<>();
        // The 5000 in the MediaFile is the duration; 720 and 1280 match the size given to describe
        // above.
        picked.add(new PhotoAlbum(new MediaFile("v1", first.getName(), first.getAbsolutePath(), "files", 2, first.length(),
                720, 1280, 5000, 0, 0, 0, "video/mp4", 0, 0, 0, "", ""), ""));
        // Hands the list to the draft fragment's callback as if the material library had answered,
        // so the editor opens with this one clip.
        new DraftSelectionCallback(find(module, EditDraftFragment.class)).onComplete(picked);
        AppTestKit.idleFor(1000);
        EditFragmentV2 editor = find(module, EditFragmentV2.class);
        SurfaceContainer preview = editor.requireView().findViewById(R.id.surfaceContainer);
        ((TextureView) preview.sourceView).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        // The single main track appearing shows the picked video was loaded into the editor.
        assertTrue(AppTestKit.idleUntil(() -> editor.coordinator.getMainTracks().size() == 1));

        // the clip selected (as a tap on it does), then its "替换" tab
        editor.coordinator.setSelectedTrack(false, EditCoordinator.TRACK_MAIN, editor.coordinator.getMainTracks().get(0));
        android.view.ViewGroup tabs = editor.getSecondTabBinder().tabContainer;
        AppTestKit.idleUntil(() -> AppTestKit.texts(tabs).contains("替换"));
        View replace = null;
        // The whole row is scanned; if more than one child reads 替换, the last one is kept.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (AppTestKit.texts(tabs.getChildAt(i)).contains("替换")) replace = tabs.getChildAt(i);
        }
        assertNotNull(replace);
        AppTestKit.afterClickInterval(); // taps closer than the app's click interval are dropped
        AppTestKit.tap(replace);
        assertTrue("material library opened", AppTestKit.idleUntil(() -> AppTestKit.shown(module, MaterialLibPager.class) != null));
        // Started after the library is shown, so the device videos are scanned into an album that
        // is already listening.
        DeviceMediaStore.startScanService();
        MaterialLibPager lib = AppTestKit.shown(module, MaterialLibPager.class);
        View[] tile = new View[1];
        // a 2 s video is too short for the 5 s clip: its tile's cover refuses it
        assertTrue("the album lists the 2 s video", AppTestKit.idleUntil(() -> (tile[0] = videoTile(lib.requireView(), 2000)) != null));
        AppTestKit.afterClickInterval();
        AppTestKit.tap(tile[0].findViewById(R.id.cantSelect));
        // The refusal is only a toast; the next assertion checks that no trim page opened as well.
        assertEquals(lib.getString(R.string.clip_resource_duration_invalid), ShadowToast.getTextOfLatestToast());
        AppTestKit.idleFor(300);
        assertNull("no trim page", AppTestKit.shown(module, FragmentClipFixed.class));
        // Found afresh, since the tile view may differ from the one before the toast.
        assertTrue("the album lists the video", AppTestKit.idleUntil(() -> (tile[0] = videoTile(lib.requireView(), 8000)) != null));
        AppTestKit.afterClickInterval();
        AppTestKit.tap(tile[0].findViewById(R.id.selectorView)); // one pick: the library goes on by itself

        FragmentClipFixed[] clip = new FragmentClipFixed[1];
        assertTrue("fixed trim opened", AppTestKit.idleUntil(() -> (clip[0] = AppTestKit.shown(module, FragmentClipFixed.class)) != null));
        AppTestKit.idleFor(500);
        // 5000, the clip's length, not the 8000 ms of the picked video: the trim page is
        // configured to cut the video down to fit.
        assertEquals("held to the clip's length", 5000, ((selnelio.medialib.module.clip.ClipConfig) clip[0].getArgument("key_config")).maxDuration());

        // "next" puts the trimmed video in the clip's place
        AppTestKit.afterClickInterval();
        View next = clip[0].requireView().findViewById(R.id.media_action_bar_next);
        // Checks the text so the tap goes to the visible 下一步 and not to another control with the
        // same id.
        assertEquals("下一步", ((TextView) next).getText().toString());
        // the page's scale hint (its first visits) takes a person's first touch only to hide it: 下一步 is tapped again
        if (clip[0].requireView().findViewById(R.id.llScaleAnim).isShown()) AppTestKit.tapAt(next);
        AppTestKit.tap(next);
        // Both conditions must hold at once: the trim page gone and the main track's URI now the 8
        // s video's path.
        assertTrue("clip replaced", AppTestKit.idleUntil(() -> AppTestKit.shown(module, FragmentClipFixed.class) == null
                && video.getAbsolutePath().equals(editor.coordinator.getMainTracks().get(0).getMediaFile().getUri())));
        // The replacement keeps the clip's 5000 ms though the source runs 8000 ms.
        assertEquals("still the clip's 5 s", 5000, editor.coordinator.getMainTracks().get(0).duration());
        assertEquals(1, editor.coordinator.getMainTracks().size());
    }
}
