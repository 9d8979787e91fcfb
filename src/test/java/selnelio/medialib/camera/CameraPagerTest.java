package selnelio.medialib.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;


import com.selvinor.SelneLio.params.CreateEntryType;
import com.selvinor.SelneLio.params.OpenCreateEntryParams;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import core.media.app.camera.fu.ShadowFURecorder;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import selnelio.medialib.MediaModule;
import selnelio.medialib.R;
import selnelio.medialib.camera.record.FURecorderButton;
import selnelio.medialib.module.publish.SharePublishFragment;
import selnelio.medialib.service.MediaEntryService;
import selnelio.venus.vision.ShadowVideoMerger;
import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * The hub's shoot tab opens the camera page, a tap-and-tap on the record button keeps a piece, and
 * "next" merges the pieces and opens publishing. The device's recorder and merger are test-host stand-ins
 * (ShadowFURecorder writes the piece, ShadowVideoMerger joins the pieces; neither renders a frame).
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPagerTest {
    private StubServer server;

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        if (server != null) server.stop();
    }

    @Test
    public void shootTabRecordsAndOpensPublishing() throws Exception {
        server = AppTestKit.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // the device has a back and a front camera
        for (int id = 0; id < 2; id++) {
            android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
            info.facing = id;
            org.robolectric.shadows.ShadowCamera.addCameraInfo(id, info);
        }
        MainFrameActivity main = AppTestKit.startApp();
        MediaEntryService.INSTANCE.openCreateEntry(main, new OpenCreateEntryParams(CreateEntryType.FRAG_MV));
        MediaModule module = AppTestKit.follow(main, MediaModule.class);

        AppTestKit.tap(module.findViewById(R.id.tvCamera));
        CameraPager[] camera = new CameraPager[1];
        AppTestKit.idleUntil(() -> (camera[0] = AppTestKit.shown(module, CameraPager.class)) != null);
        assertNotNull("camera page shown", camera[0]);
        assertNotNull("recorder attached", camera[0].recordFragment);
        // record one piece: tap to start, tap again to pause
        FURecorderButton rec = camera[0].requireView().findViewById(R.id.recordButton);
        AppTestKit.tap(rec);
        assertTrue("recording", AppTestKit.idleUntil(rec::isRecording));
        AppTestKit.idleFor(1500);
        AppTestKit.tap(rec);
        assertTrue("paused", AppTestKit.idleUntil(() -> !rec.isRecording()));
        assertTrue("piece kept", camera[0].recordFragment.hasRecordedContent());
        assertTrue("recorded time shown on the button", rec.getTotalDuration() > 0);

        // next: the pieces are merged into one video and publishing opens with it
        AppTestKit.tap(camera[0].requireView().findViewById(R.id.tvNext));
        SharePublishFragment[] publish = new SharePublishFragment[1];
        AppTestKit.idleUntil(() -> (publish[0] = AppTestKit.shown(module, SharePublishFragment.class)) != null);
        assertNotNull("publish page shown", publish[0]);
        List<String> videos = camera[0].recordFragment.getOutput().mPublishVideoPath;
        assertEquals(1, videos.size());
        assertTrue("merged video", new File(videos.get(0)).isFile());
    }
}
