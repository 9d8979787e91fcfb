/*
 * Signs in as a group member and follows a group-chat deep link. It waits for the announcement
 * dialog showing the group's notice text, then checks that tapping the dialog's back arrow
 * dismisses it. Any app loading screen started before the chat is skipped, so the test still
 * follows the chat screen.
 */
package com.tencent.qcloud.tim.uikit.ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.prilanor.android.app.core.ActAppLoading;
import com.prilanor.android.module.group.view.activity.GroupChatActivity;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.service.CommonService;
import com.tencent.qcloud.tim.uikit.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import testkit.AppTestKit;

/** The group's announcement, shown to a member on first entering the group chat, closes by its back arrow. */
@RunWith(RobolectricTestRunner.class)
public class GroupNotificationDialogTest {
    /**
     * The deep link below opens the group with this id, which the stub server must hold with the
     * signed-in account as a member.
     */
    private static final String GROUP = "5f00000000000000000a0001"; // 旅行短片交流群 of 小满, 阿木 in it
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
    public void backArrowClosesTheAnnouncement() throws Exception {
        AppTestKit.signIn(server, "13800000002"); // 阿木, a member
        MainFrameActivity home = AppTestKit.startApp();
        // Clears Robolectric's record of dialogs, so getLatestDialog can only return a dialog
        // shown after this point and not one left over from app start.
        ShadowDialog.reset();
        CommonService.INSTANCE.forwardUri(home, "selnelio://selnelio.cc/chat_group?groupId=" + GROUP);
        // A queued ActAppLoading intent is taken off and the wait goes on. The first other started
        // activity ends the wait, and follow then takes it as the group chat.
        assertTrue(AppTestKit.idleUntil(() -> {
            Intent next = shadowOf(home).peekNextStartedActivity();
            if (next != null && ActAppLoading.class.getName().equals(next.getComponent().getClassName())) {
                shadowOf(home).getNextStartedActivity();
                return false;
            }
            return next != null;
        }));
        AppTestKit.follow(home, GroupChatActivity.class);
        String notice = "欢迎大家分享自己拍的旅行短片，请文明交流。";
        // The dialog must be showing and must contain the notice text, so some other dialog shown
        // in the meantime does not pass.
        assertTrue(AppTestKit.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppTestKit.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(notice)));
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Waits out the click interval, so the tap on the back arrow counts as a fresh click.
        AppTestKit.afterClickInterval();
        AppTestKit.tap(dialog.findViewById(R.id.ivBack)); // the back arrow
        assertTrue("closed", AppTestKit.idleUntil(() -> !dialog.isShowing()));
    }
}
