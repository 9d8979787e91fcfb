/*
 * Opens the saved-video page directly over the clip creation hub and checks that its more button
 * starts a share of the video. The setup starts the stub server, grants storage permissions and
 * opens the app and the hub. The test then writes a fake video with decoding details and sets it
 * as both the work's edit video and its album path. After that it calls AppUtils.dispatchPager for
 * VideoSavedFragment. Tapping tvMore must start an ACTION_SEND intent with a video MIME type,
 * either directly or inside a chooser.
 */
package selnelio.medialib.module.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.params.CreateEntryType;
import com.selvinor.SelneLio.params.OpenCreateEntryParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.util.AppUtils;
import selnelio.medialib.MediaModule;
import selnelio.medialib.R;
import selnelio.medialib.controller.EditVideoInfo;
import selnelio.medialib.module.polymerize.MediaCreateEntryFragment;
import selnelio.medialib.service.MediaEntryService;
import selnelio.venus.vision.ShadowVision;
import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * The saved-video page shares the video to other apps. PublishOrSaveTask opens it in place of the
 * publish page in the overseas package only (AppUtils.isConfigTrue: packageName == OVERSEA_PACKAGE), so the test
 * takes that branch's own call (AppUtils.dispatchPager(host, VideoSavedFragment.class, null)) after the same export.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoSavedTest {
    private StubServer server;

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        // server stays null if the test fails before startServer, so the guard keeps teardown from
        // throwing.
        if (server != null) server.stop();
    }

    @Test
    public void savedVideoSharesToOtherApps() throws Exception {
        server = AppTestKit.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainFrameActivity main = AppTestKit.startApp();
        MediaEntryService.INSTANCE.openCreateEntry(main, new OpenCreateEntryParams(CreateEntryType.FRAG_CLIP));
        MediaModule module = AppTestKit.follow(main, MediaModule.class);
        MediaCreateEntryFragment hub = shown(module, MediaCreateEntryFragment.class);
        File video = video(new File(module.getFilesDir(), "saved.mp4"), 6000);
        module.workMeta.editVideoInfo = new EditVideoInfo(video.getPath());
        // albumPath is set by hand to the same file, since no export step runs in this test to
        // fill it.
        module.workMeta.editVideoInfo.albumPath = video.getPath();

        AppUtils.dispatchPager(hub, VideoSavedFragment.class, null);
        VideoSavedFragment[] page = new VideoSavedFragment[1];
        // A one-element array lets the lambda keep the fragment it found; the assertion below
        // reports a page that never appeared.
        AppTestKit.idleUntil(() -> (page[0] = shown(module, VideoSavedFragment.class)) != null);
        assertNotNull("saved page shown", page[0]);

        AppTestKit.tap(page[0].requireView().findViewById(R.id.tvMore));
        AppTestKit.idleFor(300);
        Intent share = AppTestKit.next(module);
        assertNotNull("a share to other apps started", share);
        // Both forms are accepted: a chooser whose EXTRA_INTENT holds the send intent, or the send
        // intent started on its own.
        Intent send = Intent.ACTION_CHOOSER.equals(share.getAction()) ? share.getParcelableExtra(Intent.EXTRA_INTENT) : share;
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Only the video/ prefix is checked, so video/mp4 or any other video type passes.
        assertTrue(send.getType().startsWith("video/"));
    }

    /** A video file as the device decodes it: 720x1280 with sound, its first frames (each test file has its own bytes). */
    static File video(File file, int durationMs) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writing the name first gives each file its own bytes; the zero bytes that follow
            // only add size.
            out.write(file.getName().getBytes());
            out.write(new byte[2048]);
        }
        // The file is described as 720x1280 with sound. The retriever shadow gets the video/mp4
        // type and one 72x128 frame at 100_000 µs (0.1 s).
        ShadowVision.describe(file, 720, 1280, durationMs, true);
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "video/mp4");
        ShadowMediaMetadataRetriever.addFrame(file.getPath(), 100_000, Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888));
        return file;
    }

    @SuppressWarnings("unchecked")
    static <F extends Fragment> F shown(FragmentActivity activity, Class<F> type) {
        return (F) find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static Fragment find(List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            // A hidden or not-added fragment is skipped with its whole subtree, and children are
            // searched before later siblings.
            if (f.isAdded() && !f.isHidden()) {
                if (type.isInstance(f)) return f;
                Fragment inner = find(f.getChildFragmentManager().getFragments(), type);
                if (inner != null) return inner;
            }
        }
        return null;
    }
}
