package com.prilanor.android.module.group.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.prilanor.android.app.core.ActAppLoading;
import com.prilanor.android.module.R;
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

import stubserver.StubServer;
import testkit.AppTestKit;

/** Issue 40 job 6: a user applies to join a group; its owner sees 进群申请 in the group's chat, approves, and the user is in. */
@RunWith(RobolectricTestRunner.class)
public class GroupApplyApproveTest {
    private static final String GROUP = "5f00000000000000000a0001"; // 旅行短片交流群 of 小满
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

    /** The screen a link opened from home (past the app's loading screen). */
    private static <T extends android.app.Activity> T opened(MainFrameActivity home, String link, Class<T> cls) {
        CommonService.INSTANCE.forwardUri(home, link);
        assertTrue(AppTestKit.idleUntil(() -> {
            Intent next = shadowOf(home).peekNextStartedActivity();
            if (next != null && ActAppLoading.class.getName().equals(next.getComponent().getClassName())) {
                shadowOf(home).getNextStartedActivity();
                return false;
            }
            return next != null;
        }));
        return AppTestKit.follow(home, cls);
    }

    @Test
    public void theOwnerApprovesAnApplyFromTheGroupChat() {
        Muser member = AppTestKit.signIn(server, "13900000015"); // not in the group
        GroupInviteDataActivity apply = opened(AppTestKit.startApp(), "selnelio://selnelio.cc/chat_group/apply?groupId=" + GROUP,
                GroupInviteDataActivity.class);
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(apply.getWindow().getDecorView()).contains("旅行短片交流群")));
        AppTestKit.type(apply, R.id.edtContent, "想学拍旅行短片");
        AppTestKit.click(apply, R.id.btnEnter);
        assertTrue(AppTestKit.idleUntil(apply::isFinishing));
        AppTestKit.closeAll();

        AppTestKit.signIn(server, "13800000001"); // 小满, the owner
        GroupChatActivity chat = opened(AppTestKit.startApp(), "selnelio://selnelio.cc/chat_group?groupId=" + GROUP, GroupChatActivity.class);
        View decor = chat.getWindow().getDecorView();
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(decor).contains("进群申请")));
        AppTestKit.tap(decor, "进群申请");
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(chat).peekNextStartedActivity() != null));
        GroupActionMessageListActivity applies = AppTestKit.follow(chat, GroupActionMessageListActivity.class);
        View list = applies.getWindow().getDecorView();
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(list).contains("想学拍旅行短片") && AppTestKit.texts(list).contains("同意")));
        AppTestKit.tap(list, "同意");

        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(list).contains("已同意")));
        List<Map<String, Object>> members = (List<Map<String, Object>>) server.store().byId("chat_groups", GROUP).get("members");
        assertTrue(String.valueOf(members), members.stream().anyMatch(m -> member.id.equals(m.get("userId"))));
        assertEquals("passed", server.store().find("chat_group_action_msgs", "userId", member.id).get("status"));
    }
}
