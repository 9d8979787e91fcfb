/*
 * Exercises private chat against the stub server and its IM store. Two tests sign in, push
 * official notices into the server's "notices" doc whose link opens a private chat between a
 * seeded user and the signed-in user, then reach that chat from Mine's notice bell. One sends a
 * text and finds it in the server's im_messages table, then clears the history and opens the
 * report page from the chat's details. Another follows one user and dismisses a fan's notice from
 * the chat's follow banner. The last shows that without a sign-in the app refuses to open a chat
 * and starts nothing. afterClickInterval comes before most taps, since the screens throttle clicks
 * that come too close together.
 */
package com.prilanor.android.module.c2c.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilanor.android.app.core.ActivityBase;
import testkit.AppTestKit;
import com.prilanor.android.controller.ChatManager;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.module.report.ui.ReportModule;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.prilanor.android.notice.ui.MainNoticeActivity;
import com.prilanor.android.notice.ui.NoticeSystemActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.ConcernNoticeLayout;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** Signing in to chat with the account and writing to another user in a private chat. */
@RunWith(RobolectricTestRunner.class)
public class C2CChatTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Each test starts its own server, so the notices and follows added in one test are gone
        // in the next.
        server = AppTestKit.startServer();
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    @Test
    public void privateChatSendsTextThroughTheImServer() throws Exception {
        String peer = "5f0000000000000000000001"; // 小满, a user of the server's seed
        // The returned user's id fills the notice link's toUserId and is checked as the message's
        // sender.
        Muser me = AppTestKit.signIn(server, "13900000011");
        // a notice that links to the private chat with 小满
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> official = (List<Map<String, Object>>) server.store().doc("notices").get("official");
        // Inserted at index 0 so the notice heads the official list; its linkUrl names both ends
        // of the chat, the peer as sender and the signed-in user as receiver.
        official.add(0, Store.map("id", "n1011", "type", "selnelioOfficial", "title", "官方通知", "content", "小满给你发来一条私信",
                "contentType", "text", "linkUrl", "selnelio://selnelio.cc/chat_private?fromUserId=" + peer + "&toUserId=" + me.id,
                "fromUserId", peer, "isNew", true, "createdAt", "2026-12-15 09:00:00"));
        MainFrameActivity home = AppTestKit.startApp();

        // Mine, the bell, the official notices' row, the notice's 查看详情
        AppTestKit.click(home, R.id.navMine);
        // Waits out the click throttle so the bell tap right after the Mine tab is not dropped.
        AppTestKit.afterClickInterval();
        AppTestKit.click(home, R.id.btnNotice);
        MainNoticeActivity noticeHome = AppTestKit.follow(home, MainNoticeActivity.class);
        // The notice home loads asynchronously, so the test waits for the notice's words before
        // tapping them.
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(noticeHome.getWindow().getDecorView()).contains("小满给你发来一条私信")));
        AppTestKit.afterClickInterval();
        AppTestKit.tap(noticeHome, "小满给你发来一条私信");
        NoticeSystemActivity notices = AppTestKit.follow(noticeHome, NoticeSystemActivity.class);
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(notices.getWindow().getDecorView()).contains("查看详情")));
        AppTestKit.afterClickInterval();
        AppTestKit.tap(notices, "查看详情");
        // 查看详情 follows the notice's link, which starts the chat asynchronously.
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(notices).peekNextStartedActivity() != null));
        C2CChatActivity chat = AppTestKit.follow(notices, C2CChatActivity.class);
        // Gives the new chat time to load before its greeting stickers are counted.
        AppTestKit.idleFor(1000);
        // a new conversation offers the server's greeting stickers, and no error shows
        assertTrue(AppTestKit.idleUntil(() -> chat.findViewById(R.id.rvGreet) != null
                && AppTestKit.views(chat.findViewById(R.id.rvGreet), android.widget.ImageView.class).size() == 4));
        // A null latest toast means opening the chat raised no error message.
        assertNull(ShadowToast.getTextOfLatestToast());

        EditText input = chat.findViewById(R.id.etMessage);
        assertTrue(input != null);
        // setText fills the field directly; tvSend then sends whatever the field holds.
        input.setText("你好，小满");
        AppTestKit.click(chat, R.id.tvSend);
        // The same list is polled below, so the message is seen as soon as the server records it.
        List<Map<String, Object>> messages = server.store().table("im_messages");
        assertTrue("message reached the IM server", AppTestKit.idleUntil(() -> !messages.isEmpty()));
        // This text is the only message the test sends, so it is the first in the table.
        Map<String, Object> sent = messages.get(0);
        assertEquals(me.id, String.valueOf(sent.get("sender")));
        assertEquals(peer, String.valueOf(sent.get("peer")));
        // The stored message's layout is not pinned down, so its string form is searched for the
        // text and printed if the check fails.
        assertTrue(sent.toString(), sent.toString().contains("你好，小满"));

        // the chat's settings: 清空聊天记录, confirmed with 删除, clears it; 举报 opens the report page
        AppTestKit.afterClickInterval();
        // The menu opens the chat's details, where the clear and report rows live.
        AppTestKit.click(chat, R.id.ivMenu);
        C2CChatDetailActivity details = AppTestKit.follow(chat, C2CChatDetailActivity.class);
        // the portrait shows the default avatar until (or unless) the peer's picture loads
        assertTrue(AppTestKit.idleUntil(() -> ((ImageView) details.findViewById(R.id.ivPortrait)).getDrawable() != null));
        // Cleared so getLatestDialog returns the confirmation this tap opens, not an older dialog.
        ShadowDialog.reset();
        AppTestKit.afterClickInterval();
        AppTestKit.tap(details, "清空聊天记录");
        // 删除 is tapped inside the confirmation dialog's own view tree, not the details screen.
        AppTestKit.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        assertTrue(AppTestKit.idleUntil(() -> ShadowToast.getLatestToast() != null
                && "删除成功".contentEquals(((TextView) ShadowToast.getLatestToast().getView()).getText())));
        AppTestKit.afterClickInterval();
        AppTestKit.tap(details, "举报");
        // follow fails the test unless the details screen started the report module.
        AppTestKit.follow(details, ReportModule.class);
    }

    /** A chat's follow notice, 关注 to one that neither follows, 回关 to a fan, folded by its close. */
    @Test
    public void privateChatNoticeFollowsAndCloses() throws Exception {
        // Two users from the server's seed.
        String xiaoman = "5f0000000000000000000001", amu = "5f0000000000000000000002"; // users of the server's seed
        Muser me = AppTestKit.signIn(server, "13900000011");
        server.store().table("follows").add(Store.map("userId", amu, "targetId", me.id)); // 阿木 follows me on the server
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> official = (List<Map<String, Object>>) server.store().doc("notices").get("official");
        // Each notice goes in at index 0, so 阿木's is added first and 小满's lands above it.
        for (String[] u : new String[][]{{amu, "阿木"}, {xiaoman, "小满"}}) {
            // The notice id is "n" followed by the sender's id, so the two notices have different
            // ids.
            official.add(0, Store.map("id", "n" + u[0], "type", "selnelioOfficial", "title", "官方通知", "content", u[1] + "给你发来一条私信",
                    "contentType", "text", "linkUrl", "selnelio://selnelio.cc/chat_private?fromUserId=" + u[0] + "&toUserId=" + me.id,
                    "fromUserId", u[0], "isNew", true, "createdAt", "2026-12-15 09:00:00"));
        }
        MainFrameActivity home = AppTestKit.startApp();
        AppTestKit.click(home, R.id.navMine);
        AppTestKit.afterClickInterval();
        AppTestKit.click(home, R.id.btnNotice);
        MainNoticeActivity noticeHome = AppTestKit.follow(home, MainNoticeActivity.class);
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(noticeHome.getWindow().getDecorView()).contains("小满给你发来一条私信")));
        AppTestKit.afterClickInterval();
        AppTestKit.tap(noticeHome, "小满给你发来一条私信");
        NoticeSystemActivity notices = AppTestKit.follow(noticeHome, NoticeSystemActivity.class);

        ConcernNoticeLayout notice = chatNotice(notices, "小满给你发来一条私信");
        assertTrue(AppTestKit.texts(notice).contains("点击关注，可及时看到对方动态哦"));
        // Following 小满 must write a follows row with the signed-in user as userId and 小满 as
        // targetId.
        AppTestKit.tap(notice, "关注");
        assertTrue("followed on the server", AppTestKit.idleUntil(() -> server.store().table("follows").stream()
                .anyMatch(r -> me.id.equals(r.get("userId")) && xiaoman.equals(r.get("targetId")))));
        // A parent of null means the banner has been removed from the view tree.
        assertTrue("the notice folds", AppTestKit.idleUntil(() -> notice.getParent() == null));

        ConcernNoticeLayout fan = chatNotice(notices, "阿木给你发来一条私信");
        // 阿木 already follows this user, so the banner offers 回关 instead of 关注.
        assertTrue(AppTestKit.texts(fan).containsAll(java.util.Arrays.asList("回关", "对方关注了你，回关后方便联系")));
        // The close icon folds the banner without following back.
        AppTestKit.tap(fan.findViewById(R.id.ivCancel));
        assertTrue("the notice folds", AppTestKit.idleUntil(() -> fan.getParent() == null));
    }

    /** Opens the private chat of the notice with these words (its 查看详情) and waits for the chat's follow notice. */
    private static ConcernNoticeLayout chatNotice(NoticeSystemActivity notices, String words) throws Exception {
        AppTestKit.afterClickInterval();
        // The first TextView whose text equals the words; get() throws if none is shown.
        TextView content = AppTestKit.views(notices.getWindow().getDecorView(), TextView.class).stream()
                .filter(t -> words.contentEquals(t.getText())).findFirst().get();
        AppTestKit.tap(((View) content.getParent().getParent()).findViewById(R.id.tv_text_detail)); // its 查看详情, below its words' box
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(notices).peekNextStartedActivity() != null));
        C2CChatActivity chat = AppTestKit.follow(notices, C2CChatActivity.class);
        View decor = chat.getWindow().getDecorView();
        // A ConcernNoticeLayout without children shows no notice, so only a filled one counts.
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.views(decor, ConcernNoticeLayout.class).stream().anyMatch(n -> n.getChildCount() > 0)));
        // Returns the first filled banner, the one the wait above found.
        return AppTestKit.views(decor, ConcernNoticeLayout.class).stream().filter(n -> n.getChildCount() > 0).findFirst().get();
    }

    @Test
    public void signedOutCannotOpenAChat() throws Exception {
        // This test does not sign in, so the chat must be refused.
        ActivityBase home = AppTestKit.startApp();

        // Opens the chat with 小满's seed id directly, not through a notice.
        new ChatManager(home).openC2CChat("5f0000000000000000000001", "小满", null, null);
        AppTestKit.idleFor(1500);
        // The refusal shows as the app's open-fail string in a toast.
        assertEquals(home.getString(R.string.c2c_chat_error_open_fail), ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity is null, so no chat activity was started.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
