/*
 * Starts the app with no one signed in, opens the Mine tab, and checks that the login button is
 * visible with the login string while the user-name view is gone. Each test gets a fresh stub
 * server, and tearDown closes the app's screens before stopping it.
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

/** Signed out: the "Mine" tab offers to log in (own class: the app keeps its account in statics). */
@RunWith(RobolectricTestRunner.class)
public class MainMySignedOutTest {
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
    public void signedOutOffersLogin() {
        // No signIn call comes before this, so the app starts without a session.
        MainFrameActivity main = AppTestKit.startApp();
        AppTestKit.click(main, R.id.navMine);
        AppTestKit.idleFor(1000);
        TextView login = main.findViewById(R.id.btnLogin);
        assertTrue(login.isShown());
        // Compares with the app's own string resource, not a literal, so the check holds in any
        // locale.
        assertEquals(main.getString(R.string.setting_login), login.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.tvUserName).getVisibility());
    }
}
