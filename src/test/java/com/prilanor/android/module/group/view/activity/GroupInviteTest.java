/*
 * Checks the accept-invitation path and what a new member can do next, all in one case against the
 * stub server. The store is seeded with a pending invite for the signed-in outsider and a follower
 * who is also outside the group. The case then opens the accept link and presses enter. It checks
 * the chat opens, the user is in the group's members and the message is accepted. From that same
 * chat it invites the follower through the fans list and a confirm dialog. It then opens the
 * details, where quit shows and dismiss does not, confirms quitting and waits for the user to
 * leave the member list.
 */
package com.prilanor.android.module.group.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilanor.android.module.R;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.service.CommonService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import stubserver.StubServer;
import testkit.AppTestKit;

/** A group's apply link (someone outside asks to join) and an invitation accepted from its action message. */
@RunWith(RobolectricTestRunner.class)
public class GroupInviteTest {
    private static final String GROUP = "5f00000000000000000a0001"; // 旅行短片交流群 of 小满, 阿木 in it
    /**
     * The follower's id; it is used again to find the invite row the app creates for them.
     */
    private static final String FAN = "5f0000000000000000000003";
    private StubServer server;
    private Muser me;
    private MainFrameActivity home;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        me = AppTestKit.signIn(server, "13900000015"); // not in the group
        home = AppTestKit.startApp();
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    /**
     * Forwards the link from home, follows the started page and waits for both the group name and
     * the inviter line. The caller's button press then acts on loaded data.
     */
    private GroupInviteDataActivity openLink(String link) {
        CommonService.INSTANCE.forwardUri(home, link);
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null));
        GroupInviteDataActivity page = AppTestKit.follow(home, GroupInviteDataActivity.class);
        View decor = page.getWindow().getDecorView();
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(decor).contains("旅行短片交流群")
                && AppTestKit.texts(decor).contains("小满 邀请你加入")));
        return page;
    }

    @Test
    public void acceptingAnInvitationJoinsAndOpensTheChat() throws Exception {
        // the group's picture (the share sheet needs one) is not on the server; 小鹿, outside the group, follows this user
        server.store().byId("chat_groups", GROUP).put("faceUrl", server.baseUrl() + "missing.png");
        server.store().table("users").add(Store.map("id", FAN, "name", "小鹿", "avatar", ""));
        server.store().table("follows").add(Store.map("userId", FAN, "targetId", me.id));
        // 小满 invited this user (an "invite" action message, as v2/chat/groups/{id}/invite makes it)
        server.store().table("chat_group_action_msgs").add(0, Store.map("id", "ac0000000000000000000001", "groupId", GROUP,
                "userId", me.id, "toUserId", me.id, "actType", "invite", "status", "pending",
                "fromUserInfo", Store.map("id", "5f0000000000000000000001", "name", "小满")));
        GroupInviteDataActivity page = openLink("selnelio://selnelio.cc/chat_group/accept?groupId=" + GROUP
                + "&actMessageId=ac0000000000000000000001");
        AppTestKit.click(page, R.id.btnEnter);

        // Enter joins the group and then starts the chat; the chat is followed only once its
        // intent is queued.
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null));
        GroupChatActivity chat = AppTestKit.follow(page, GroupChatActivity.class);
        // members is a list of maps inside the stored group; on failure the assertion message
        // prints the whole list.
        List<Map<String, Object>> members = (List<Map<String, Object>>) server.store().byId("chat_groups", GROUP).get("members");
        assertTrue(String.valueOf(members), members.stream().anyMatch(m -> me.id.equals(m.get("userId"))));
        assertEquals("accepted", server.store().byId("chat_group_action_msgs", "ac0000000000000000000001").get("status"));

        // the new member invites a fan of theirs: 邀请 -> 粉丝 -> the fan's 邀请, confirmed
        ShadowDialog.reset();
        // Called before each further click in this case, to space it from the previous click.
        AppTestKit.afterClickInterval();
        AppTestKit.click(chat, R.id.tvInvite);
        AppTestKit.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "粉丝");
        GroupInviteListActivity invite = AppTestKit.follow(chat, GroupInviteListActivity.class);
        View list = invite.findViewById(R.id.rvInvite);
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(list).contains("小鹿")));
        AppTestKit.afterClickInterval();
        AppTestKit.tap(list, "邀请");
        // Confirms the invite in the dialog the list row opened.
        AppTestKit.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        // The server row is awaited first, then the list's already-invited label, which changes
        // after the server answers.
        assertTrue(AppTestKit.idleUntil(() -> server.store().table("chat_group_action_msgs").stream()
                .anyMatch(a -> FAN.equals(a.get("userId")) && "invite".equals(a.get("actType")))));
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(list).contains("已邀请")));

        // A member's details offer 退出 (not 解散), confirmed with labelled buttons
        AppTestKit.afterClickInterval();
        AppTestKit.click(chat, R.id.ivMenu);
        GroupChatDetailActivity details = AppTestKit.follow(chat, GroupChatDetailActivity.class);
        // the group's picture fails to load: its avatar shows the placeholder
        assertNotNull(((ImageView) details.findViewById(R.id.ivGroupAvatar)).getDrawable());
        // Dismiss is hidden and quit is shown because the signed-in user is a member but not the
        // owner.
        assertEquals(View.GONE, details.findViewById(R.id.tvDismiss).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.tvQuit).getVisibility());
        // Cleared again so that confirm is the quit dialog.
        ShadowDialog.reset();
        AppTestKit.click(details, R.id.tvQuit);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("取消", ((TextView) confirm.findViewById(R.id.btn_cancel)).getText().toString());
        assertEquals("确定", ((TextView) confirm.findViewById(R.id.btn_yes)).getText().toString());
        AppTestKit.tap(confirm.findViewById(R.id.btn_yes));
        // Quitting counts as done once the user's id is gone from the stored member list.
        assertTrue(AppTestKit.idleUntil(() -> ((List<Map<String, Object>>) server.store().byId("chat_groups", GROUP).get("members"))
                .stream().noneMatch(m -> me.id.equals(m.get("userId")))));
    }
}
