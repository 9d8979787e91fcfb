/*
 * Signs in, opens the camera page and clears the renderer's item-load callback, so no load
 * completion reaches the app. It then shows a PropLoadDialog for one prop id. The test checks that
 * the provider takes that prop as current while the dialog stays up. It then reports a load error
 * through FUManager and expects the dialog to close and the provider's last filter id to be
 * emptied.
 */
package com.prilanor.android.camera.ui.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.prilanor.android.camera.provider.CameraProvider;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.params.CreateEntryType;
import com.selvinor.SelneLio.params.OpenCreateEntryParams;

import core.media.app.camera.fu.FUManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import selnelio.medialib.MediaModule;
import selnelio.medialib.R;
import selnelio.medialib.camera.CameraPager;
import selnelio.medialib.service.MediaEntryService;
import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * The prop loading dialog (PropLoadDialog) stays up while the renderer loads a downloaded prop, and
 * closes with the renderer's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class PropLoadDialogTest {
    private StubServer server;

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        if (server != null) server.stop();
    }

    @Test
    public void dialogWaitsForTheRendererAndClosesOnItsError() throws Exception {
        server = AppTestKit.startServer();
        AppTestKit.signIn(server, "13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, new android.hardware.Camera.CameraInfo());
        MainFrameActivity main = AppTestKit.startApp();
        MediaEntryService.INSTANCE.openCreateEntry(main, new OpenCreateEntryParams(CreateEntryType.FRAG_MV));
        MediaModule module = AppTestKit.follow(main, MediaModule.class);
        AppTestKit.tap(module.findViewById(R.id.tvCamera));
        CameraPager[] camera = new CameraPager[1];
        assertTrue("camera page", AppTestKit.idleUntil(() -> (camera[0] = AppTestKit.shown(module, CameraPager.class)) != null));
        // Kept so the prop it applies and the filter id it clears can be read after the dialog has
        // acted.
        CameraProvider provider = camera[0].getProvider();
        // the renderer is still loading: it has not answered yet (the test host's renderer answers at once)
        FUManager.instance.fuRenderer.setOnItemLoadCallback(null);

        String id = "7f0000000000000000000101"; // 兔耳朵, free, not a template
        PropLoadDialog dialog = new PropLoadDialog(camera[0], id);
        dialog.show();
        assertTrue("prop applied", AppTestKit.idleUntil(() -> provider.getCurrentProp() != null
                && id.equals(provider.getCurrentProp().getId())));
        // Runs every task queued on the main looper, so a dialog that would close from a posted
        // message has done so before isShowing is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue("still loading", dialog.isShowing());

        // Set to the prop's id just before the error, so the empty string asserted below can only
        // come from the error path clearing it.
        provider.setLastFilterId(id);
        FUManager.instance.onLoadError();
        // Polled, since the dialog may close from a message posted after onLoadError returns.
        assertTrue("closed on the load error", AppTestKit.idleUntil(() -> !dialog.isShowing()));
        assertEquals("", provider.getLastFilterId());
    }
}
