package com.prilanor.android.notice.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;
import testkit.AppTestKit;
import widget.click.DebouncedClickListener;

/**
 * Issue 7 job 4: notices. The Mine tab's bell opens the notice home (last official message); its official row opens
 * the system notices (notices/official/{type}).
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

    private static boolean shows(Activity a, String text) {
        List<String> texts = AppTestKit.texts(a.getWindow().getDecorView());
        for (String t : texts) if (t.contains(text)) return true;
        return false;
    }

    @Test
    public void bellOpensNoticeHomeThenOfficialNotices() {
        AppTestKit.signIn(server, "13800000001");
        MainFrameActivity main = AppTestKit.startApp();
        AppTestKit.click(main, R.id.navMine);
        AppTestKit.idleFor(1000);
        DebouncedClickListener.enabled = true;
        AppTestKit.click(main, R.id.btnNotice);
        MainNoticeActivity home = AppTestKit.follow(main, MainNoticeActivity.class);
        assertTrue("last official message", AppTestKit.idleUntil(() -> shows(home, "春日旅行系列")));

        androidx.recyclerview.widget.RecyclerView rv = AppTestKit.views(home.getWindow().getDecorView(),
                androidx.recyclerview.widget.RecyclerView.class).get(0);
        View row = null;
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (AppTestKit.texts(rv.getChildAt(i)).stream().anyMatch(t -> t.contains("春日旅行系列"))) row = rv.getChildAt(i);
        }
        AppTestKit.idleFor(1200); // the list's click throttle
        row.performClick();
        AppTestKit.idleFor(300);
        NoticeSystemActivity official = AppTestKit.follow(home, NoticeSystemActivity.class);
        assertTrue("official notices listed", AppTestKit.idleUntil(() -> shows(official, "社区规范更新说明")));
    }
}
