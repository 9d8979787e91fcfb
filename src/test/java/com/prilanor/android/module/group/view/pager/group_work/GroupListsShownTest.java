/*
 * Opens a group chat by link as a member and checks that two tool bar pages really lay out the
 * server's rows. The case taps the homework item and waits for its row to be visible. It goes
 * back, taps the live item and waits for the record row. It then checks that the record's start
 * and length texts are both visible and that their rectangles do not overlap. onScreen decides
 * visibility and tapToolBar waits for an item before tapping it.
 */
package com.prilanor.android.module.group.view.pager.group_work;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.widget.TextView;

import com.prilanor.android.app.core.ActAppLoading;
import com.prilanor.android.module.group.view.activity.GroupChatActivity;
import com.prilanor.android.module.group.view.activity.GroupLiveRecordActivity;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.service.CommonService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testkit.AppTestKit;

/** The group chat's tool bar opens the group's homework list and its live records, each showing the server's row on screen. */
@RunWith(RobolectricTestRunner.class)
public class GroupListsShownTest {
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

    /** A TextView of that text laid out inside the window (a row the user sees). */
    private static boolean onScreen(Activity page, String text) {
        // A view counts only if its text is equal, it is shown, its height is above zero, and
        // getGlobalVisibleRect reports some part inside the window. A row that is bound but not
        // laid out has height 0 and fails.
        return AppTestKit.views(page.getWindow().getDecorView(), TextView.class).stream().anyMatch(t ->
                text.contentEquals(t.getText()) && t.isShown() && t.getHeight() > 0 && t.getGlobalVisibleRect(new Rect()));
    }

    private static void tapToolBar(GroupChatActivity chat, String name) {
        // The tool bar fills after loading, so the item is awaited before the tap by text, and the
        // started intent is awaited after it so the caller can follow.
        TextView[] item = new TextView[1];
        assertTrue(AppTestKit.idleUntil(() -> (item[0] = AppTestKit.views(chat.getWindow().getDecorView(), TextView.class).stream()
                .filter(t -> t.getId() == com.tencent.qcloud.tim.uikit.R.id.tvNotice && name.contentEquals(t.getText())).findFirst().orElse(null)) != null));
        AppTestKit.tap(chat.getWindow().getDecorView(), name);
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(chat).peekNextStartedActivity() != null));
    }

    @Test
    public void homeworkAndLiveRecordsShowTheirRows() {
        AppTestKit.signIn(server, "13800000002"); // 阿木, a member of 旅行短片交流群
        MainFrameActivity home = AppTestKit.startApp();
        CommonService.INSTANCE.forwardUri(home, "selnelio://selnelio.cc/chat_group?groupId=5f00000000000000000a0001");
        // Skips any loading-activity intent, as in the live test, so the chat's intent is the one
        // followed.
        assertTrue(AppTestKit.idleUntil(() -> {
            Intent next = shadowOf(home).peekNextStartedActivity();
            if (next != null && ActAppLoading.class.getName().equals(next.getComponent().getClassName())) {
                shadowOf(home).getNextStartedActivity();
                return false;
            }
            return next != null;
        }));
        GroupChatActivity chat = AppTestKit.follow(home, GroupChatActivity.class);

        tapToolBar(chat, "群作业");
        GroupWorkModule works = AppTestKit.follow(chat, GroupWorkModule.class);
        assertTrue("homework row shown", AppTestKit.idleUntil(() -> onScreen(works, "第一课作业：拍一段开场白")));

        // The homework page must be finishing before the next tap, so the chat is in front again
        // when the live item is pressed.
        works.onBackPressed();
        assertTrue(AppTestKit.idleUntil(works::isFinishing));
        tapToolBar(chat, "群直播");
        GroupLiveRecordActivity records = AppTestKit.follow(chat, GroupLiveRecordActivity.class);
        assertTrue("live record row shown", AppTestKit.idleUntil(() -> onScreen(records, "西湖夜游直播")));
        // its start, a time as the server's other answers give one, and its length read apart
        assertTrue("start and length", onScreen(records, "2026-12-07 20:00:00") && onScreen(records, "01:00:00"));
        // Both rectangles are in window coordinates. Rect.intersects uses strict comparisons, so
        // rectangles that only share an edge pass, for example one ending at x=200 and the other
        // starting at x=200.
        Rect start = new Rect(), length = new Rect();
        records.findViewById(com.selvinor.SelneLio.R.id.tvLiveTime).getGlobalVisibleRect(start);
        records.findViewById(com.selvinor.SelneLio.R.id.tvDuration).getGlobalVisibleRect(length);
        assertTrue(start + " over " + length, !Rect.intersects(start, length));
    }
}
