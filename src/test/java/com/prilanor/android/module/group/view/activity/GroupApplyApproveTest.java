package com.prilanor.android.module.group.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.prilanor.android.app.core.ActAppLoading;
import com.prilanor.android.module.R;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.service.CommonService;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * The owner opens the group from a push (no error toast); a user applies to
 * join from a push (its page alone, no error toast);
 * the owner opens the group again, sees 进群申请 in its chat, approves, and the user is in.
 */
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
        return next(home, cls);
    }

    /** A tap on a push notification that carries this link. */
    private static void push(String link) throws Exception {
        UmengNotificationClickHandler push = ReflectionHelpers.getField(PushAgent.getInstance(RuntimeEnvironment.getApplication()), "clickHandler");
        push.launchApp(RuntimeEnvironment.getApplication(), new UMessage(new JSONObject("{\"msg_id\":\"m1\",\"body\":{\"title\":\"旅行短片交流群\","
                + "\"text\":\"新消息\"},\"extra\":{\"goUrl\":\"" + link + "\"}}")));
    }

    /** The screen home started last (past the app's loading screen). */
    private static <T extends android.app.Activity> T next(MainFrameActivity home, Class<T> cls) {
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
    public void theOwnerApprovesAnApplyFromTheGroupChat() throws Exception {
        AppTestKit.signIn(server, "13800000001"); // 小满, the owner, opens the group from a push before anyone applies
        MainFrameActivity home = AppTestKit.startApp();
        push("selnelio://selnelio.cc/chat_group?groupId=" + GROUP);
        // the push's link goes both to the chat router and to the link router: each opens the chat and signs in to IM
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null));
        GroupChatActivity before = AppTestKit.follow(home, GroupChatActivity.class);
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(before.getWindow().getDecorView()).contains("旅行短片交流群(2)")
                && before.getDetailManager().loadCachedDetail(GROUP) != null)); // the visit is cached: the next open starts from it
        assertNull(ShadowToast.getTextOfLatestToast());
        AppTestKit.closeAll();

        Muser member = AppTestKit.signIn(server, "13900000015"); // not in the group
        // The apply link from a push opens the apply page alone (the chat router leaves it to the link router)
        MainFrameActivity start = AppTestKit.startApp();
        push("selnelio://selnelio.cc/chat_group/apply?groupId=" + GROUP);
        GroupInviteDataActivity apply = next(start, GroupInviteDataActivity.class);
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(apply.getWindow().getDecorView()).contains("旅行短片交流群")));
        AppTestKit.type(apply, R.id.edtContent, "想学拍旅行短片");
        AppTestKit.click(apply, R.id.btnEnter);
        assertTrue(AppTestKit.idleUntil(apply::isFinishing));
        assertFalse(ShadowToast.showedToast("打开群聊失败，请稍后重试"));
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
