package com.prilanor.android.module.account.sign.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testkit.AppTestKit.idleFor;
import static testkit.AppTestKit.idleUntil;
import static testkit.AppTestKit.type;

import com.prilanor.android.module.account.R;
import com.prilanor.android.module.config.AccountService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testkit.AppTestKit;
import widget.click.DebouncedClickListener;

/** Issue 8 job 2: log in by password (seeded user 13800000001 / 123456); a wrong password is refused. */
@RunWith(RobolectricTestRunner.class)
public class LoginByPwActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        DebouncedClickListener.enabled = true; // static: a click's reset of an earlier test may not have run
        server = AppTestKit.startServer();
    }

    /** A tap (the click guard's static flag is reset first: its reset task may be lost between tests). */
    private static void click(android.app.Activity a, int id) {
        DebouncedClickListener.enabled = true;
        AppTestKit.click(a, id);
    }

    /** Ticks the terms box unless it is ticked already (it keeps the state of the last sign-in). */
    private static void agree(com.prilanor.android.view.core.checked.CheckTextView box, android.app.Activity a) {
        if (!box.isChecked()) click(a, R.id.ctvAgree);
        assertTrue("terms agreed", box.isChecked());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private LoginByPwActivity login(String password) {
        LoginByPwActivity a = AppTestKit.open(AppTestKit.startApp(), LoginByPwActivity.class);
        agree(a.ctvAgreeBox, a);
        type(a, R.id.cetPhone, "13800000001");
        type(a, R.id.cetPw, password);
        idleFor(600); // a user's pace: the screen throttles clicks that come too fast
        click(a, R.id.btnLogin);
        return a;
    }

    @Test
    public void passwordLogsIn() {
        login("123456");
        assertTrue("signed in", idleUntil(() -> AccountService.INSTANCE.isLogin()));
        assertEquals("小满", AccountService.INSTANCE.getUser().name);
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginByPwActivity a = login("654321");
        // the server refuses; the screen clears the password as its error path does
        assertTrue(idleUntil(() -> ((com.prilanor.android.text.ClearableEditText) a.findViewById(R.id.cetPw)).getText().isEmpty()));
        assertFalse(AccountService.INSTANCE.isLogin());
    }
}
