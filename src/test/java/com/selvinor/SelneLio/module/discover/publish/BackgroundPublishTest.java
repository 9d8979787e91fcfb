package com.selvinor.SelneLio.module.discover.publish;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.prilanor.android.module.group.view.pager.group_work.GroupWorkModule;
import com.prilanor.android.module.widget.CommonTitleBar;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.prilanor.android.module.group.view.pager.group_work.adapter.WorkPerformanceAdapter;
import com.prilanor.android.module.group.view.pager.group_work.pager.GroupWorkPerformancePager;
import com.selvinor.SelneLio.model.MSquareVideo;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.service.CommonService;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import selnelio.medialib.MediaModule;
import selnelio.medialib.R;
import selnelio.medialib.camera.CameraPager;
import selnelio.medialib.camera.record.FURecorderButton;
import selnelio.medialib.module.publish.SharePublishFragment;
import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * Issue 31: a member hands in homework from the group work page with a clip recorded on the camera (the recorder and
 * merger stand-ins as in CameraPagerTest); the publish service the page starts uploads it, posts it to the work, and
 * the page lists the posted video.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundPublishTest {
    static final String GROUP = "5f00000000000000000a0001";
    static final String WORK = "6a0000000000000000000001";
    private static final String HANDED_IN = "7b0000000000000000000201"; // 阿木's earlier video of the work
    private StubServer server;
    private final List<ServiceController<PublishService>> services = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
    }

    @After
    public void tearDown() {
        for (ServiceController<PublishService> s : services) s.destroy();
        AppTestKit.closeAll();
        server.stop();
    }

    @Test
    public void recordedWorkIsUploadedPostedAndListed() throws Exception {
        Muser me = AppTestKit.signIn(server, "13800000002"); // 阿木, a member who handed in a video before
        GroupWorkPerformancePager page = submitWork(services);

        String[] id = new String[1];
        assertTrue("posted to the work", AppTestKit.idleUntil(() -> (id[0] = posted(server)) != null));
        Map<String, Object> video = server.store().byId("timeline", id[0]);
        assertTrue(me.id.equals(video.get("userId")));
        assertTrue("video uploaded", server.store().table("objects").stream()
                .anyMatch(o -> String.valueOf(video.get("videoUrl")).endsWith(String.valueOf(o.get("key")))));
        assertTrue("listed", AppTestKit.idleUntil(() -> rows(page).stream().anyMatch(v -> id[0].equals(v.id))));
    }

    /**
     * From the app's start: the work's link opens the group work page (which starts the publish service, run here as
     * Robolectric runs a started service), the title bar's menu -> 提交新的作业 opens the camera, one piece is recorded,
     * next opens the share step and 完成 hands the video back to the page.
     */
    static GroupWorkPerformancePager submitWork(List<ServiceController<PublishService>> services) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        for (int camera = 0; camera < 2; camera++) {
            android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
            info.facing = camera;
            org.robolectric.shadows.ShadowCamera.addCameraInfo(camera, info);
        }
        MainFrameActivity home = AppTestKit.startApp();
        CommonService.INSTANCE.forwardUri(home, "selnelio://selnelio.cc/chat_group/works?groupId=" + GROUP + "&workId=" + WORK);
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null));
        GroupWorkModule module = AppTestKit.follow(home, GroupWorkModule.class);
        Intent[] start = new Intent[1];
        assertTrue(AppTestKit.idleUntil(() -> (start[0] = started(PublishService.class)) != null));
        services.add(Robolectric.buildService(PublishService.class, start[0]).create().startCommand(0, 1));
        GroupWorkPerformancePager page = AppTestKit.shown(module, GroupWorkPerformancePager.class);

        // the more button of the title bar, shown to a member who has handed in
        View more = ((CommonTitleBar) page.requireView().findViewById(com.prilanor.android.module.R.id.titleBar)).rightContainer.getChildAt(0);
        assertTrue(AppTestKit.idleUntil(more::isShown));
        more.performClick();
        AppTestKit.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交新的作业");
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(module).peekNextStartedActivity() != null));
        MediaModule media = AppTestKit.follow(module, MediaModule.class);

        media.findViewById(R.id.tvCamera).performClick();
        CameraPager[] camera = new CameraPager[1];
        assertTrue(AppTestKit.idleUntil(() -> (camera[0] = AppTestKit.shown(media, CameraPager.class)) != null));
        FURecorderButton rec = camera[0].requireView().findViewById(R.id.recordButton);
        rec.performClick();
        assertTrue("recording", AppTestKit.idleUntil(rec::isRecording));
        AppTestKit.idleFor(1500);
        rec.performClick();
        assertTrue("paused", AppTestKit.idleUntil(() -> !rec.isRecording()));
        camera[0].requireView().findViewById(R.id.tvNext).performClick();
        SharePublishFragment[] share = new SharePublishFragment[1];
        assertTrue(AppTestKit.idleUntil(() -> (share[0] = AppTestKit.shown(media, SharePublishFragment.class)) != null));
        share[0].requireView().findViewById(R.id.tvComplete).performClick();
        assertTrue("camera closed", AppTestKit.idleUntil(media::isFinishing));
        return page;
    }

    /** Taps the clickable view that holds the text. */
    private static void tap(View root, String text) {
        TextView label = AppTestKit.views(root, TextView.class).stream().filter(t -> text.contentEquals(t.getText())).findFirst().orElse(null);
        assertNotNull(text, label);
        View v = label;
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** The rows of the group work page's list. */
    static List<MSquareVideo> rows(GroupWorkPerformancePager page) {
        RecyclerViewWrapper list = AppTestKit.views(page.requireView(), RecyclerViewWrapper.class).get(0);
        return ((WorkPerformanceAdapter) list.getDataAdapter()).getItems(true);
    }

    /** The video posted to the work since the start (the work's results hold it). */
    static String posted(StubServer server) {
        for (Object id : (List<?>) server.store().byId("group_works", WORK).get("results")) {
            if (!HANDED_IN.equals(id)) return String.valueOf(id);
        }
        return null;
    }

    private static Intent started(Class<?> cls) {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (cls.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }
}
