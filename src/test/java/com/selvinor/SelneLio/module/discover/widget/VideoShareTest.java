package com.selvinor.SelneLio.module.discover.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.constants.SquareOpenType;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.module.discover.ui.VideoDetailListActivity;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.module.report.ui.ReportModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import app.media2.WatermarkManager;
import stubserver.StubServer;
import testkit.AppTestKit;

/** The video tools sheet of the player ("more"): collect, delete, visibility, report, save. */
@RunWith(RobolectricTestRunner.class)
public class VideoShareTest {
    private static final String VIDEO = "7b0000000000000000000201";
    private static final String OWN = "7b0000000000000000000202";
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

    @Test
    public void moreSheetCollectsTheVideo() {
        Muser me = AppTestKit.signIn(server, "13800000001");
        MainFrameActivity main = AppTestKit.startApp();
        VideoDetailListActivity.open(main, new SquareOpenType.Default(VIDEO, false), null);
        VideoDetailListActivity detail = AppTestKit.follow(main, VideoDetailListActivity.class);
        AppTestKit.idleUntil(() -> AppTestKit.texts(detail.getWindow().getDecorView()).contains("#旅行 西湖边的傍晚"));

        ShadowDialog.reset();
        AppTestKit.click(detail, R.id.tv_more);
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView collect = null;
        for (TextView t : AppTestKit.views(sheet.findViewById(R.id.rv_tools), TextView.class)) {
            if ("收藏".contentEquals(t.getText())) collect = t;
        }
        AppTestKit.tap((View) collect.getParent());
        AppTestKit.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        List<?> collectedBy = (List<?>) server.store().byId("timeline", VIDEO).get("collectedBy");
        assertTrue(collectedBy.contains(me.id));
    }

    /** The author's sheet offers 删除; it asks first, then the video is gone from the server. */
    @Test
    public void authorDeletesTheVideoAfterConfirming() {
        AppTestKit.signIn(server, "13800000001"); // 小满, author of 给妈妈的生日视频
        MainFrameActivity main = AppTestKit.startApp();
        VideoDetailListActivity.open(main, new SquareOpenType.Default(OWN, false), null);
        VideoDetailListActivity detail = AppTestKit.follow(main, VideoDetailListActivity.class);
        AppTestKit.idleUntil(() -> AppTestKit.texts(detail.getWindow().getDecorView()).contains("#生日 给妈妈的生日视频"));

        ShadowDialog.reset();
        AppTestKit.click(detail, R.id.tv_more);
        Dialog sheet = ShadowDialog.getLatestDialog();
        AppTestKit.tap(tool(sheet, "删除"));
        AppTestKit.idleFor(300);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(AppTestKit.texts(alert.getWindow().getDecorView()).contains("确定删除吗？"));
        assertNotNull(server.store().byId("timeline", OWN));

        AppTestKit.tap(alert.findViewById(R.id.btn_yes));
        assertTrue(AppTestKit.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(server.store().byId("timeline", OWN));
    }

    /** The author's 权限设置 opens the visibility choice; 仅自己可见 is stored (PUT timeline/{id}/visible). */
    @Test
    public void authorMakesTheVideoPrivate() {
        AppTestKit.signIn(server, "13800000001"); // 小满, author of 给妈妈的生日视频
        MainFrameActivity main = AppTestKit.startApp();
        VideoDetailListActivity.open(main, new SquareOpenType.Default(OWN, false), null);
        VideoDetailListActivity detail = AppTestKit.follow(main, VideoDetailListActivity.class);
        AppTestKit.idleUntil(() -> AppTestKit.texts(detail.getWindow().getDecorView()).contains("#生日 给妈妈的生日视频"));

        ShadowDialog.reset();
        AppTestKit.click(detail, R.id.tv_more);
        Dialog sheet = ShadowDialog.getLatestDialog();
        AppTestKit.tap(tool(sheet, "权限设置"));
        AppTestKit.idleUntil(() -> ShadowDialog.getLatestDialog() != sheet);
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice.findViewById(R.id.ivPublicChecked).isShown()); // now public
        AppTestKit.tap(choice.findViewById(R.id.layoutPrivate));
        assertTrue(AppTestKit.idleUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("private", server.store().byId("timeline", OWN).get("visibleType"));
    }

    /** 举报 on another's video opens the report page; the report reaches the server with the video's id. */
    @Test
    public void reportOfAVideoReachesTheServer() {
        Muser me = AppTestKit.signIn(server, "13800000001");
        MainFrameActivity main = AppTestKit.startApp();
        VideoDetailListActivity.open(main, new SquareOpenType.Default(VIDEO, false), null);
        VideoDetailListActivity detail = AppTestKit.follow(main, VideoDetailListActivity.class);
        AppTestKit.idleUntil(() -> AppTestKit.texts(detail.getWindow().getDecorView()).contains("#旅行 西湖边的傍晚"));

        ShadowDialog.reset();
        AppTestKit.click(detail, R.id.tv_more);
        AppTestKit.tap(tool(ShadowDialog.getLatestDialog(), "举报"));
        AppTestKit.idleFor(300);
        ReportModule report = AppTestKit.follow(detail, ReportModule.class);
        assertTrue(AppTestKit.idleUntil(() -> report.findViewById(R.id.rlReportAd) != null));
        AppTestKit.click(report, R.id.rlReportAd);
        assertTrue(AppTestKit.idleUntil(() -> report.findViewById(R.id.etContent) != null));
        AppTestKit.type(report, R.id.etContent, "视频里是广告");
        AppTestKit.idleUntil(() -> !report.locked); // the page has slid in: it takes touches again, as a person waits for
        AppTestKit.click(report, R.id.tvCommit);
        assertTrue(AppTestKit.idleUntil(() -> !server.store().table("reports").isEmpty()));
        Map<String, Object> sent = server.store().table("reports").get(0);
        assertEquals(me.id, sent.get("userId"));
        assertEquals(VIDEO, sent.get("targetId"));
        assertEquals("视频里是广告", sent.get("content"));
    }

    /** 保存至相册 downloads the video's file and puts it in the album. */
    @Test
    public void videoIsSavedToTheAlbum() {
        byte[] mp4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm'};
        server.router().get("/media/sunset.mp4", req -> new stubserver.Router.Raw(200, "video/mp4", mp4));
        server.store().byId("timeline", VIDEO).put("videoUrl", server.baseUrl() + "media/sunset.mp4");
        AppTestKit.signIn(server, "13800000001");
        MainFrameActivity main = AppTestKit.startApp();
        // the watermark a saved video is given (when the config asks for one) is the bundled one, unpacked at the start
        // (the placeholder's 96x32 picture, a white bar; not the blank 60x60 kept when there is none)
        assertTrue(AppTestKit.idleUntil(() -> WatermarkManager.loadWatermark(false).getWidth() == 96));
        assertEquals(32, WatermarkManager.loadWatermark(false).getHeight());
        assertEquals(0xFFFFFFFF, WatermarkManager.loadWatermark(false).getPixel(48, 16));
        VideoDetailListActivity.open(main, new SquareOpenType.Default(VIDEO, false), null);
        VideoDetailListActivity detail = AppTestKit.follow(main, VideoDetailListActivity.class);
        AppTestKit.idleUntil(() -> AppTestKit.texts(detail.getWindow().getDecorView()).contains("#旅行 西湖边的傍晚"));

        ShadowDialog.reset();
        AppTestKit.click(detail, R.id.tv_more);
        org.robolectric.Shadows.shadowOf(detail).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE); // the user allows storage
        AppTestKit.tap(tool(ShadowDialog.getLatestDialog(), "保存至相册"));
        assertTrue(AppTestKit.idleUntil(() -> "保存到相册".equals(ShadowToast.getTextOfLatestToast())));
        // the file is copied into the album folder (its kind is read by MediaMetadataRetriever, which reads no
        // metadata of these bytes here: the copy is named as a picture)
        java.io.File[] album = new java.io.File(app.media.MediaUtils.getSaveDirectory("selnelio")).listFiles();
        assertTrue(album != null && java.util.Arrays.stream(album).anyMatch(f -> f.length() == mp4.length));
    }

    /** 保存至相册 of a video the server gives no file link: nothing is downloaded, the save fails with the code's message. */
    @Test
    public void saveWithoutALinkFails() {
        AppTestKit.signIn(server, "13800000001");
        MainFrameActivity main = AppTestKit.startApp();
        VideoDetailListActivity.open(main, new SquareOpenType.Default(VIDEO, false), null);
        VideoDetailListActivity detail = AppTestKit.follow(main, VideoDetailListActivity.class);
        AppTestKit.idleUntil(() -> AppTestKit.texts(detail.getWindow().getDecorView()).contains("#旅行 西湖边的傍晚"));

        ShadowDialog.reset();
        AppTestKit.click(detail, R.id.tv_more);
        org.robolectric.Shadows.shadowOf(detail).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE); // the user allows storage
        AppTestKit.tap(tool(ShadowDialog.getLatestDialog(), "保存至相册"));
        assertTrue(AppTestKit.idleUntil(() -> "视频链接为空，保存失败".equals(ShadowToast.getTextOfLatestToast())));
    }

    private static View tool(Dialog sheet, String name) {
        for (TextView t : AppTestKit.views(sheet.findViewById(R.id.rv_tools), TextView.class)) {
            if (name.contentEquals(t.getText())) return (View) t.getParent();
        }
        throw new AssertionError("no tool " + name);
    }
}
