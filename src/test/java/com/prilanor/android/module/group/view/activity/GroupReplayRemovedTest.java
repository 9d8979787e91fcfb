package com.prilanor.android.module.group.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.service.CommonService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testkit.AppTestKit;

/** The replay link of a live whose replay was removed; one link case per class (the router's statics outlive a case). */
@RunWith(RobolectricTestRunner.class)
public class GroupReplayRemovedTest {
    private static final String GROUP = "5f00000000000000000a0001"; // 旅行短片交流群, owner 小满
    private StubServer server;
    private MainFrameActivity home;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        AppTestKit.signIn(server, "13800000002"); // 阿木, a member
        home = AppTestKit.startApp();
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    @Test
    public void aRemovedReplayIsRefused() {
        server.store().byId("lives", "6a0000000000000000000002").put("recordRemoved", true);
        CommonService.INSTANCE.forwardUri(home, "selnelio://selnelio.cc/chat_group/lives/replay?groupId=" + GROUP
                + "&liveId=6a0000000000000000000002");
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null));
        GroupLiveRecordActivity page = AppTestKit.follow(home, GroupLiveRecordActivity.class);

        // the records are listed, the removed one is refused instead of played
        assertTrue(AppTestKit.idleUntil(() -> "直播回放已删除".equals(ShadowToast.getTextOfLatestToast())));
        AppTestKit.idleFor(500);
        assertEquals(null, shadowOf(page).peekNextStartedActivity());
    }
}
