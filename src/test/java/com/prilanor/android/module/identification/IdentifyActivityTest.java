/*
 * Checks two refusal paths of the identify flow. A shared helper signs in, grants storage
 * permissions, seeds one device photo and opens identify with an album limited to one pick. It
 * then picks the photo through the app's album, which may be its own activity or a page of the
 * identify screen, and returns the source pager once a dialog shows. Each test reads that dialog's
 * text and asserts that the pager's multi-select list is still empty and its adapter still holds
 * only its head item. The face detector's face count is static state: a test sets it and tearDown
 * resets it.
 */
package com.prilanor.android.module.identification;

import static testkit.AppTestKit.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.componentization.Componentization;
import com.prilanor.android.media.content.DeviceMediaStore;
import com.prilanor.android.module.album.CommonAlbumPager;
import com.prilanor.android.module.api.OpenAlbumParams;
import com.prilanor.android.module.api.identify.IdentifyAPI;
import com.prilanor.android.module.api.identify.IdentifyParams;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import testkit.AppTestKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.mlkit.vision.face.ShadowFaceDetector;

import stubserver.StubServer;

/**
 * Identify (IdentifyAPI.open -> IdentifyActivity / IdentifySourcePager, IdentifyCache): a picked photo
 * is kept only with one face and a passed verification of the user (WeBank).
 */
@RunWith(RobolectricTestRunner.class)
public class IdentifyActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
        // The face count is static and outlives the test, so it is put back to zero here;
        // otherwise a later test's detector would still report faces set by an earlier one.
        ShadowFaceDetector.setFaces(0);
    }

    /**
     * Looks only at the activity's top-level fragments and returns null when no source pager is
     * added, which the caller asserts against.
     */
    private static IdentifySourcePager pagerOf(IdentifyActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof IdentifySourcePager) return (IdentifySourcePager) f;
        }
        return null;
    }

    /** Opens identify from the main frame, taps 相册 and picks the device's photo in the app's album, as a user does. */
    private IdentifySourcePager openAndPick() throws Exception {
        AppTestKit.signIn(server, "13800000001");
        // Storage permissions are granted before the app starts, so the album's reads of the
        // device store are not held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        DeviceMediaStore.install().addPhoto("IMG_1.jpg");
        MainFrameActivity main = AppTestKit.startApp();
        OpenAlbumParams one = new OpenAlbumParams();
        one.getAlbumStyle().setMaxMultiSelectNum(1); // one photo, as the face album's opener (AlbumOpenTask) asks
        Componentization.get(IdentifyAPI.class).open(main, new IdentifyParams("", true, one));
        IdentifyActivity activity = AppTestKit.follow(main, IdentifyActivity.class);
        IdentifySourcePager pager = pagerOf(activity);
        assertNotNull("source pager shown", pager);
        // An item count of 1 means the adapter holds only its head item, so no verified source
        // exists before the pick.
        assertTrue("no verified source yet: only the head item", idleUntil(() -> pager.getDelegate().adapter.getItemCount() == 1));

        // 相册: the app's album (its own screen, or a page of this one), the device's photo picked there
        ShadowDialog.reset();
        AppTestKit.tap(activity, "相册");
        // The wait accepts either form of the album: a newly started activity, or a
        // CommonAlbumPager shown inside the identify activity.
        assertTrue("album opened", idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null
                || AppTestKit.shown(activity, CommonAlbumPager.class) != null));
        Intent openAlbum = shadowOf(activity).peekNextStartedActivity();
        // When an activity was started, its class is loaded from the intent's component name and
        // followed; otherwise the identify activity itself hosts the album.
        @SuppressWarnings("unchecked")
        FragmentActivity host = openAlbum == null ? activity
                : AppTestKit.follow(activity, (Class<? extends FragmentActivity>) Class.forName(openAlbum.getComponent().getClassName()));
        // A one-element array lets the lambda keep the pager it found, because a lambda may
        // capture only effectively final locals.
        CommonAlbumPager[] album = new CommonAlbumPager[1];
        assertTrue("album", idleUntil(() -> (album[0] = AppTestKit.shown(host, CommonAlbumPager.class)) != null));
        // Starting the scan lets the grid receive the installed photo; the next wait needs both
        // adapter items and laid-out children before a cell can be tapped.
        DeviceMediaStore.startScanService();
        RecyclerView grid = AppTestKit.views(album[0].requireView(), RecyclerView.class).get(0);
        assertTrue("photo listed", idleUntil(() -> grid.getAdapter().getItemCount() > 0 && grid.getChildCount() > 0));
        // The last laid-out cell is tapped, which is the photo cell when the grid shows a single
        // photo.
        AppTestKit.tap(grid.getChildAt(grid.getChildCount() - 1));
        // a single pick closes the album; a multiple pick enables its 选好了
        assertTrue(idleUntil(() -> !album[0].isAdded() || album[0].getBinding().tvSelect.isEnabled()));
        // tvSelect is tapped only on the multi-pick path, where the album is still added after the
        // tap.
        if (album[0].isAdded()) AppTestKit.tap(album[0].getBinding().tvSelect);
        // A separate album activity's result is not routed back automatically: the test waits for
        // it to finish, then delivers its result code and intent as the answer to the original
        // start intent.
        if (openAlbum != null) {
            assertTrue(idleUntil(host::isFinishing));
            shadowOf(activity).receiveResult(openAlbum, shadowOf(host).getResultCode(), shadowOf(host).getResultIntent());
        }
        // The helper ends as soon as any dialog shows, and each test checks that dialog's text
        // itself.
        assertTrue("dialog shown", idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        return pager;
    }

    @Test
    public void pickedPhotoWithoutFaceIsRefusedAndNotKept() throws Exception {
        IdentifySourcePager pager = openAndPick(); // a plain picture: the detector finds no face
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppTestKit.texts(dialog.getWindow().getDecorView()).contains("未识别到头像"));
        // An empty multi-select list together with a count of 1, only the head item, shows that
        // the refused photo was neither selected nor added as a source.
        assertEquals(0, pager.getMultiSelectAdapter().listSize());
        assertEquals(1, pager.getDelegate().adapter.getItemCount());
    }

    @Test
    public void photoWithOneFaceIsNotKeptWhenVerificationRefuses() throws Exception {
        // The count is set before openAndPick because detection runs on the photo as it is picked.
        ShadowFaceDetector.setFaces(1);
        IdentifySourcePager pager = openAndPick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppTestKit.texts(dialog.getWindow().getDecorView()).contains("此头像未经过本人验证"));
        // 验证本人: the WeBank verification (its stand-in never passes a face) ends unpassed
        AppTestKit.tap(dialog.getWindow().getDecorView(), "验证本人");
        // This toast marks the end of the unpassed verification; only after it do the asserts
        // check that nothing was kept.
        assertTrue("refused", idleUntil(() -> ShadowToast.showedToast("认证取消")));
        assertEquals(0, pager.getMultiSelectAdapter().listSize());
        assertEquals("no verified source kept", 1, pager.getDelegate().adapter.getItemCount());
    }
}
