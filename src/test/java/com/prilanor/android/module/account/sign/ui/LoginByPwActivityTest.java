package com.prilanor.android.module.account.sign.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testkit.AppTestKit.idleFor;
import static testkit.AppTestKit.idleUntil;
import static testkit.AppTestKit.tap;
import static testkit.AppTestKit.type;

import com.prilanor.android.module.account.AccountPaths;
import com.prilanor.android.module.account.R;
import com.prilanor.android.module.config.AccountService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testkit.AppTestKit;

/** Issues 8 (job 2) and 28: Mine -> 登录 -> 手机号登录: log in by password (seeded user 13800000001 / 123456); a wrong password is refused. */
@RunWith(RobolectricTestRunner.class)
public class LoginByPwActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        AccountService.INSTANCE.clear(); // the app keeps its account in statics: a fresh start is signed out
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    private LoginByPwActivity login(String password) {
        LoginByPwActivity a = AccountPaths.openLogin(AppTestKit.startApp());
        if (!a.ctvAgreeBox.isChecked()) tap(a, R.id.ctvAgree);
        assertTrue("terms agreed", a.ctvAgreeBox.isChecked());
        type(a, R.id.cetPhone, "13800000001");
        type(a, R.id.cetPw, password);
        idleFor(600); // a user's pace: the screen throttles clicks that come too fast
        tap(a, a.getString(R.string.setting_login));
        return a;
    }

    @Test
    public void passwordLogsIn() {
        LoginByPwActivity a = login("123456");
        assertTrue("signed in", idleUntil(() -> AccountService.INSTANCE.isLogin()));
        assertEquals("小满", AccountService.INSTANCE.getUser().name);
        assertTrue("login screen closed", idleUntil(a::isFinishing));
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginByPwActivity a = login("654321");
        // the server refuses; the screen clears the password as its error path does
        assertTrue(idleUntil(() -> ((com.prilanor.android.text.ClearableEditText) a.findViewById(R.id.cetPw)).getText().isEmpty()));
        assertFalse(AccountService.INSTANCE.isLogin());
    }
}
