/*
 * Opens a video's player as a signed-in user and shares the video from the more sheet's 群聊 entry
 * to a group the user is in. It checks the send button's alpha before and after a group is
 * checked, the success toast, the server's shareCount rising by one and the picker finishing. It
 * then opens that group's chat through a selnelio link and taps the shared card, which must open
 * the same video again.
 */
package com.selvinor.SelneLio.module.discover.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.prilanor.android.app.core.ActAppLoading;
import com.prilanor.android.module.group.view.activity.GroupChatActivity;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.constants.SquareOpenType;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.service.CommonService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testkit.AppTestKit;

/** Share a video to a chat group from the player's share sheet (群聊 -> pick the group -> send). */
@RunWith(RobolectricTestRunner.class)
public class ShareToGroupChatTest {
    private static final String VIDEO = "7b0000000000000000000201";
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
    public void sharesTheVideoToTheCheckedGroup() {
        AppTestKit.signIn(server, "13800000001"); // 小满, in 旅行短片交流群
        MainFrameActivity main = AppTestKit.startApp();
        VideoDetailListActivity.open(main, new SquareOpenType.Default(VIDEO, false), null);
        VideoDetailListActivity detail = AppTestKit.follow(main, VideoDetailListActivity.class);
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(detail.getWindow().getDecorView()).contains("#旅行 西湖边的傍晚")));
        // Read before sharing. getOrDefault gives 0 when the video has no shareCount yet, so the
        // later check then expects 0 + 1.
        long shares = ((Number) server.store().byId("timeline", VIDEO).getOrDefault("shareCount", 0)).longValue();

        // Clears earlier dialogs so that getLatestDialog returns the sheet opened by tv_more.
        ShadowDialog.reset();
        AppTestKit.click(detail, R.id.tv_more);
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView group = null;
        for (TextView t : AppTestKit.views(sheet.findViewById(R.id.rv_share_platform), TextView.class)) {
            if ("群聊".contentEquals(t.getText())) group = t;
        }
        // The label's parent, its item in the platform list, is what gets tapped. If no label
        // reads 群聊, group stays null and getParent throws a NullPointerException.
        AppTestKit.tap((View) group.getParent());
        ShareToGroupChatActivity page = AppTestKit.follow(detail, ShareToGroupChatActivity.class);

        // the groups the user is in (from the IM service); send stays off until one is checked
        View list = page.findViewById(R.id.rvRefresh);
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(list).contains("旅行短片交流群")));
        // An alpha of 0.6 is how the page shows send as off while nothing is checked. After the
        // row is tapped it must read 1.0.
        assertEquals(0.6f, page.findViewById(R.id.tvSend).getAlpha(), 0.01f);
        TextView name = null;
        for (TextView t : AppTestKit.views(list, TextView.class)) {
            if ("旅行短片交流群".contentEquals(t.getText())) name = t;
        }
        View row = name;
        while (row.getParent() != list && !(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        AppTestKit.tap(row);
        AppTestKit.idleFor(200);
        assertEquals(1.0f, page.findViewById(R.id.tvSend).getAlpha(), 0.01f);
        AppTestKit.click(page, R.id.tvSend);

        assertTrue(AppTestKit.idleUntil(() -> "已分享到群聊".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(shares + 1, ((Number) server.store().byId("timeline", VIDEO).get("shareCount")).longValue());
        assertTrue(page.isFinishing());

        // the group's chat shows the video's card; a tap on it opens the video
        CommonService.INSTANCE.forwardUri(main, "selnelio://selnelio.cc/chat_group?groupId=5f00000000000000000a0001");
        // The link may first start ActAppLoading. Such an intent is consumed and the wait goes on,
        // so only the next other screen ends it.
        assertTrue(AppTestKit.idleUntil(() -> {
            Intent next = shadowOf(main).peekNextStartedActivity();
            if (next != null && ActAppLoading.class.getName().equals(next.getComponent().getClassName())) {
                shadowOf(main).getNextStartedActivity();
                return false;
            }
            return next != null;
        }));
        GroupChatActivity chat = AppTestKit.follow(main, GroupChatActivity.class);
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(chat.getWindow().getDecorView()).contains("视频分享")));
        View card = AppTestKit.views(chat.getWindow().getDecorView(), TextView.class).stream().filter(t -> "视频分享".contentEquals(t.getText())).findFirst().get();
        while (card.getId() != R.id.fl_msg_content_bubble) card = (View) card.getParent();
        AppTestKit.tap(card);
        VideoDetailListActivity shared = AppTestKit.follow(chat, VideoDetailListActivity.class);
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(shared.getWindow().getDecorView()).contains("#旅行 西湖边的傍晚")));
    }
}
