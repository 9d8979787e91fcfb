/*
 * Seeds one follows row that links the signed-in user to another seeded user by targetId. It then
 * opens the follow list from the Mine tab and waits until the followed user's name appears among
 * the page's texts. The name is not in the seeded row, so it has to come from the server's user
 * record for that id.
 */
package com.selvinor.SelneLio.module.userinfo.ui;

import static org.junit.Assert.assertTrue;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServer;
import testkit.AppTestKit;
import widget.click.DebouncedClickListener;

/** "follows" on the Mine tab opens the follow list (users/follow/me) with the followed user. */
@RunWith(RobolectricTestRunner.class)
public class FollowActivityTest {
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
    public void mineOpensFollowList() {
        Muser me = AppTestKit.signIn(server, "13800000001");
        // Only userId and targetId tie the row to the two users.
        server.store().table("follows").add(Store.map("userId", me.id, "targetId", "5f0000000000000000000002",
                "createdAt", "2026-12-01T08:00:00Z"));
        MainFrameActivity main = AppTestKit.startApp();
        AppTestKit.click(main, R.id.navMine);
        AppTestKit.idleFor(1000);
        DebouncedClickListener.enabled = true;
        AppTestKit.click(main, R.id.tvFocus);
        FollowActivity follow = AppTestKit.follow(main, FollowActivity.class);
        assertTrue("followed user listed", AppTestKit.idleUntil(() ->
                AppTestKit.texts(follow.getWindow().getDecorView()).contains("阿木")));
    }
}
