package com.selvinor.SelneLio.module.discover.publish;

import static org.junit.Assert.assertEquals;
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

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import selnelio.medialib.MediaModule;
import selnelio.medialib.R;
import selnelio.medialib.camera.CameraPager;
import selnelio.medialib.camera.record.FURecorderButton;
import selnelio.medialib.module.publish.SharePublishFragment;
import stubserver.Store;
import stubserver.StubServer;
import stubserver.endpoints.FileEndpoints;
import testkit.AppTestKit;

/**
 * A member hands in homework from the group work page with a clip recorded on the camera (the recorder and
 * merger stand-ins as in CameraPagerTest); the publish service the page starts uploads it, posts it to the work, and
 * the page lists the posted video. A second work's clip is handed in while the first one uploads.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundPublishTest {
    static final String GROUP = "5f00000000000000000a0001";
    static final String WORK = "6a0000000000000000000001";
    private static final String WORK_B = "6a0000000000000000000002";
    private static final String HANDED_IN = "7b0000000000000000000201"; // 阿木's earlier video of the work
    private StubServer server;
    private final List<ServiceController<PublishService>> services = new ArrayList<>();
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer storage;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
    }

    @After
    public void tearDown() {
        release.countDown();
        if (storage != null) storage.stop(0);
        for (ServiceController<PublishService> s : services) s.destroy();
        AppTestKit.closeAll();
        server.stop();
    }

    /**
     * The first upload (the first work's video) goes to a slow storage that holds it until released and then refuses
     * it; the second work's clip is handed in meanwhile. The second is posted once and listed on its own page; the
     * first shows as failed on its page, and its retry (after the second camera start cleared the camera's files)
     * posts it with its own video and cover. Neither page lists the other's video or reads 上传中.
     */
    @Test
    public void recordedWorksAreUploadedPostedAndListedEachOnItsPage() throws Exception {
        Muser me = AppTestKit.signIn(server, "13800000002"); // 阿木, a member who handed in a video of the first work
        server.store().table("group_works").add(Store.map("id", WORK_B, "groupId", GROUP, "title", "第二课作业：拍一段结尾",
                "content", "拍一段结尾。", "createdAt", "2026-12-02 10:00:00", "updatedAt", "2026-12-02 10:00:00", "updateTime", "",
                "results", new ArrayList<>()));
        CountDownLatch held = new CountDownLatch(1);
        storage = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        storage.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            held.countDown();
            try {
                release.await(60, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
                // refused at once
            }
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        storage.start();
        String slow = "http://127.0.0.1:" + storage.getAddress().getPort() + "/oss";
        server.router().post("/v2/file/oss/sts", req -> {
            new FileEndpoints().register(server.router(), server.store()); // later uploads: the server's own storage
            return List.of(Store.map("type", "oss", "bucket", "slow", "accessKeyId", "slow", "accessKeySecret", "slow",
                    "securityToken", "slow", "endPoint", slow, "host", slow, "key", "video/held.mp4", "expire", 3600));
        });
        int videos = server.store().table("timeline").size();

        MainFrameActivity home = startApp();
        GroupWorkPerformancePager first = submitWork(services, home, WORK);
        assertTrue("first upload under way", AppTestKit.idleUntil(() -> held.getCount() == 0));
        GroupWorkPerformancePager second = submitWork(services, home, WORK_B);
        release.countDown();

        String[] b = new String[1];
        assertTrue("second posted and listed", AppTestKit.idleUntil(() -> (b[0] = posted(server, WORK_B)) != null
                && rows(second).stream().anyMatch(v -> b[0].equals(v.id))));
        assertTrue("first shows as failed", AppTestKit.idleUntil(() -> AppTestKit.views(first.requireView(), TextView.class)
                .stream().anyMatch(t -> t.isShown() && "重试".contentEquals(t.getText()))));
        AppTestKit.tap(first.requireView(), "重试");
        String[] a = new String[1];
        assertTrue("first posted and listed", AppTestKit.idleUntil(() -> (a[0] = posted(server, WORK)) != null
                && rows(first).stream().anyMatch(v -> a[0].equals(v.id))));

        assertEquals("each posted once", videos + 2, server.store().table("timeline").size());
        for (String id : new String[]{a[0], b[0]}) {
            Map<String, Object> video = server.store().byId("timeline", id);
            assertEquals(me.id, video.get("userId"));
            for (String url : new String[]{String.valueOf(video.get("videoUrl")), String.valueOf(video.get("imageUrl"))}) {
                assertTrue("its own file uploaded: " + url, server.store().table("objects").stream()
                        .anyMatch(o -> !url.isEmpty() && url.endsWith(String.valueOf(o.get("key")))));
            }
        }
        assertTrue(rows(first).stream().noneMatch(v -> b[0].equals(v.id)) && rows(second).stream().noneMatch(v -> a[0].equals(v.id)));
        for (GroupWorkPerformancePager page : new GroupWorkPerformancePager[]{first, second}) {
            assertTrue("read as posted", AppTestKit.views(page.requireView(), TextView.class).stream()
                    .noneMatch(t -> t.isShown() && t.getText().toString().startsWith("上传中")));
        }
    }

    /** From the app's start: the first work's homework (see below). */
    static GroupWorkPerformancePager submitWork(List<ServiceController<PublishService>> services) {
        return submitWork(services, startApp(), WORK);
    }

    /** The app's start on a device with a camera, its permissions granted. */
    private static MainFrameActivity startApp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        for (int camera = 0; camera < 2; camera++) {
            android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
            info.facing = camera;
            org.robolectric.shadows.ShadowCamera.addCameraInfo(camera, info);
        }
        return AppTestKit.startApp();
    }

    /**
     * From the home page: the work's link opens the group work page (which starts the publish service, run here as
     * Robolectric runs a started service, started again by each page), the title bar's menu -> 提交新的作业 (a member who
     * handed in) or 交作业 opens the camera, one piece is recorded, next opens the share step and 完成 hands the video
     * back to the page.
     */
    static GroupWorkPerformancePager submitWork(List<ServiceController<PublishService>> services, MainFrameActivity home, String work) {
        CommonService.INSTANCE.forwardUri(home, "selnelio://selnelio.cc/chat_group/works?groupId=" + GROUP + "&workId=" + work);
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null));
        GroupWorkModule module = AppTestKit.follow(home, GroupWorkModule.class);
        Intent[] start = new Intent[1];
        assertTrue(AppTestKit.idleUntil(() -> (start[0] = started(PublishService.class)) != null));
        if (services.isEmpty()) {
            services.add(Robolectric.buildService(PublishService.class, start[0]).create().startCommand(0, 1));
        } else {
            services.get(0).withIntent(start[0]).startCommand(0, 2);
        }
        GroupWorkPerformancePager page = AppTestKit.shown(module, GroupWorkPerformancePager.class);

        // the more button of the title bar, shown to a member who has handed in, or the bottom button
        View more = ((CommonTitleBar) page.requireView().findViewById(com.prilanor.android.module.R.id.titleBar)).rightContainer.getChildAt(0);
        TextView bottom = page.requireView().findViewById(com.prilanor.android.module.R.id.btnBottom);
        assertTrue(AppTestKit.idleUntil(() -> more.isShown() || "交作业".contentEquals(bottom.getText())));
        if (more.isShown()) {
            AppTestKit.tap(more);
            AppTestKit.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            AppTestKit.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交新的作业");
        } else {
            AppTestKit.tap(bottom);
        }
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(module).peekNextStartedActivity() != null));
        MediaModule media = AppTestKit.follow(module, MediaModule.class);

        AppTestKit.click(media, R.id.tvCamera);
        CameraPager[] camera = new CameraPager[1];
        assertTrue(AppTestKit.idleUntil(() -> (camera[0] = AppTestKit.shown(media, CameraPager.class)) != null));
        FURecorderButton rec = camera[0].requireView().findViewById(R.id.recordButton);
        AppTestKit.tap(rec);
        assertTrue("recording", AppTestKit.idleUntil(rec::isRecording));
        AppTestKit.idleFor(1500);
        AppTestKit.tap(rec);
        assertTrue("paused", AppTestKit.idleUntil(() -> !rec.isRecording()));
        AppTestKit.tap(camera[0].requireView().findViewById(R.id.tvNext));
        SharePublishFragment[] share = new SharePublishFragment[1];
        assertTrue(AppTestKit.idleUntil(() -> (share[0] = AppTestKit.shown(media, SharePublishFragment.class)) != null));
        AppTestKit.tap(share[0].requireView().findViewById(R.id.tvComplete));
        assertTrue("camera closed", AppTestKit.idleUntil(media::isFinishing));
        return page;
    }

    /** The rows of the group work page's list. */
    static List<MSquareVideo> rows(GroupWorkPerformancePager page) {
        RecyclerViewWrapper list = AppTestKit.views(page.requireView(), RecyclerViewWrapper.class).get(0);
        return ((WorkPerformanceAdapter) list.getDataAdapter()).getItems(true);
    }

    /** The video posted to the work since the start (the work's results hold it). */
    static String posted(StubServer server, String work) {
        for (Object id : (List<?>) server.store().byId("group_works", work).get("results")) {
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
