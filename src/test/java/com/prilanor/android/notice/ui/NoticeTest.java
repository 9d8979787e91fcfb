/*
 * Runs the notice screens against the stub server. Each test seeds or trims the server's official
 * notice list before sign-in, so the app loads the changed data. Two tests reach the notice home
 * through the Mine tab's notice button; the third opens the official notices by app link through
 * CommonService.forwardUri. The helpers read rendered text: shows scans an activity's window.
 * rowTexts and titles pick out the conversation rows of the first RecyclerView by their three
 * exact titles, and the tests tap rows found that way.
 */
package com.prilanor.android.notice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvinor.SelneLio.R;
import com.prilanor.android.module.setting.ui.AboutAppActivity;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.service.CommonService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;
import testkit.AppTestKit;
import widget.click.DebouncedClickListener;

/**
 * Notices. The Mine tab's bell opens the notice home (last official message); its official row opens
 * the system notices (notices/official/{type}). The home lists its three conversations newest message first; one
 * without any message is still listed, last. The official notices, opened by their link (notices/official): a notice
 * with a link shows the detail label, which opens the link; a notice of a type this version can't show asks to upgrade.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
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

    /**
     * Substring match across every text in the window, so a longer text containing the phrase also
     * counts.
     */
    private static boolean shows(Activity a, String text) {
        List<String> texts = AppTestKit.texts(a.getWindow().getDecorView());
        for (String t : texts) if (t.contains(text)) return true;
        return false;
    }

    @Test
    public void bellOpensNoticeHomeThenOfficialNotices() throws Exception {
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> seed = (List<Map<String, Object>>) server.store().doc("notices").get("official");
        // A notice whose linkUrl points to setting/about; its content text is what the test later
        // taps.
        seed.add(Store.map("id", "n1009", "type", "selnelioOfficial", "title", "官方通知", "content", "查看关于我们",
                "contentType", "text", "linkUrl", "selnelio://selnelio.cc/setting/about", "fromUserId", "", "isNew", false,
                "createdAt", "2026-11-01 09:00:00"));
        AppTestKit.signIn(server, "13800000001");
        MainFrameActivity main = AppTestKit.startApp();
        AppTestKit.click(main, R.id.navMine);
        // Idles 1 s after the tab switch so the Mine page settles before its notice button is
        // clicked.
        AppTestKit.idleFor(1000);
        // Turned on only after the tab click, so that click is not throttled.
        DebouncedClickListener.enabled = true;
        AppTestKit.click(main, R.id.btnNotice);
        MainNoticeActivity home = AppTestKit.follow(main, MainNoticeActivity.class);
        // 春日旅行系列 is expected as the latest official message, shown on the home's official row.
        assertTrue("last official message", AppTestKit.idleUntil(() -> shows(home, "春日旅行系列")));

        androidx.recyclerview.widget.RecyclerView rv = AppTestKit.views(home.getWindow().getDecorView(),
                androidx.recyclerview.widget.RecyclerView.class).get(0);
        // The last matching child wins; if none match, row stays null.
        View row = null;
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (AppTestKit.texts(rv.getChildAt(i)).stream().anyMatch(t -> t.contains("春日旅行系列"))) row = rv.getChildAt(i);
        }
        AppTestKit.idleFor(1200); // the list's click throttle
        AppTestKit.tap(row);
        AppTestKit.idleFor(300);
        NoticeSystemActivity official = AppTestKit.follow(home, NoticeSystemActivity.class);
        // 社区规范更新说明 is a notice already present in the server's data, not one seeded here.
        assertTrue("official notices listed", AppTestKit.idleUntil(() -> shows(official, "社区规范更新说明")));
        // A tap on a notice's words opens its link
        AppTestKit.afterClickInterval();
        AppTestKit.tap(official, "查看关于我们");
        AppTestKit.idleFor(300);
        assertNotNull(AppTestKit.follow(official, AboutAppActivity.class));
    }

    @Test
    public void homeListsConversationsNewestFirst() {
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> official = (List<Map<String, Object>>) server.store().doc("notices").get("official");
        // Removing every agentAssistant notice leaves the 经纪人助手 conversation without a message, so
        // it must sort last.
        official.removeIf(n -> "agentAssistant".equals(n.get("type")));
        AppTestKit.signIn(server, "13800000001");
        MainFrameActivity main = AppTestKit.startApp();
        AppTestKit.click(main, R.id.navMine);
        AppTestKit.idleFor(1000);
        DebouncedClickListener.enabled = true;
        AppTestKit.click(main, R.id.btnNotice);
        MainNoticeActivity home = AppTestKit.follow(main, MainNoticeActivity.class);

        // Expected titles from top to bottom: the two conversations with messages, newest first,
        // then the empty one.
        String[] order = {"小助手", "官方通知", "经纪人助手"};
        // Polled because rows are bound after the load; titles equals the three-item list only
        // once all three rows are on screen.
        assertTrue("rows in order", AppTestKit.idleUntil(() -> titles(home).equals(Arrays.asList(order))));
        assertTrue("assistant's last message on the first row", rowTexts(home, 0).stream().anyMatch(t -> t.contains("周末的海边")));
        assertTrue("the agent conversation has no message", rowTexts(home, 2).stream().noneMatch(t -> t.contains("创作者计划")));
    }

    private static RecyclerView list(Activity a) {
        // Takes the first RecyclerView found in the window.
        return AppTestKit.views(a.getWindow().getDecorView(), RecyclerView.class).get(0);
    }

    /** The texts of the conversation rows (the header, which holds no title, left out), top to bottom. */
    private static List<String> rowTexts(Activity a, int conversation) {
        // Only children showing one of the three exact titles count, so index 0 is the first
        // conversation row; an index past the rows found gives an empty list instead of throwing.
        List<List<String>> rows = new ArrayList<>();
        RecyclerView rv = list(a);
        for (int i = 0; i < rv.getChildCount(); i++) {
            List<String> t = AppTestKit.texts(rv.getChildAt(i));
            if (t.stream().anyMatch(x -> x.equals("小助手") || x.equals("官方通知") || x.equals("经纪人助手"))) rows.add(t);
        }
        return rows.size() > conversation ? rows.get(conversation) : new ArrayList<>();
    }

    private static List<String> titles(Activity a) {
        List<String> out = new ArrayList<>();
        // With only two rows bound this returns two titles, the equals check fails and the
        // caller's poll keeps waiting.
        for (int i = 0; i < 3; i++) {
            for (String t : rowTexts(a, i)) if (t.equals("小助手") || t.equals("官方通知") || t.equals("经纪人助手")) out.add(t);
        }
        return out;
    }

    @Test
    public void linkedNoticeOpensItsLink() {
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> official = (List<Map<String, Object>>) server.store().doc("notices").get("official");
        // Both seeded notices are inserted at the front of the list, ahead of the server's own
        // notices.
        official.add(0, Store.map("id", "n1009", "type", "selnelioOfficial", "title", "官方通知", "content", "查看关于我们",
                "contentType", "text", "linkUrl", "selnelio://selnelio.cc/setting/about", "fromUserId", "", "isNew", true,
                "createdAt", "2026-12-14T09:00:00Z"));
        // contentType vote is a type the screen can't render, so its row shows 当前版本不支持该消息类型.
        official.add(1, Store.map("id", "n1010", "type", "selnelioOfficial", "title", "官方通知", "content", "投票",
                "contentType", "vote", "linkUrl", "", "fromUserId", "", "isNew", true, "createdAt", "2026-12-13T09:00:00Z"));
        AppTestKit.signIn(server, "13800000001");
        MainFrameActivity main = AppTestKit.startApp();
        // The app link skips the home screen and leads straight to NoticeSystemActivity.
        CommonService.INSTANCE.forwardUri(main, "selnelio://selnelio.cc/notices/official");
        NoticeSystemActivity notices = AppTestKit.follow(main, NoticeSystemActivity.class);
        assertTrue("linked notice listed", AppTestKit.idleUntil(() -> shows(notices, "查看关于我们")));
        // Not polled: the wait above already saw the list bound, so the upgrade text is checked
        // once.
        assertTrue("unknown type asks to upgrade", shows(notices, "当前版本不支持该消息类型"));

        View linked = null;
        View plain = null;
        RecyclerView rv = list(notices);
        for (int i = 0; i < rv.getChildCount(); i++) {
            List<String> t = AppTestKit.texts(rv.getChildAt(i));
            // tv_text_detail is the detail label, expected visible only on the notice that has a
            // link.
            if (t.contains("查看关于我们")) linked = rv.getChildAt(i).findViewById(R.id.tv_text_detail);
            // The server's own notice has no link, so its label must be GONE.
            if (t.stream().anyMatch(x -> x.contains("社区规范更新说明"))) plain = rv.getChildAt(i).findViewById(R.id.tv_text_detail);
        }
        assertEquals(View.VISIBLE, linked.getVisibility());
        assertEquals(View.GONE, plain.getVisibility());
        // Idles before the tap so it falls outside the list's click throttle.
        AppTestKit.idleFor(600);
        AppTestKit.tap(linked);
        AppTestKit.idleFor(300);
        assertNotNull(AppTestKit.follow(notices, AboutAppActivity.class));
    }
}
