/*
 * Drives the app in Robolectric from sign-in through the face page to the media module's album,
 * capture and preview pages, and checks what each page leaves on screen and hands back. Both tests
 * repeat the same route: stub server, storage and camera permissions, the face page, its upload
 * control, then the album's camera tile, retried until the capture fragment shows. The first test
 * feeds the shadow camera a JPEG, shoots, and follows the preview's "use" back to the face page by
 * delivering the module's result by hand. The second closes the camera first and checks that no
 * review loading dialog stays up. The helpers at the end locate the camera tile and the visible
 * fragment of a given type.
 */
package selnelio.medialib.common.camera;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.componentization.Componentization;
import com.prilanor.android.module.album.CommonAlbumPager;
import com.prilanor.android.module.api.FaceAPI;
import com.prilanor.android.module.face.DpFaceActivity;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import app.camera.capture.ShadowPictureCamera;

import selnelio.medialib.MediaModule;
import selnelio.medialib.R;
import selnelio.medialib.ui.adapter.holder.OpenCameraViewHolder;
import stubserver.StubServer;
import testkit.AppTestKit;

/** The face album's camera tile opens the photo capture page; the shot goes to its preview and back. */
@RunWith(RobolectricTestRunner.class)
public class FacePhotoCaptureTest {
    /**
     * Set by each test rather than in a setup method, so it stays null if a test fails before
     * starting the server.
     */
    private StubServer server;

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        // The null check covers a test that failed before startServer returned.
        if (server != null) server.stop();
    }

    /**
     * The face page's upload -> the album's camera tile -> shoot: the reviewed shot's
     * preview stays, and its "use" (使用) leads back to the face page with the shot; each a control a user can tap.
     */
    @Test
    public void faceShotGoesToItsPreviewAndBackToTheFacePage() throws Exception {
        server = AppTestKit.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AppTestKit.signIn(server, "13800000001");
        MainFrameActivity main = AppTestKit.startApp();
        Componentization.get(FaceAPI.class).forwardFaceActivity(main, null, null);
        DpFaceActivity face = AppTestKit.follow(main, DpFaceActivity.class);
        // idleUntil returns whether the condition came true, so a template that never loads fails
        // here instead of further on.
        assertTrue(AppTestKit.idleUntil(() -> face.currentTpl != null));
        AppTestKit.afterClickInterval(); // taps closer than the app's click interval are dropped
        AppTestKit.tap(face.flUploadPic);
        AppTestKit.idleFor(300);
        // Peeked rather than taken, so the intent stays queued; this same intent is passed to
        // receiveResult later so the result matches its request.
        Intent opened = shadowOf(face).peekNextStartedActivity();
        MediaModule module = AppTestKit.follow(face, MediaModule.class);
        // One-element array, because the lambda below can only assign through an effectively final
        // reference.
        CommonAlbumPager[] album = new CommonAlbumPager[1];
        AppTestKit.idleUntil(() -> (album[0] = shown(module, CommonAlbumPager.class)) != null);
        assertNotNull("face album shown", album[0]);

        // the album's scan may hand the list its items again after the first layout (a slow machine):
        // a click on a tile that was rebound meanwhile goes nowhere, so the tile is found afresh each time
        TakePictureFragment capture = null;
        boolean tileFound = false;
        // At most 5 rounds of 500 ms plus 1000 ms after a tap, about 7.5 s in all; the loop stops
        // at the first round in which the capture fragment is shown.
        for (int attempt = 0; attempt < 5 && capture == null; attempt++) {
            AppTestKit.idleFor(500);
            View tile = cameraTile(album[0]);
            if (tile == null) continue;
            // Kept apart from capture so a failure says whether no tile was laid out or a tap on
            // it opened nothing.
            tileFound = true;
            AppTestKit.tap(tile);
            AppTestKit.idleFor(1000);
            capture = shown(module, TakePictureFragment.class);
        }
        assertTrue("camera tile", tileFound);
        assertNotNull("capture page shown", capture);

        // what the camera sees when the user shoots
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        // A solid colour is enough: the test checks only that a file results, not what it shows.
        picture.eraseColor(0xFFCC9966);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Quality 90 on a 640x480 frame; the bytes passed to ShadowPictureCamera.show are what the
        // shoot below receives.
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        ShadowPictureCamera.show(jpeg.toByteArray());
        AppTestKit.afterClickInterval();
        AppTestKit.tap(capture.requireView().findViewById(R.id.media_fl_shoot));
        TakePicturePreviewFragment[] preview = new TakePicturePreviewFragment[1];
        assertTrue("preview shown", AppTestKit.idleUntil(() -> (preview[0] = shown(module, TakePicturePreviewFragment.class)) != null));
        // Looked up from the common module's resources so the check follows that module's string
        // rather than a copied literal.
        String reviewing = module.getString(com.prilanor.android.module.common.R.string.tpl_edit_source_review);
        // Every shown dialog is checked, and only one that is still showing with the review text
        // fails the test.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("review loading hidden", d.isShowing() && AppTestKit.texts(d.getWindow().getDecorView()).contains(reviewing));
        }
        String shot = preview[0].filePath;
        // The preview must point at a real file on disk before its "use" is tapped.
        assertTrue(new File(shot).isFile());

        AppTestKit.afterClickInterval();
        AppTestKit.tap(preview[0].requireView().findViewById(R.id.media_face_preview_choose)); // 使用
        // The module finishing is the sign it has set its result; reading the result any earlier
        // could give a stale code.
        assertTrue("album closed with the shot", AppTestKit.idleUntil(module::isFinishing));
        // Robolectric does not pass a finished activity's result back by itself, so the module's
        // code and intent are delivered to the face page under the intent peeked earlier.
        shadowOf(face).receiveResult(opened, shadowOf(module).getResultCode(), shadowOf(module).getResultIntent());
        // Only file names are compared, so the face page may hold the shot at another path as long
        // as the name is the same.
        assertTrue("back on the face page with the shot", AppTestKit.idleUntil(() -> face.pairStack.peekLast() != null
                && new File(face.pairStack.peekLast().getKey()).getName().equals(new File(shot).getName())));
    }

    /** Shoot while the camera is closed (it failed to open, or was let go): no picture, and no loading is left over the page. */
    @Test
    public void shootWithoutCameraLeavesThePageUsable() throws Exception {
        server = AppTestKit.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AppTestKit.signIn(server, "13800000001");
        MainFrameActivity main = AppTestKit.startApp();
        Componentization.get(FaceAPI.class).forwardFaceActivity(main, null, null);
        DpFaceActivity face = AppTestKit.follow(main, DpFaceActivity.class);
        assertTrue(AppTestKit.idleUntil(() -> face.currentTpl != null));
        AppTestKit.afterClickInterval();
        AppTestKit.tap(face.flUploadPic);
        AppTestKit.idleFor(300);
        MediaModule module = AppTestKit.follow(face, MediaModule.class);
        CommonAlbumPager[] album = new CommonAlbumPager[1];
        AppTestKit.idleUntil(() -> (album[0] = shown(module, CommonAlbumPager.class)) != null);
        TakePictureFragment capture = null;
        for (int attempt = 0; attempt < 5 && capture == null; attempt++) {
            AppTestKit.idleFor(500);
            View tile = cameraTile(album[0]);
            if (tile == null) continue;
            AppTestKit.tap(tile);
            AppTestKit.idleFor(1000);
            capture = shown(module, TakePictureFragment.class);
        }
        assertNotNull("capture page shown", capture);

        // Closes the controller the capture page uses, so the shoot tap finds no open camera, the
        // same state a failed or released camera leaves.
        capture.cameraController.close();
        AppTestKit.afterClickInterval();
        AppTestKit.tap(capture.requireView().findViewById(R.id.media_fl_shoot));
        // A short idle gives any loading dialog the shoot tap opened time to show or close before
        // the check.
        AppTestKit.idleFor(300);
        String reviewing = module.getString(com.prilanor.android.module.common.R.string.tpl_edit_source_review);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("no loading left over the page", d.isShowing() && AppTestKit.texts(d.getWindow().getDecorView()).contains(reviewing));
        }
    }

    /**
     * Looks only at children currently laid out in each RecyclerView under the album, so a tile
     * scrolled off or not yet bound is missed and null comes back; the first match in view order
     * wins.
     */
    private static View cameraTile(CommonAlbumPager album) {
        for (RecyclerView list : AppTestKit.views(album.requireView(), RecyclerView.class)) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildViewHolder(list.getChildAt(i)) instanceof OpenCameraViewHolder) return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The cast holds because find returns only a fragment for which type.isInstance is true, or
     * null.
     */
    @SuppressWarnings("unchecked")
    static <F extends Fragment> F shown(FragmentActivity activity, Class<F> type) {
        return (F) find(activity.getSupportFragmentManager().getFragments(), type);
    }

    /**
     * Depth-first over each fragment and then its child fragments, in manager order; a fragment
     * that is not added or is hidden is skipped along with all its children, so only a fragment
     * the user could see is returned.
     */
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
