/*
 * Drives the app from the main frame through the create entry to the camera page and opens the
 * beauty panel. The stub server's beautify menu route fails the first request and serves the
 * stored menu on every later one. A counter in the route handler records how many times the menu
 * was requested, so the test can tell that the reload really went back to the server. Each
 * asynchronous step (camera page, panel, error text, menu) is awaited with idleUntil before the
 * next tap.
 */
package com.prilanor.android.camera.ui.beautify;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.params.CreateEntryType;
import com.selvinor.SelneLio.params.OpenCreateEntryParams;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import selnelio.medialib.MediaModule;
import selnelio.medialib.R;
import selnelio.medialib.camera.CameraPager;
import selnelio.medialib.service.MediaEntryService;
import stubserver.ApiError;
import stubserver.Store;
import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * Error path of the beauty panel: when beautify/menu fails the panel's state view says
 * 网络不给力，请点击重试 with a 重新加载 action (the StateView's own tv_prompt/btn_action), and the action asks again
 * and shows the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraBeautifyMenuErrorTest {
    private StubServer server;

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        // The null check keeps tearDown from hiding the test's own failure when startServer threw
        // before the field was set.
        if (server != null) server.stop();
    }

    @Test
    public void aFailedMenuOffersAReloadThatShowsIt() throws Exception {
        server = AppTestKit.startServer();
        // Counts requests to the menu route: the first call makes it 1 and fails with a 500, and
        // any later call returns the beautify_menu table, so one reload leaves it at 2.
        AtomicInteger asked = new AtomicInteger();
        server.router().get("/1.0/beautify/menu", req -> {
            if (asked.incrementAndGet() == 1) throw ApiError.bad(500, "down");
            return Store.results(server.store().table("beautify_menu"));
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Registers cameras 0 and 1 with facing equal to the id, which in Camera.CameraInfo means
        // one back camera (0) and one front camera (1).
        for (int id = 0; id < 2; id++) {
            android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
            info.facing = id;
            org.robolectric.shadows.ShadowCamera.addCameraInfo(id, info);
        }
        MainFrameActivity main = AppTestKit.startApp();
        MediaEntryService.INSTANCE.openCreateEntry(main, new OpenCreateEntryParams(CreateEntryType.FRAG_MV));
        MediaModule module = AppTestKit.follow(main, MediaModule.class);
        AppTestKit.tap(module.findViewById(R.id.tvCamera));
        // A one-element array lets the polling lambda hand back the page it found, since a lambda
        // cannot assign a local variable.
        CameraPager[] camera = new CameraPager[1];
        AppTestKit.idleUntil(() -> (camera[0] = AppTestKit.shown(module, CameraPager.class)) != null);
        assertNotNull("camera page shown", camera[0]);

        AppTestKit.tap(camera[0].requireView().findViewById(R.id.tvBeautify));
        CameraBeautifyControlDialog[] beauty = new CameraBeautifyControlDialog[1];
        AppTestKit.idleUntil(() -> (beauty[0] = AppTestKit.shown(module, CameraBeautifyControlDialog.class)) != null);
        assertNotNull("beauty panel shown", beauty[0]);
        // getView stays null until the panel's view is created, so it is checked before its texts
        // are read.
        assertTrue("failure told", AppTestKit.idleUntil(() -> {
            View v = beauty[0].getView();
            return v != null && AppTestKit.texts(v).contains("网络不给力，请点击重试");
        }));
        // The button is looked up inside the svRefresh state view, so a btn_action elsewhere in
        // the panel cannot be picked instead.
        TextView reload = beauty[0].requireView().findViewById(R.id.svRefresh).findViewById(R.id.btn_action);
        assertTrue("reload offered", reload.getVisibility() == View.VISIBLE && "重新加载".contentEquals(reload.getText()));

        AppTestKit.tap(reload);
        assertTrue("menu shown after reload", AppTestKit.idleUntil(() -> AppTestKit.texts(beauty[0].requireView()).contains("美妆")));
        // Exactly 2: one failed load plus the one reload, so a panel that asked again on its own
        // would fail here.
        assertTrue("asked twice", asked.get() == 2);
    }
}
