/*
 * Signs a user in through the stub server, opens the app, switches to the Mine tab and checks that
 * the user's name is shown and the login button is gone. A fresh server is started for the test
 * and stopped after it.
 */
package com.selvinor.SelneLio.module.mainframe.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testkit.AppTestKit;

/** The "Mine" tab shows the signed-in user; signed out, it offers to log in. */
@RunWith(RobolectricTestRunner.class)
public class MainMyFragmentTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Starts from the splash, taps the bottom bar's Mine item and waits a second for the tab to be
     * shown.
     */
    private MainFrameActivity openMine() {
        MainFrameActivity main = AppTestKit.startApp();
        AppTestKit.click(main, R.id.navMine);
        AppTestKit.idleFor(1000);
        return main;
    }

    @Test
    public void signedInShowsTheUser() {
        // Signs in before the app starts, so the Mine tab loads with a session.
        AppTestKit.signIn(server, "13800000001");
        MainFrameActivity main = openMine();
        TextView name = main.findViewById(R.id.tvUserName);
        // Polls because the name arrives from the server; it must be visible and match the stub
        // user's name exactly.
        assertTrue("name shown", AppTestKit.idleUntil(() -> name.isShown() && "小满".contentEquals(name.getText())));
        assertEquals(View.GONE, main.findViewById(R.id.btnLogin).getVisibility());
    }
}
