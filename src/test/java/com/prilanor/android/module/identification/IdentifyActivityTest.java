package com.prilanor.android.module.identification;

import static testkit.AppTestKit.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.fragment.app.Fragment;

import com.prilanor.android.componentization.Componentization;
import com.prilanor.android.module.api.OpenAlbumParams;
import com.prilanor.android.module.api.identify.IdentifyAPI;
import com.prilanor.android.module.api.identify.IdentifyParams;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import java.io.File;
import java.io.FileOutputStream;

import testkit.AppTestKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.mlkit.vision.face.ShadowFaceDetector;

import stubserver.StubServer;

/**
 * Issue 14 job 3: identify (IdentifyAPI.open -> IdentifyActivity / IdentifySourcePager, IdentifyCache): a picked photo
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
        ShadowFaceDetector.setFaces(0);
    }

    private static IdentifySourcePager pagerOf(IdentifyActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof IdentifySourcePager) return (IdentifySourcePager) f;
        }
        return null;
    }

    /** Opens identify from the main frame and hands the delegate a picked photo (what the album returns). */
    private IdentifySourcePager openAndPick() throws Exception {
        AppTestKit.signIn(server, "13800000001");
        MainFrameActivity main = AppTestKit.startApp();
        Componentization.get(IdentifyAPI.class).open(main, new IdentifyParams("", true, new OpenAlbumParams()));
        IdentifyActivity activity = AppTestKit.follow(main, IdentifyActivity.class);
        IdentifySourcePager pager = pagerOf(activity);
        assertNotNull("source pager shown", pager);
        assertTrue("no verified source yet: only the head item", idleUntil(() -> pager.getDelegate().adapter.getItemCount() == 1));

        File photo = new File(activity.getCacheDir(), "pick.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowDialog.reset();
        pager.getDelegate().receive(photo.getPath());
        assertTrue("dialog shown", idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        return pager;
    }

    @Test
    public void pickedPhotoWithoutFaceIsRefusedAndNotKept() throws Exception {
        IdentifySourcePager pager = openAndPick(); // a plain picture: the detector finds no face
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppTestKit.texts(dialog.getWindow().getDecorView()).contains("未识别到头像"));
        assertEquals(0, pager.getMultiSelectAdapter().listSize());
        assertEquals(1, pager.getDelegate().adapter.getItemCount());
    }

    @Test
    public void photoWithOneFaceIsNotKeptWhenVerificationRefuses() throws Exception {
        ShadowFaceDetector.setFaces(1);
        IdentifySourcePager pager = openAndPick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppTestKit.texts(dialog.getWindow().getDecorView()).contains("此头像未经过本人验证"));
        // 验证本人: the WeBank verification (its stand-in never passes a face) ends unpassed
        AppTestKit.tap(dialog.getWindow().getDecorView(), "验证本人");
        assertTrue("refused", idleUntil(() -> ShadowToast.showedToast("认证取消")));
        assertEquals(0, pager.getMultiSelectAdapter().listSize());
        assertEquals("no verified source kept", 1, pager.getDelegate().adapter.getItemCount());
    }
}
