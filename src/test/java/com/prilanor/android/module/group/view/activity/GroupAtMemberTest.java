/*
 * Drives group chat screens under Robolectric against a fresh stub server per test, signed in as
 * the group's owner and entering the chat through a link that CommonService routes. The first test
 * types "@" to open the member picker, hands the picker's result back to the chat, sends the
 * mention and checks the server's stored at-message; it then walks the details screen's avatar
 * dialog, member list, remove mode and search box. The second test opens the announcement dialog
 * from the details screen and checks that it is shown again after the screen is recreated.
 */
package com.prilanor.android.module.group.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.app.core.ActAppLoading;
import com.prilanor.android.view.core.checked.CheckImageView;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.ui.fragment.GroupAtMemberActivity;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.service.CommonService;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import testkit.AppTestKit;

/** "@" in a group chat lists the group's members; the one picked is mentioned in the message sent. */
@RunWith(RobolectricTestRunner.class)
public class GroupAtMemberTest {
    /**
     * The group's id as the stub server's store knows it; the mention check below expects the
     * member's id in the stored message for this group.
     */
    private static final String GROUP = "5f00000000000000000a0001"; // 旅行短片交流群 of 小满, 阿木 in it
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
    }

    /**
     * Screens are closed before the server stops, so no open screen is left talking to a stopped
     * server.
     */
    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    @Test
    public void atPicksAMemberAndSendsTheMention() throws Exception {
        AppTestKit.signIn(server, "13800000001"); // 小满
        MainFrameActivity home = AppTestKit.startApp();
        CommonService.INSTANCE.forwardUri(home, "selnelio://selnelio.cc/chat_group?groupId=" + GROUP);
        // Waits for the screen the link started: a queued start of the loading screen is taken off
        // and ignored, so follow below gets the chat screen and not the loading screen.
        assertTrue(AppTestKit.idleUntil(() -> {
            Intent next = shadowOf(home).peekNextStartedActivity();
            if (next != null && ActAppLoading.class.getName().equals(next.getComponent().getClassName())) {
                shadowOf(home).getNextStartedActivity();
                return false;
            }
            return next != null;
        }));
        GroupChatActivity chat = AppTestKit.follow(home, GroupChatActivity.class);
        EditText input = chat.findViewById(R.id.etMessage);
        input.append("@");
        // Appending "@" makes the chat start the picker; peek rather than get keeps the start
        // queued for follow, while request is kept for delivering the result.
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(chat).peekNextStartedActivity() != null));
        Intent request = shadowOf(chat).peekNextStartedActivity();
        GroupAtMemberActivity picker = AppTestKit.follow(chat, GroupAtMemberActivity.class);

        // the group's members: 阿木, and 所有人 for the owner in place of herself
        View list = picker.findViewById(R.id.rvMember);
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(list).contains("阿木") && AppTestKit.texts(list).contains("所有人")));
        // The idle wait above makes sure a 阿木 label is listed, so get does not fail here.
        TextView name = AppTestKit.views(list, TextView.class).stream().filter(t -> "阿木".contentEquals(t.getText())).findFirst().get();
        View row = name;
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        View portrait = row.findViewById(R.id.ivAvatar);
        // Layout check: the name starts at or right of the portrait's right edge and overlaps it
        // vertically, with a portrait that has a width.
        assertTrue("the name beside its portrait", portrait.getWidth() > 0 && name.getLeft() >= portrait.getRight()
                && name.getTop() < portrait.getBottom() && name.getBottom() > portrait.getTop());
        AppTestKit.tap(row);
        assertTrue(AppTestKit.idleUntil(picker::isFinishing));
        // Robolectric does not pass the result back by itself: the picker's result code and intent
        // are handed to the chat for the original request.
        shadowOf(chat).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppTestKit.idleFor(100);
        // The chat inserts the picked name with a trailing space, so the text typed next follows
        // it directly.
        assertEquals("@阿木 ", input.getText().toString());

        input.append("晚上剪片");
        AppTestKit.click(chat, R.id.tvSend);
        assertTrue(AppTestKit.idleUntil(() -> !server.store().table("chat_group_at_msgs").isEmpty()));
        Map<String, Object> at = server.store().table("chat_group_at_msgs").get(0);
        assertEquals(GROUP, at.get("chatGroupId"));
        assertEquals("@阿木 晚上剪片", at.get("content"));
        // Only the picked member's id is sent, not one for the 所有人 entry.
        assertEquals(List.of("5f0000000000000000000002"), at.get("atUserIds"));

        // the owner's details: the group's avatar (its placeholder: the group has no picture) offers a new photo;
        // the members row lists the members below the title
        AppTestKit.afterClickInterval();
        AppTestKit.click(chat, R.id.ivMenu);
        GroupChatDetailActivity details = AppTestKit.follow(chat, GroupChatDetailActivity.class);
        ShadowDialog.reset();
        AppTestKit.tap(details.findViewById(R.id.ivGroupAvatar));
        // Cancelling leaves the avatar as it was; the test only checks that the photo offer opens.
        AppTestKit.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        AppTestKit.afterClickInterval();
        // Taps at the count's location on screen, since the row's avatars take the rest of the
        // row.
        AppTestKit.tapAt(details.findViewById(R.id.tvMemberCount)); // the members row's count (its avatars take the rest)
        GroupChatMemberListActivity members = AppTestKit.follow(details, GroupChatMemberListActivity.class);
        View rows = members.findViewById(R.id.rv_refresh);
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(rows).containsAll(List.of("小满", "阿木"))));
        // 移除 gives each member but the owner a check box; a tap on 阿木's row checks it
        AppTestKit.afterClickInterval();
        AppTestKit.tap(members, "移除");
        View amu = AppTestKit.views(rows, TextView.class).stream().filter(t -> "阿木".contentEquals(t.getText())).findFirst().get();
        while (!(amu.getParent() instanceof RecyclerView)) amu = (View) amu.getParent();
        CheckImageView check = amu.findViewById(R.id.civ_check);
        // Before the tap the check box is visible, has a drawable and is unchecked, so the later
        // isChecked shows the tap's effect.
        assertTrue(check.isShown() && check.getDrawable() != null && !check.isChecked());
        AppTestKit.tap(amu);
        assertTrue(check.isChecked());
        // a word in the search box shows its clear button, which empties it
        AppTestKit.type(members, R.id.etSearch, "阿");
        // Gives the clear button time to show after the text changes, before it is tapped.
        AppTestKit.idleFor(100);
        AppTestKit.tap(members, R.id.ivClear);
        assertEquals("", ((EditText) members.findViewById(R.id.etSearch)).getText().toString());
    }

    /** The announcement opened from the group's details still shows after the phone turns (its dialog is made anew). */
    @Test
    public void theAnnouncementStaysWhenThePhoneTurns() throws Exception {
        AppTestKit.signIn(server, "13800000001"); // 小满
        MainFrameActivity home = AppTestKit.startApp();
        CommonService.INSTANCE.forwardUri(home, "selnelio://selnelio.cc/chat_group?groupId=" + GROUP);
        assertTrue(AppTestKit.idleUntil(() -> {
            Intent next = shadowOf(home).peekNextStartedActivity();
            if (next != null && ActAppLoading.class.getName().equals(next.getComponent().getClassName())) {
                shadowOf(home).getNextStartedActivity();
                return false;
            }
            return next != null;
        }));
        GroupChatActivity chat = AppTestKit.follow(home, GroupChatActivity.class);
        // The menu is opened only once the detail manager holds the cached detail of this group.
        assertTrue(AppTestKit.idleUntil(() -> chat.getDetailManager().loadCachedDetail(GROUP) != null));
        AppTestKit.afterClickInterval();
        AppTestKit.click(chat, R.id.ivMenu);
        GroupChatDetailActivity details = AppTestKit.follow(chat, GroupChatDetailActivity.class);
        ShadowDialog.reset();
        AppTestKit.tap(details.findViewById(R.id.clGroupChatNotification));
        String notice = "欢迎大家分享自己拍的旅行短片，请文明交流。";
        assertTrue(AppTestKit.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && AppTestKit.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(notice)));

        // Resetting before recreate means the dialog found afterwards can only be one made anew by
        // the recreated screen, not the one shown before.
        ShadowDialog.reset();
        details.recreate(); // the phone turns: the screen and its dialog are made anew
        assertTrue(AppTestKit.idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        List<String> shown = AppTestKit.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(String.valueOf(shown), shown.contains(notice));
    }
}
