/*
 * Drives an exported video from the clip creation hub onto the publish page and tries the page's
 * controls. The test writes a fake video and registers its decoding details with the shadows. It
 * records the video on module.workMeta and calls MediaNavigator.requestStoragePermission to move
 * on. It then checks the album path, that the play button starts PreviewVideoActivity, and that 更多
 * starts a share carrying the album video's content URI. Last, it checks that the back arrow
 * contrasts with its ground and closes the page.
 */
package selnelio.medialib.module.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.view.View;

import androidx.core.graphics.ColorUtils;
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

import app.media.forward.MediaNavigator;
import selnelio.medialib.MediaModule;
import selnelio.medialib.R;
import selnelio.medialib.controller.EditVideoInfo;
import selnelio.medialib.module.polymerize.MediaCreateEntryFragment;
import selnelio.medialib.service.MediaEntryService;
import selnelio.venus.vision.ShadowVision;
import stubserver.StubServer;
import testkit.AppTestKit;

/** A finished video goes on to the publish page (cover, preview, done); 更多 shares it. */
@RunWith(RobolectricTestRunner.class)
public class SharePublishTest {
    private StubServer server;

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        // server is only assigned inside the test, so it is still null if the test fails before
        // startServer, and the guard keeps teardown from throwing.
        if (server != null) server.stop();
    }

    @Test
    public void exportedVideoOpensPublishPageAndPreview() throws Exception {
        server = AppTestKit.startServer();
        // Both storage permissions are granted before the app starts, because the step on to
        // publishing goes through requestStoragePermission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainFrameActivity main = AppTestKit.startApp();
        MediaEntryService.INSTANCE.openCreateEntry(main, new OpenCreateEntryParams(CreateEntryType.FRAG_CLIP));
        MediaModule module = AppTestKit.follow(main, MediaModule.class);
        MediaCreateEntryFragment hub = shown(module, MediaCreateEntryFragment.class);

        // what an editor's export leaves on the work: the video file, then the step on to publishing
        File video = video(new File(module.getFilesDir(), "out.mp4"), 8000);
        module.workMeta.editVideoInfo = new EditVideoInfo(video.getPath());
        // The path is appended to the work's publish list as well as being set on editVideoInfo.
        module.workMeta.mPublishVideoPath.add(video.getPath());
        MediaNavigator.requestStoragePermission(hub, null, null);

        // A one-element array lets the idleUntil lambda keep the fragment it found, since a lambda
        // can only capture effectively final locals.
        SharePublishFragment[] page = new SharePublishFragment[1];
        // idleUntil's own result is not asserted here; the null check below reports a page that
        // never appeared.
        AppTestKit.idleUntil(() -> (page[0] = shown(module, SharePublishFragment.class)) != null);
        assertNotNull("publish page shown", page[0]);
        // albumPath is read after the page appears, so it checks that moving on also copied the
        // video into the device album.
        assertTrue("the video went to the device album", module.workMeta.editVideoInfo.albumPath.endsWith(".mp4"));

        AppTestKit.tap(page[0].requireView().findViewById(R.id.ivPlay));
        AppTestKit.idleFor(200);
        Intent preview = AppTestKit.next(module);
        assertNotNull(preview);
        assertEquals(PreviewVideoActivity.class.getName(), preview.getComponent().getClassName());

        // 更多: the system's share sheet, handed the album's video through the app's file provider
        AppTestKit.afterClickInterval();
        AppTestKit.tap(page[0].requireView(), "更多");
        assertTrue("share sheet", AppTestKit.idleUntil(() -> shadowOf(module).peekNextStartedActivity() != null));
        // The share sheet's started intent wraps the actual send intent as EXTRA_INTENT, so the
        // stream URI is read from the inner intent.
        Intent send = AppTestKit.next(module).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://com.selvinor.SelneLio.provider/external/DCIM/selnelio/out.mp4",
                String.valueOf(send.getParcelableExtra(Intent.EXTRA_STREAM)));

        // The back arrow is seen on the page's ground, and a finger on it closes the page
        View back = page[0].requireView().findViewById(R.id.ivBack);
        // Compares the colour drawn over the whole back view with the colour drawn at its top-left
        // pixel, requiring a ratio of at least 3. OR-ing 0xFF000000 makes both colours opaque,
        // which calculateContrast requires of its background.
        assertTrue("back arrow seen", ColorUtils.calculateContrast(AppTestKit.drawnColour(back, new Rect(0, 0, back.getWidth(), back.getHeight())) | 0xFF000000,
                AppTestKit.drawnColour(back, new Rect(0, 0, 1, 1)) | 0xFF000000) >= 3);
        AppTestKit.afterClickInterval();
        AppTestKit.tap(back);
        // The page counts as closed once shown no longer finds it added and visible.
        assertTrue("page closed", AppTestKit.idleUntil(() -> shown(module, SharePublishFragment.class) == null));
    }

    /** A video file as the device decodes it: 720x1280 with sound, its first frames (each test file has its own bytes). */
    static File video(File file, int durationMs) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file's name is written first so files with different names have different bytes;
            // the 2048 zero bytes only add size.
            out.write(file.getName().getBytes());
            out.write(new byte[2048]);
        }
        // ShadowVision is given 720x1280, the duration and true for sound. The retriever shadow
        // gets the video/mp4 type and one 72x128 frame at 100_000 µs, that is 0.1 s.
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
            // Same depth-first search as shown: hidden or not-added fragments and their subtrees
            // are skipped.
            if (f.isAdded() && !f.isHidden()) {
                if (type.isInstance(f)) return f;
                Fragment inner = find(f.getChildFragmentManager().getFragments(), type);
                if (inner != null) return inner;
            }
        }
        return null;
    }
}
