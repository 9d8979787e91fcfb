/*
 * Each test starts its own StubServer and stops it afterwards. The test starts the app, signs in
 * by phone and checks that both the client flag and the server's session record exist. It then
 * calls logout on the LoginAPI found through Componentization and checks that both are gone.
 */
package com.prilanor.android.module.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prilanor.android.componentization.Componentization;
import com.prilanor.android.module.api.LoginAPI;
import com.prilanor.android.module.config.AccountService;
import com.selvinor.SelneLio.model.Muser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testkit.AppTestKit;

/** Log out through the app's LoginAPI ends the session on the server and clears the account. */
@RunWith(RobolectricTestRunner.class)
public class LoginServiceTest {
    /**
     * Created in setUp and stopped in tearDown, so each test method gets its own server and store.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void logoutEndsTheSession() {
        AppTestKit.startApp();
        Muser me = AppTestKit.signIn(server, "13800000001");
        assertTrue(AccountService.INSTANCE.isLogin());
        assertNotNull(server.store().userOfSession(me.sessionToken));

        Componentization.get(LoginAPI.class).logout();
        // The client flag is asserted straight after logout with no idling, while the server side
        // is polled below, so the server's session end is allowed to arrive later.
        assertFalse(AccountService.INSTANCE.isLogin());
        // The session token is kept from the signed-in Muser because the client no longer reports
        // it after logout.
        assertTrue("server session ended", AppTestKit.idleUntil(() -> server.store().userOfSession(me.sessionToken) == null));
    }
}
