/*
 * Follows a group's courses link as a member. The link opens the group's lesson page, which lists
 * the lessons from the stub server and then starts the video player by itself. The case checks
 * that a lesson title is on screen and that the player's entity argument holds the seeded course
 * video. Only one link case runs in this class, because the router's static state outlives a case.
 */
package com.prilanor.android.module.group.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.service.CommonService;
import com.tencent.qcloud.tim.uikit.model.ChatVideoInfo;
import com.tencent.qcloud.tim.uikit.ui.activity.VideoPlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testkit.AppTestKit;

/** A group's lesson link opens the group's lessons and plays one; one link case per class (the router's statics outlive a case). */
@RunWith(RobolectricTestRunner.class)
public class GroupLessonTest {
    private static final String GROUP = "5f00000000000000000a0001"; // 旅行短片交流群, owner 小满
    private StubServer server;
    private MainFrameActivity home;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        // Signed in as a member of the group.
        AppTestKit.signIn(server, "13800000002"); // 阿木, a member
        home = AppTestKit.startApp();
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    /** The video of the player that from started (its "entity" argument). */
    private static String played(android.app.Activity from) {
        // follow takes the activity that from started. The entity argument is cast to
        // ChatVideoInfo, so a player started with another type fails here with a
        // ClassCastException.
        VideoPlayActivity player = AppTestKit.follow(from, VideoPlayActivity.class);
        return ((ChatVideoInfo) player.getArgument("entity", null)).getVideoPath();
    }

    /**
     * A started intent must be queued on home before follow can take it, so the wait comes first.
     */
    private <T extends android.app.Activity> T openLink(String link, Class<T> cls) {
        CommonService.INSTANCE.forwardUri(home, link);
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null));
        return AppTestKit.follow(home, cls);
    }

    @Test
    public void lessonLinkListsTheLessonsAndPlaysOne() {
        GroupChatLessonActivity page = openLink("selnelio://selnelio.cc/chat_group/courses?groupId=" + GROUP
                + "&courseId=6c0000000000000000000001", GroupChatLessonActivity.class);
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(page.getWindow().getDecorView()).contains("第一课：手机拍摄的构图")));
        // No tap comes first: the page starts the player by itself after the list has loaded.
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null));
        // The seeded course's video path on the stub host.
        assertEquals("http://127.0.0.1/media/course-1.mp4", played(page));
    }
}
