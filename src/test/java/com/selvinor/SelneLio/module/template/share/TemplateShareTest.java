/*
 * Each test starts the app, opens one template's detail from the home list and then its share
 * sheet through openShare. It taps a sheet item by its text and checks the outcome through the
 * clipboard, the latest toast or the files in the public DCIM folder. openShare resets
 * ShadowDialog before tapping share, so the dialog it returns is the one that tap opened. The save
 * tests grant storage permissions before opening the sheet. The dollar-sign test edits the topic's
 * share link and the share config in the server store before the app starts.
 */
package com.selvinor.SelneLio.module.template.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.video.VideoMergeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import selnelio.venus.vision.Vision;
import stubserver.StubServer;
import testkit.AppTestKit;
import testkit.HomeList;

/** The share sheet of a template's detail: copy the link; WeChat through its (not installed) stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TemplateShareTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        // Clearing the loader's shared instance keeps this test's template list from starting with
        // one left by an earlier test.
        template.topic.TopicAdLoader.instance = null;
    }

    @After
    public void tearDown() {
        try {
            AppTestKit.closeAll();
        } finally {
            server.stop();
        }
    }

    /** Starts the app, opens the detail of the named template from the home list and taps its share button. */
    private static Dialog openShare(String name) {
        MainFrameActivity main = AppTestKit.startApp();
        HomeList.tap(main, name);
        AppTestKit.idleFor(300);
        VideoMergeActivity detail = AppTestKit.follow(main, VideoMergeActivity.class);
        AppTestKit.idleFor(500);
        ShadowDialog.reset();
        AppTestKit.click(detail, R.id.tvShare);
        // The wait's result is not checked here; the assert below fails instead if no showing
        // dialog appeared.
        AppTestKit.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share != null && share.isShowing());
        return share;
    }

    /** Taps the item of the sheet that shows this text (its nearest clickable view). */
    private static void tap(Dialog sheet, String text) {
        // The item is found by its text in the sheet's window, and its work gets 300 ms of idle
        // time before the caller checks the result.
        AppTestKit.tap(sheet.getWindow().getDecorView(), text);
        AppTestKit.idleFor(300);
    }

    @Test
    public void copyLinkPutsTheTemplatesLinkOnTheClipboard() {
        Dialog share = openShare("旅行回忆录");
        tap(share, "复制链接");
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        assertEquals("https://app.example/share/topic/6a0000000000000000000101",
                String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
        // The toast text shows that the copy was reported to the user and did not only reach the
        // clipboard.
        assertEquals("复制成功", String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    /** 保存视频 downloads the template's video (a clip of stubs/server) and puts it in the album. */
    @Test
    public void saveVideoPutsTheTemplatesVideoInTheAlbum() {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Dialog share = openShare("旅行回忆录");
        tap(share, "保存视频");
        assertTrue("saved", AppTestKit.idleUntil(() -> "保存到相册".equals(ShadowToast.getTextOfLatestToast())));
        // listFiles returns null if the folder was never created, and the check below counts that
        // as a failure.
        File[] album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "selnelio").listFiles();
        assertTrue(album != null && album.length == 1 && album[0].getName().endsWith(".mp4"));
        // The saved file's duration is read in milliseconds and must equal 15000.
        assertEquals(15000, Vision.getMediaInfo(album[0].getPath()).durationMs); // the template's 15 s
    }

    /** A second 保存视频, with the template's clip already cached, saves again. */
    @Test
    public void savingTheVideoTwiceSavesItTwice() throws Exception {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Dialog share = openShare("旅行回忆录");
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "selnelio");
        tap(share, "保存视频");
        assertTrue("first", AppTestKit.idleUntil(() -> "保存到相册".equals(ShadowToast.getTextOfLatestToast())));
        // Clearing the toasts means the second wait needs a new toast, not the one left by the
        // first save.
        ShadowToast.reset();
        // The click interval is waited out before the same item is tapped again.
        AppTestKit.afterClickInterval();
        tap(share, "保存视频");
        assertTrue("second", AppTestKit.idleUntil(() -> "保存到相册".equals(ShadowToast.getTextOfLatestToast())));
        // Two .mp4 files show that the second save wrote a new file instead of reusing the first.
        assertEquals(2, dir.listFiles((d, n) -> n.endsWith(".mp4")).length);
    }

    /** A '$' in the template's link goes into the share texts as it is (no regex group reference). */
    @Test
    public void linkWithADollarSignStillOpensTheShareSheet() {
        String link = "https://app.example/share/topic/6a0000000000000000000101?ref=$home";
        server.store().byId("topics", "6a0000000000000000000101").put("shareUrl", link);
        // The copy format places the link, with its '$', at the {shareUrl} placeholder. The check
        // below uses contains, not equals, because {content} adds text before the link.
        server.store().doc("configs").put("share_tpl", java.util.Map.of("topic", java.util.Map.of("copy", "{content} {shareUrl}")));
        Dialog share = openShare("旅行回忆录");
        tap(share, "复制链接");
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        assertTrue(String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()).contains(link));
    }

    @Test
    public void weChatShareWithoutWeChatInstalledTellsTheUser() {
        Dialog share = openShare("旅行回忆录");
        // The item is found by its text, and the toast is the only outcome this test checks.
        tap(share, "微信");
        // the WeChat SDK stand-in answers "not installed"
        assertEquals("未安装微信", String.valueOf(ShadowToast.getTextOfLatestToast()));
    }
}
