package com.prilanor.android.module.face;

import static testkit.AppTestKit.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.prilanor.android.componentization.Componentization;
import com.prilanor.android.module.api.FaceAPI;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.selvinor.SelneLio.R;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.selvinor.SelneLio.model.MFaceTpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import app.face.activity.MediaPickCallback;
import app.media.MediaUtils;
import com.prilanor.android.media.content.MediaFile;

import testkit.AppTestKit;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** Face swap page (FaceAPI -> DpFaceActivity): categories and templates from stubs/server. */
// in name order: each upload test ends with its uploads done (the upload layer's state is static across tests)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class DpFaceActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    private DpFaceActivity open() {
        AppTestKit.signIn(server, "13800000001");
        MainFrameActivity main = AppTestKit.startApp();
        Componentization.get(FaceAPI.class).forwardFaceActivity(main, null, null);
        return AppTestKit.follow(main, DpFaceActivity.class);
    }

    /** The user's photo, picked once the pages have settled (each page selects its first template, downloading it first). */
    private static void pickPhoto(DpFaceActivity face) throws Exception {
        for (int i = 0; i < face.pagerAdapter.getCount(); i++) {
            DpFaceTplFragment page = (DpFaceTplFragment) face.pagerAdapter.getItem(i);
            assertTrue(idleUntil(() -> page.adapter != null && page.adapter.getItemCount() > 0 && !page.loading));
            // its first template: already there (selected at once), or downloaded and its selection step run (TplProgressTask)
            MFaceTpl first = page.adapter.getItems(false).get(0);
            assertTrue("page " + i + " settled", idleUntil(() -> page.adapter.downloadingId.isEmpty() || first.tplProgress >= 1f));
        }
        long n = System.nanoTime();
        File photo = new File(face.getCacheDir(), "me" + n + ".png");
        Bitmap bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb((int) (n & 0xff), 200, 200));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        new MediaPickCallback(face).onComplete(new MediaFile(photo.getPath()));
    }

    /** With the user's photo made into a face swap, the user taps the paid template (宇航员, 20 coins): the pay dialog. */
    private Dialog payDialogForPaidTemplate(long coins) throws Exception {
        Map<String, Object> user = server.store().find("users", "mobilePhoneNumber", "13800000001");
        user.put("coin", coins);
        user.put("account", new java.util.HashMap<>(Map.of("coin", coins, "cash", "0.00"))); // what user/wallet answers
        DpFaceActivity face = open();
        assertTrue(idleUntil(() -> face.pagerAdapter.getCount() == 3));
        DpFaceTplFragment first = (DpFaceTplFragment) face.pagerAdapter.getItem(0);
        assertTrue(idleUntil(() -> face.currentTpl != null && face.imagePath != null));
        pickPhoto(face);
        assertTrue(idleUntil(() -> face.ivSave.getVisibility() == View.VISIBLE));
        ShadowDialog.reset();
        assertTrue(idleUntil(() -> first.rvFaceTpl.findViewHolderForAdapterPosition(1) != null));
        AppTestKit.tap(first.rvFaceTpl.findViewHolderForAdapterPosition(1).itemView);
        assertTrue("pay dialog", idleUntil(() -> payDialog() != null));
        return payDialog();
    }

    private static Dialog payDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_make) != null) return d;
        }
        return null;
    }

    @Test
    public void paidTemplateIsNotBoughtWithoutEnoughCoins() throws Exception {
        Dialog dialog = payDialogForPaidTemplate(0);
        TextView make = dialog.findViewById(R.id.tv_make);
        assertEquals("解锁", make.getText().toString()); // it leads to the coin purchase, not to a checkout
        assertTrue(server.store().table("dpface_purchases").isEmpty());
        for (Map<String, Object> task : server.store().table("facefusion_tasks")) {
            assertEquals("only the free template is made", "7e0000000000000000000101", task.get("faceId"));
        }
    }

    @Test
    public void paidTemplateRefusedAtCheckoutStaysLocked() throws Exception {
        Dialog dialog = payDialogForPaidTemplate(100);
        // the server's balance has dropped below the price since the wallet was read: it refuses the checkout
        server.store().find("users", "mobilePhoneNumber", "13800000001").put("coin", 10L);
        AppTestKit.tap(dialog.findViewById(R.id.tv_make));
        assertTrue("pay failed", idleUntil(() -> ShadowToast.showedToast("支付失败")));
        assertTrue("still asks to pay", dialog.isShowing());
        assertTrue(server.store().table("dpface_purchases").isEmpty());
        for (Map<String, Object> task : server.store().table("facefusion_tasks")) {
            assertEquals("the paid template is not made", "7e0000000000000000000101", task.get("faceId"));
        }
    }

    @Test
    public void paidTemplateWithEnoughCoinsIsBoughtAndMade() throws Exception {
        Dialog dialog = payDialogForPaidTemplate(100);
        TextView make = dialog.findViewById(R.id.tv_make);
        assertEquals("制作", make.getText().toString());
        AppTestKit.tap(make);
        assertTrue("bought for 20 coins", idleUntil(() -> server.store().table("dpface_purchases").size() == 1
                && ((Number) server.store().find("users", "mobilePhoneNumber", "13800000001").get("coin")).longValue() == 80));
        // the bought template is then made with the user's photo
        assertTrue(idleUntil(() -> server.store().table("facefusion_tasks").size() == 2));
        assertEquals("7e0000000000000000000102", server.store().table("facefusion_tasks").get(1).get("faceId"));
        assertTrue("shown and counted", idleUntil(() -> ((Number) server.store().byId("dpfaces", "7e0000000000000000000102").get("uses")).longValue() == 129));
    }

    @Test
    public void faceSwapOfTemplateAndPhoto() throws Exception {
        DpFaceActivity face = open();
        assertTrue("categories loaded", idleUntil(() -> face.pagerAdapter.getCount() == 3));
        // the tab titles (PagerSlidingTabStrip shows them once it rebuilds on data change: core's part)
        assertEquals("热门", String.valueOf(face.pagerAdapter.getPageTitle(0)));
        assertEquals("职业照", String.valueOf(face.pagerAdapter.getPageTitle(2)));
        DpFaceTplFragment first = (DpFaceTplFragment) face.pagerAdapter.getItem(0);
        assertTrue("first page listed", idleUntil(() -> first.adapter != null && first.adapter.getItemCount() > 0));

        // the user taps the first template: its material is downloaded and shown
        MFaceTpl tpl = first.adapter.getItems(false).get(0);
        assertEquals("旗袍写真", tpl.name);
        assertTrue("row laid out", idleUntil(() -> first.rvFaceTpl.findViewHolderForAdapterPosition(0) != null));
        AppTestKit.tap(first.rvFaceTpl.findViewHolderForAdapterPosition(0).itemView);
        assertTrue("template chosen", idleUntil(() -> face.currentTpl != null && face.imagePath != null));
        assertTrue(new File(face.imagePath).isFile());

        // the user's photo comes back from the album (MediaPickCallback is what AlbumOpenTask hands the pick to)
        pickPhoto(face);

        // uploaded, submitted to v2/facefusions, polled until done, the result shown and counted as a use
        assertTrue("result shown", idleUntil(() -> face.ivSave.getVisibility() == View.VISIBLE));
        assertNotNull(face.savedBitmap);
        // made of the user's photo (green and blue 200), not of the template's picture (its face 0xF2D0B0)
        int middle = face.savedBitmap.getPixel(face.savedBitmap.getWidth() / 2, face.savedBitmap.getHeight() / 2);
        assertTrue("the user's photo", Math.abs(Color.green(middle) - 200) < 12 && Math.abs(Color.blue(middle) - 200) < 12);
        assertEquals(View.GONE, face.flUploadPic.getVisibility());
        List<Map<String, Object>> tasks = server.store().table("facefusion_tasks");
        assertEquals(1, tasks.size());
        assertEquals(tpl.id, tasks.get(0).get("faceId"));
        assertTrue(idleUntil(() -> ((Number) server.store().byId("dpfaces", tpl.id).get("uses")).longValue() == 311));
    }

    /** A template with an H5 share: 保存 makes the share picture, which shows the face swap result (the user's photo). */
    @Test
    public void savedSharePictureShowsTheResult() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server.store().byId("dpfaces", "7e0000000000000000000101").put("h5Share",
                Store.map("title", "旗袍写真", "content", "来换脸", "url", "https://example.com/face"));
        DpFaceActivity face = open();
        assertTrue(idleUntil(() -> face.pagerAdapter.getCount() == 3));
        assertTrue(idleUntil(() -> face.currentTpl != null && face.imagePath != null));
        pickPhoto(face);
        assertTrue("result shown", idleUntil(() -> face.ivSave.getVisibility() == View.VISIBLE));
        ShadowDialog.reset();
        AppTestKit.tap(face.ivSave);
        assertTrue("saved", idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.fl_share_wx) != null));
        File[] saved = new File(MediaUtils.getSaveDirectory("selnelio/face")).listFiles();
        assertEquals("the share picture alone is saved", 1, saved.length);
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        int photo = face.savedBitmap.getPixel(face.savedBitmap.getWidth() / 2, face.savedBitmap.getHeight() / 2);
        boolean shown = false;
        for (int y = 0; y < picture.getHeight() && !shown; y += 2) {
            for (int x = 0; x < picture.getWidth() && !shown; x += 2) {
                int c = picture.getPixel(x, y);
                shown = Math.abs(Color.red(c) - Color.red(photo)) < 12 && Math.abs(Color.green(c) - Color.green(photo)) < 12
                        && Math.abs(Color.blue(c) - Color.blue(photo)) < 12;
            }
        }
        assertTrue("the result is in the share picture", shown);
    }
}
