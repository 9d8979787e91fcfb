package selnelio.medialib.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.selvinor.SelneLio.params.CreateEntryType;
import com.selvinor.SelneLio.params.OpenCreateEntryParams;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import core.media.app.camera.fu.ShadowFURecorder;

import java.io.File;
import java.util.Arrays;

import app.cache.MediaFileManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import selnelio.medialib.MediaModule;
import selnelio.medialib.R;
import selnelio.medialib.camera.record.FURecorderButton;
import selnelio.medialib.service.MediaEntryService;
import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * The rule for the recorded pieces: deleting takes two taps on "删除" - the first marks the last piece
 * ("确认删除"), the second removes it and its file; the earlier piece stays. Recorder: the test-host ShadowFURecorder.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordPieceDeleteTest {
    private StubServer server;

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        if (server != null) server.stop();
    }

    private static String[] pieces() {
        // File.list gives no fixed order, so the names are sorted. Index 0 is then read as the
        // first piece.
        String[] names = new File(MediaFileManager.get("temp")).list((dir, name) -> name.endsWith(".mp4"));
        Arrays.sort(names);
        return names;
    }

    @Test
    public void lastPieceDeletedOnSecondTap() throws Exception {
        // The server starts inside the test, so tearDown checks it for null in case the test fails
        // before this line.
        server = AppTestKit.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Registers camera ids 0 and 1 with facing 0 (back) and 1 (front) in Robolectric's
        // ShadowCamera, so the camera page finds both cameras.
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
        // The result of the wait is not checked here; the assertNotNull on the next line reports
        // the failure instead.
        AppTestKit.idleUntil(() -> (camera[0] = AppTestKit.shown(module, CameraPager.class)) != null);
        assertNotNull("camera page shown", camera[0]);

        // two pieces: tap to start, tap to pause, twice
        FURecorderButton rec = camera[0].requireView().findViewById(R.id.recordButton);
        // Each pass taps to start, waits until the button records, idles 1000 ms so the piece has
        // some length, then taps to pause.
        for (int i = 0; i < 2; i++) {
            AppTestKit.tap(rec);
            assertTrue("recording", AppTestKit.idleUntil(rec::isRecording));
            AppTestKit.idleFor(1000);
            AppTestKit.tap(rec);
            assertTrue("paused", AppTestKit.idleUntil(() -> !rec.isRecording()));
        }
        assertEquals(2, pieces().length);
        // pieces() lists the folder afresh on each call, so the first name is kept before anything
        // is deleted.
        String first = pieces()[0];

        TextView delete = camera[0].requireView().findViewById(R.id.tvDelete);
        AppTestKit.tap(delete);
        // After the first tap only the label changes; both files are still on disk.
        assertTrue(AppTestKit.idleUntil(() -> "确认删除".equals(delete.getText().toString())));
        assertEquals("marked, not yet deleted", 2, pieces().length);
        AppTestKit.tap(delete);
        // The remaining file is the one saved earlier, which shows that the second tap removed the
        // last piece.
        assertTrue(AppTestKit.idleUntil(() -> pieces().length == 1));
        assertEquals(first, pieces()[0]);
        assertEquals("删除", delete.getText().toString());
        // Content remains because the first piece still exists.
        assertTrue(camera[0].recordFragment.hasRecordedContent());
    }
}
