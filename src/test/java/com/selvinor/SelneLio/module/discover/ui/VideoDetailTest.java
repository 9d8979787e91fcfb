/*
 * Opens the vertical player for one video straight from the main activity, the way an outside link
 * would, and checks what it shows once the video's data has loaded. Before each test `setUp`
 * starts a fresh server, and after each test `tearDown` closes the app and then stops that server.
 * The single test waits until the caption appears, then checks that the author name and the music
 * title are in the same view tree.
 */
package com.selvinor.SelneLio.module.discover.ui;

import static org.junit.Assert.assertTrue;

import com.selvinor.SelneLio.constants.SquareOpenType;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testkit.AppTestKit;

/** The vertical video player, opened the way a notice or a chat card opens one video. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {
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
    public void oneVideoIsShownWithItsAuthorTextAndMusic() {
        MainFrameActivity main = AppTestKit.startApp();
        // `follow` picks up the activity that this static `open` call starts from `main`.
        VideoDetailListActivity.open(main, new SquareOpenType.Default("7b0000000000000000000201", false), null);
        VideoDetailListActivity detail = AppTestKit.follow(main, VideoDetailListActivity.class);
        // the video comes from 1.0/timeline/{id}
        AppTestKit.idleUntil(() -> AppTestKit.texts(detail.getWindow().getDecorView()).contains("#旅行 西湖边的傍晚"));
        // The texts are read again after the wait, because the wait only proves the caption is
        // there; the author and music are checked in this one snapshot, and `shown` is the failure
        // message, so a failure prints every visible text.
        String shown = AppTestKit.texts(detail.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("#旅行 西湖边的傍晚") && shown.contains("阿木") && shown.contains("晚风"));
    }
}
