package com.selvinor.module.tpl.v2.rect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.MediaStore;

import com.selvinor.SelneLio.common.picker.CameraPicker;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import selnelio.medialib.MediaModule;
import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * A template's face-swap step: a "faceSwap" topic whose face type the server config does not mark as
 * verified asks for a face photo from the camera first; nothing is swapped or made before the photo is taken.
 */
@RunWith(RobolectricTestRunner.class)
public class TplFaceSwapStepTest {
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
    public void faceSwapTemplateAsksForAFacePhotoAndMakesNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainFrameActivity main = AppTestKit.startApp();
        FragmentTplV2 page = FragmentTplV2Test.openMaker(server, main, "6a0000000000000000009600");
        MediaModule module = (MediaModule) page.requireActivity();

        // no verified face type in the server config: the maker goes to the camera for the face, which asks for a capture
        // (a loaded machine may queue the app's loading screen, ActAppLoading, before it)
        assertTrue("camera page", AppTestKit.idleUntil(() -> {
            Intent next = shadowOf(module).peekNextStartedActivity();
            if (next == null || CameraPicker.class.getName().equals(next.getComponent().getClassName())) return next != null;
            shadowOf(module).getNextStartedActivity();
            return false;
        }));
        CameraPicker camera = AppTestKit.follow(module, CameraPicker.class);
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertNotNull("capture asked", capture);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertNull("no face photo yet", page.themeInfo.picPath);
        assertTrue("no face effect requested", server.store().table("effect_tasks").isEmpty());
        assertNull("nothing saved", page.getDraft().getWorkDraft().getTplWorkDraft());
    }
}
