/*
 * Drives the app end to end under Robolectric against a local stub server. A signed-in group
 * member forwards a group-works deep link from the home screen, and the test follows the activity
 * that link starts. It then polls the page's visible texts until the work's title, the handed-in
 * count, the submitter's name and the own-work entry all appear at once.
 */
package com.prilanor.android.module.group.view.pager.group_work;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.service.CommonService;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testkit.AppTestKit;

/** A group's homework link (chat_group/works) opens the work with the videos handed in (阿木 handed one in). */
@RunWith(RobolectricTestRunner.class)
public class GroupWorkTest {
    /**
     * A new server is started before each test and stopped after it, so every test reads the same
     * seeded data that the phone number and the link's ids point into.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
    }

    @After
    public void tearDown() {
        // Screens are closed before the server stops, and setUp starts a new server, so each test
        // begins with a new app and a new store.
        AppTestKit.closeAll();
        server.stop();
    }

    @Test
    public void workLinkShowsTheWorkAndItsVideos() throws Exception {
        AppTestKit.signIn(server, "13800000002"); // 阿木, member of 旅行短片交流群
        MainFrameActivity home = AppTestKit.startApp();

        CommonService.INSTANCE.forwardUri(home, "selnelio://selnelio.cc/chat_group/works?groupId=5f00000000000000000a0001&workId=6a0000000000000000000001");
        // forwardUri only requests the start; this waits until an activity has been started from
        // home, so that follow has an intent to build from.
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null));
        GroupWorkModule page = AppTestKit.follow(home, GroupWorkModule.class);

        // The page fills from server replies, so the check repeats until all four strings are
        // present in one pass; the assertion fails if idleUntil reports that they never appeared
        // together.
        assertTrue(AppTestKit.idleUntil(() -> {
            List<String> texts = AppTestKit.texts(page.getWindow().getDecorView());
            return texts.contains("第一课作业：拍一段开场白") && texts.contains("已提交作业(1)") && texts.contains("阿木")
                    && texts.contains("查看我的作业");
        }));
    }
}
