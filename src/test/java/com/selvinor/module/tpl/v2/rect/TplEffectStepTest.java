package com.selvinor.module.tpl.v2.rect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.prilanor.android.media.content.DeviceMediaStore;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.module.vip.dialog.RechargeDialog;
import com.selvinor.module.tpl.R;
import com.selvinor.module.tpl.edit.EditFragment;
import com.selvinor.module.tpl.v2.album.TplAlbumPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import selnelio.medialib.MediaModule;
import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * The steps a template asks for: an effect-flow template whose photo slot carries the cut-out effect
 * ("segment") sends the picked photo through the cloud effect (upload, v2/effects, polled result) and the slot takes the
 * cut-out before the render goes on; a VIP template's save asks to pay (the pay step answers unpaid) and saves nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class TplEffectStepTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        AppTestKit.signIn(server, "13800000001");
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    @Test
    public void pickedPhotoIsCutOutThenRendered() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // a photo (real JPEG bytes) of a figure, a light oval, on a plain blue background
        File photo = DeviceMediaStore.install().addPhoto("IMG_2.jpg");
        BufferedImage picture = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(new java.awt.Color(40, 90, 160));
        g.fillRect(0, 0, 640, 480);
        g.setColor(new java.awt.Color(240, 210, 180));
        g.fillOval(220, 100, 200, 320);
        g.dispose();
        ImageIO.write(picture, "jpg", photo);
        MainFrameActivity main = AppTestKit.startApp();
        FragmentTplV2 page = FragmentTplV2Test.openMaker(server, main, "6a0000000000000000009500");
        assertTrue(AppTestKit.idleUntil(() -> page.thumbAdapter != null && page.thumbAdapter.getItemCount() == 1));
        MediaModule module = (MediaModule) page.requireActivity();

        AppTestKit.tap(page.requireView().findViewById(R.id.btn_label_add));
        TplAlbumPager[] album = new TplAlbumPager[1];
        assertTrue("album opened", AppTestKit.idleUntil(() -> (album[0] = AppTestKit.shown(module, TplAlbumPager.class)) != null));
        DeviceMediaStore.startScanService();
        boolean picked = false;
        for (int attempt = 0; attempt < 5 && !picked; attempt++) {
            AppTestKit.idleFor(500);
            View tile = TplSlotFillTest.photoTile(album[0]);
            if (tile == null) continue;
            AppTestKit.tap(tile);
            picked = AppTestKit.idleUntil(() -> album[0].getMaterialViewModel().getMaterialCount() > 0 || !album[0].isAdded());
        }
        assertTrue("photo picked", picked);
        // the slot keeps the photo and takes the service's cut-out of it: the background cut away, the figure kept
        assertTrue("cut-out in the slot", AppTestKit.idleUntil(() -> !server.store().table("effect_tasks").isEmpty()
                && page.findSelectedLayer(0).getRenderer().getSourceName() != null
                && !photo.getAbsolutePath().equals(page.findSelectedLayer(0).getRenderer().getSourceName())));
        assertEquals(photo.getAbsolutePath(), page.findSelectedLayer(0).getRenderer().getSourcePath());
        Map<String, Object> task = server.store().table("effect_tasks").get(0);
        assertEquals("segment", task.get("type"));
        BufferedImage cut = ImageIO.read(new File(page.findSelectedLayer(0).getRenderer().getSourceName()));
        assertEquals(640, cut.getWidth());
        assertEquals(0, cut.getRGB(20, 20) >>> 24);
        assertEquals(255, cut.getRGB(320, 260) >>> 24);

        AppTestKit.tap(page.requireView().findViewById(R.id.media_action_bar_next));
        assertTrue("rendered into the post-editor", AppTestKit.idleUntil(() -> AppTestKit.shown(module, EditFragment.class) != null));
    }

    @Test
    public void vipTemplateSaveAsksToPayAndSavesNothing() throws Exception {
        MainFrameActivity main = AppTestKit.startApp();
        FragmentTplV2 page = FragmentTplV2Test.openMaker(server, main, "6a0000000000000000009501");
        assertTrue(AppTestKit.idleUntil(() -> page.thumbAdapter != null && page.thumbAdapter.getItemCount() == 1));
        MediaModule module = (MediaModule) page.requireActivity();

        // "save to draft": the VIP template is charged first, through the pay wall (a non-VIP user)
        AppTestKit.tap(page.requireView().findViewById(R.id.media_action_bar_btn_3));
        assertTrue("pay wall", AppTestKit.idleUntil(() -> AppTestKit.shown(module, RechargeDialog.class) != null));
        AppTestKit.idleFor(300);
        assertNull("no draft saved", page.getDraft().getWorkDraft().getTplWorkDraft());
        assertTrue("no order paid", server.store().table("orders").isEmpty());
    }
}
