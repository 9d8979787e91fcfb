/*
 * Covers both states of the password row in account management. The first test signs in a user who
 * has a password, passes the current-password check and enters a new one twice. It then expects
 * the stored password to match the hash of the new one and the session to end. The second test
 * signs in a user without a password, sees the bound phone filled in and takes the reset_password
 * code from the store. It sets a password twice and expects the stored hash and the form to
 * finish. Each step moves on with follow only after the previous screen has started another.
 */
package com.prilanor.android.module.account.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testkit.AppTestKit.follow;
import static testkit.AppTestKit.idleFor;
import static testkit.AppTestKit.idleUntil;
import static testkit.AppTestKit.tap;
import static testkit.AppTestKit.type;

import android.app.Activity;

import com.prilanor.android.module.account.AccountPaths;
import com.prilanor.android.module.account.R;
import com.prilanor.android.module.account.sign.ui.ModifyPw2NewPwdActivity;
import com.prilanor.android.module.account.sign.ui.ModifyPwVerifyActivity;
import com.prilanor.android.module.account.sign.ui.SetPasswordActivity;
import com.prilanor.android.module.account.sign.ui.SetPasswordVerifyActivity;
import com.prilanor.android.module.config.AccountService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Map;

import app.hash.HashUtils;
import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * Account management's password row. A user with a password (13800000001) changes it: 修改密码, the
 * current password, the new one twice; the server keeps it and the app signs out. A user without one (13800000002, an
 * SMS sign-up) sets one: 设置密码, a code to the bound phone, the password twice.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPasswordTest {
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
     * True once the activity has asked to start another one; peeking leaves the intent in place
     * for follow to take.
     */
    private static boolean started(Activity a) {
        return Shadows.shadowOf(a).peekNextStartedActivity() != null;
    }

    /**
     * Fills both fields with the same value, idles, then taps the button found by the complete
     * text; both tests use it for their last screen.
     */
    private static void typeTwice(Activity a, int first, int second, String password) {
        type(a, first, password);
        type(a, second, password);
        idleFor(600);
        tap(a, a.getString(R.string.complete));
    }

    @Test
    public void userWithPasswordChangesIt() {
        AppTestKit.signIn(server, "13800000001");
        AccountManageActivity manage = AccountPaths.openAccountManage(AppTestKit.startApp());
        tap(manage, manage.getString(R.string.setting_edit_password_title));
        ModifyPwVerifyActivity verify = follow(manage, ModifyPwVerifyActivity.class);
        // The verify screen must start the next one for the wait below to pass, so the test relies
        // on 123456 being this seeded user's current password.
        type(verify, R.id.cet_pw, "123456");
        idleFor(600);
        tap(verify, verify.getString(R.string.next_step));
        assertTrue("current password checked", idleUntil(() -> started(verify)));
        ModifyPw2NewPwdActivity next = follow(verify, ModifyPw2NewPwdActivity.class);
        typeTwice(next, R.id.cet_pw, R.id.cet_pw_confirm, "newpass88");
        // The row is found by phone, and its password is compared with HashUtils.hash of the new
        // text with false as the second argument; both tests use the same call.
        Map<String, Object> row = server.store().find("users", "mobilePhoneNumber", "13800000001");
        assertTrue("changed on the server", idleUntil(() -> HashUtils.hash("newpass88".getBytes(), false).equals(row.get("password"))));
        // This flow also expects sign-out, while the set-password test below checks only that the
        // form finishes.
        assertTrue("signed out", idleUntil(() -> !AccountService.INSTANCE.isLogin()));
    }

    @Test
    public void userWithoutPasswordSetsOne() {
        AppTestKit.signIn(server, "13800000002");
        AccountManageActivity manage = AccountPaths.openAccountManage(AppTestKit.startApp());
        tap(manage, manage.getString(R.string.setting_set_password_title));
        SetPasswordVerifyActivity verify = follow(manage, SetPasswordVerifyActivity.class);
        // The verify form arrives with the bound phone filled in, so no number is typed before
        // asking for the code.
        assertEquals("13800000002", verify.cetPhone.getText());
        tap(verify, verify.getString(R.string.account_get_sms_code));
        // The code is stored under the purpose reset_password, although this flow sets a first
        // password.
        assertTrue("code sent", idleUntil(() -> server.store().lastSmsCode("13800000002", "reset_password") != null));
        type(verify, R.id.cet_sms_code, server.store().lastSmsCode("13800000002", "reset_password"));
        idleFor(600);
        tap(verify, verify.getString(R.string.next_step));
        assertTrue("code checked", idleUntil(() -> started(verify)));
        SetPasswordActivity set = follow(verify, SetPasswordActivity.class);
        typeTwice(set, R.id.cet_pw, R.id.cet_pw_confirm, "mypass66");
        Map<String, Object> row = server.store().find("users", "mobilePhoneNumber", "13800000002");
        assertTrue("set on the server", idleUntil(() -> HashUtils.hash("mypass66".getBytes(), false).equals(row.get("password"))));
        assertTrue("done", idleUntil(set::isFinishing));
    }
}
