package selnelio.medialib.common.camera;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.module.album.CommonAlbumPager;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import selnelio.medialib.MediaModule;
import selnelio.medialib.service.MediaEntryService;
import selnelio.medialib.ui.adapter.holder.OpenCameraViewHolder;
import stubserver.StubServer;
import testkit.AppTestKit;

/** Issue 11 job 3: the face album's camera tile opens the photo capture page (the shot itself needs a camera that hands a JPEG: Robolectric's has none). */
@RunWith(RobolectricTestRunner.class)
public class FacePhotoCaptureTest {
    private StubServer server;

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        if (server != null) server.stop();
    }

    @Test
    public void faceAlbumCameraTileOpensCapture() throws Exception {
        server = AppTestKit.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainFrameActivity main = AppTestKit.startApp();
        MediaEntryService.INSTANCE.openFaceAlbum(main);
        AppTestKit.idleFor(300);
        MediaModule module = AppTestKit.follow(main, MediaModule.class);
        CommonAlbumPager[] album = new CommonAlbumPager[1];
        AppTestKit.idleUntil(() -> (album[0] = shown(module, CommonAlbumPager.class)) != null);
        assertNotNull("face album shown", album[0]);

        // the album's scan may hand the list its items again after the first layout (a slow machine):
        // a click on a tile that was rebound meanwhile goes nowhere, so the tile is found afresh each time
        TakePictureFragment capture = null;
        boolean tileFound = false;
        for (int attempt = 0; attempt < 5 && capture == null; attempt++) {
            AppTestKit.idleFor(500);
            View tile = cameraTile(album[0]);
            if (tile == null) continue;
            tileFound = true;
            tile.performClick();
            AppTestKit.idleFor(1000);
            capture = shown(module, TakePictureFragment.class);
        }
        assertTrue("camera tile", tileFound);
        assertNotNull("capture page shown", capture);
    }

    private static View cameraTile(CommonAlbumPager album) {
        for (RecyclerView list : AppTestKit.views(album.requireView(), RecyclerView.class)) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildViewHolder(list.getChildAt(i)) instanceof OpenCameraViewHolder) return list.getChildAt(i);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <F extends Fragment> F shown(FragmentActivity activity, Class<F> type) {
        return (F) find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static Fragment find(List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            if (f.isAdded() && !f.isHidden()) {
                if (type.isInstance(f)) return f;
                Fragment inner = find(f.getChildFragmentManager().getFragments(), type);
                if (inner != null) return inner;
            }
        }
        return null;
    }
}
