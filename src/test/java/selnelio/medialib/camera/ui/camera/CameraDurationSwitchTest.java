/*
 * Opens the camera page and checks the default 15 s record limit. It picks 30s in the duration
 * switch, then records and deletes a piece while the switch is still open. It reopens the switch,
 * picks 60s, and checks the new limit, the toast and that recording still starts. Each step reads
 * the limit from getDurationMsMax on the record button.
 */
package selnelio.medialib.camera.ui.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.prilanor.android.pager.PagerSlidingTabStrip;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.params.CreateEntryType;
import com.selvinor.SelneLio.params.OpenCreateEntryParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import selnelio.medialib.MediaModule;
import selnelio.medialib.R;
import selnelio.medialib.camera.CameraPager;
import selnelio.medialib.camera.record.FURecorderButton;
import selnelio.medialib.service.MediaEntryService;
import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * Camera record page: the duration button opens the duration switch (CameraDurationSwitchDialog, placed by
 * its rootView beside it, on the screen), a tap on "30s" and then on "60s" raises the record limit from 15 s to 30 s and
 * 60 s and tells the user so.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraDurationSwitchTest {
    private StubServer server;

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        // The server starts inside the test, so it may be null here if the test fails earlier.
        if (server != null) server.stop();
    }

    @Test
    public void durationButtonSwitchesTheRecordLimit() throws Exception {
        server = AppTestKit.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Camera ids 0 and 1 get facing 0 (back) and 1 (front) in ShadowCamera, so the page finds
        // two cameras.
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
        // Waits for the recordFragment as well as the pager, since the record button is checked
        // right after.
        AppTestKit.idleUntil(() -> (camera[0] = AppTestKit.shown(module, CameraPager.class)) != null
                && camera[0].recordFragment != null);
        assertNotNull("camera page shown", camera[0]);
        FURecorderButton rec = camera[0].requireView().findViewById(R.id.recordButton);
        // 15000 ms is the limit before any pick.
        assertTrue("15 s by default", AppTestKit.idleUntil(() -> rec.getDurationMsMax() == 15000));

        AppTestKit.tap(camera[0].requireView().findViewById(R.id.tvDuration));
        // The dialog object is fetched once and checked again when the switch is reopened, so the
        // pager must reuse the same instance.
        CameraDurationSwitchDialog dialog = camera[0].getDurationDialog();
        assertTrue("duration switch shown", AppTestKit.idleUntil(() -> dialog.isAdded() && dialog.getView() != null));
        View root = dialog.requireView().findViewById(R.id.rootView);
        // An x position above 0 is taken as the sign that the dialog has placed its rootView
        // beside the button.
        assertTrue("placed beside the duration button", AppTestKit.idleUntil(() -> root.getX() > 0));
        PagerSlidingTabStrip tabs = dialog.requireView().findViewById(R.id.tabDuration);
        // Of the three tabs, child 1 must read "30s" and child 2 "60s", as asserted just below.
        assertTrue("three durations", AppTestKit.idleUntil(() -> tabs.tabsContainer.getChildCount() == 3));
        View thirty = tabs.tabsContainer.getChildAt(1);
        assertEquals("30s", ((TextView) thirty).getText().toString());
        assertEquals("60s", ((TextView) tabs.tabsContainer.getChildAt(2)).getText().toString());
        AppTestKit.tap(thirty);
        // Picking "30s" sets the limit to 30 × 1000 = 30000 ms.
        assertTrue("limit now 30 s", AppTestKit.idleUntil(() -> rec.getDurationMsMax() == 30000));
        // the switch stays open after the pick, yet 录制 is reached (no back key): a piece recorded, then deleted
        AppTestKit.afterClickInterval();
        // Recording starts even though the switch is still open.
        AppTestKit.tap(rec);
        assertTrue("recording", AppTestKit.idleUntil(rec::isRecording));
        AppTestKit.tap(rec);
        assertTrue("paused", AppTestKit.idleUntil(() -> !rec.isRecording()));
        TextView delete = camera[0].requireView().findViewById(R.id.tvDelete);
        // Two taps are needed: the first marks the piece, the second deletes it.
        AppTestKit.tap(delete);
        AppTestKit.tap(delete);
        // With the only piece deleted, the fragment holds no recorded content.
        assertTrue("piece deleted", AppTestKit.idleUntil(() -> !camera[0].recordFragment.hasRecordedContent()));
        // Waits out the click interval, so the tap on the duration button counts as a fresh click.
        AppTestKit.afterClickInterval();
        AppTestKit.tap(camera[0].requireView().findViewById(R.id.tvDuration));
        PagerSlidingTabStrip[] again = new PagerSlidingTabStrip[1];
        // tabDuration is looked up afresh on every poll, since the reopened dialog may have a new
        // view. isShown requires the tabs to be on screen before they are tapped.
        assertTrue("duration switch shown again", AppTestKit.idleUntil(() -> dialog.isAdded() && dialog.getView() != null
                && (again[0] = dialog.requireView().findViewById(R.id.tabDuration)).tabsContainer.getChildCount() == 3 && again[0].isShown()));
        // Child 2 is the "60s" tab checked earlier.
        AppTestKit.tap(again[0].tabsContainer.getChildAt(2));

        assertTrue("limit now 60 s", AppTestKit.idleUntil(() -> rec.getDurationMsMax() == 60000));
        // The toast tells the user the new 60 s maximum.
        assertEquals("最长可拍60秒", ShadowToast.getTextOfLatestToast());
        AppTestKit.afterClickInterval();
        AppTestKit.tap(rec);
        // Recording must still start after the 60 s pick.
        assertTrue("recording after 60s picked", AppTestKit.idleUntil(rec::isRecording));
    }
}
