package com.prilanor.android.module.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.prilanor.android.app.core.ActAppLoading;
import com.prilanor.android.module.group.view.activity.GroupChatActivity;
import com.prilanor.android.module.micchat.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.LiveNoticeLayout;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.service.CommonService;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * A live posted to a group shows in its chat; tapping it opens the voice room (anchor, 8 seats),
 * joins the room's chat, and 上麦 -> 申请上麦 sends a seat request that waits for the anchor.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    static final String GROUP = "5f00000000000000000a0001"; // 旅行短片交流群 (小满, 阿木)
    static final String LIVE = "6a0000000000000000000001"; // 阿木的吉他弹唱, an audio room of the server's seed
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

    /** Opens the group chat by its link, taps the chat's live notice bar and builds the room it starts. */
    static LiveRoomActivity openRoomFromTheGroupChat(MainFrameActivity home) {
        // the microphone was allowed before (an audio room asks for it alone)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CommonService.INSTANCE.forwardUri(home, "selnelio://selnelio.cc/chat_group?groupId=" + GROUP);
        // (a slow open first shows the app's loading screen, ActAppLoading, which the chat then replaces)
        assertTrue(AppTestKit.idleUntil(() -> {
            Intent next = shadowOf(home).peekNextStartedActivity();
            if (next != null && ActAppLoading.class.getName().equals(next.getComponent().getClassName())) {
                shadowOf(home).getNextStartedActivity();
                return false;
            }
            return next != null;
        }));
        GroupChatActivity chat = AppTestKit.follow(home, GroupChatActivity.class);
        // the chat's live notice bar: tap it to go in
        assertTrue(AppTestKit.idleUntil(() -> !AppTestKit.views(chat.getWindow().getDecorView(), LiveNoticeLayout.class).isEmpty()));
        LiveNoticeLayout bar = AppTestKit.views(chat.getWindow().getDecorView(), LiveNoticeLayout.class).get(0);
        assertTrue(AppTestKit.texts(bar).contains("3人正在观看群直播"));
        AppTestKit.tap(bar);
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(chat).peekNextStartedActivity() != null));
        LiveRoomActivity room = AppTestKit.follow(chat, LiveRoomActivity.class);
        View decor = room.getWindow().getDecorView();
        assertTrue(AppTestKit.idleUntil(() -> {
            List<String> texts = AppTestKit.texts(decor);
            return texts.contains("阿木") && texts.contains("1号麦") && texts.contains("8号麦") && texts.contains("上麦");
        }));
        return room;
    }

    @Test
    public void liveLinkOpensTheRoomAndAsksForASeat() throws Exception {
        Muser me = AppTestKit.signIn(server, "13800000001"); // 小满
        server.store().byId("lives", LIVE).put("chatGroupIds", List.of(GROUP)); // 阿木 posted his live to the group
        LiveRoomActivity room = openRoomFromTheGroupChat(AppTestKit.startApp());
        View decor = room.getWindow().getDecorView();

        // in the room's chat (its IM group) with the others
        List<Map<String, Object>> members = (List<Map<String, Object>>) server.store().byId("chat_groups", "live_" + LIVE).get("members");
        assertTrue(String.valueOf(members), members.stream().anyMatch(m -> me.id.equals(m.get("userId"))));

        // 上麦 -> the seat request sheet -> 申请上麦: the request waits for the anchor, and can be taken back
        AppTestKit.click(room, R.id.tvAudienceSeat);
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(decor).contains("申请上麦")));
        AppTestKit.click(room, R.id.tvAction);
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(decor).contains("取消申请")));
        Map<String, Object> apply = server.store().find("mike_applies", "userId", me.id);
        assertEquals(LIVE, apply.get("liveId"));
        assertEquals("waiting", apply.get("status"));
    }
}
