/*
 * Drives the forgotten-password flow against the stub server. It goes from the password login
 * screen to the phone screen, the SMS code screen and the new-password screen, reaching each one
 * by following the activity the previous one starts. It keeps the seeded user's row map and its
 * password before the flow, then re-reads that same map until the password differs. Last, it signs
 * in again through the login dialog with the new password and waits until all five screens in the
 * chain are finishing.
 */
package com.prilanor.android.module.account.sign.ui;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static testkit.AppTestKit.idleFor;
import static testkit.AppTestKit.idleUntil;
import static testkit.AppTestKit.tap;
import static testkit.AppTestKit.type;

import android.app.Activity;

import com.prilanor.android.module.account.AccountPaths;
import com.prilanor.android.module.account.R;
import com.prilanor.android.module.config.AccountService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Map;

import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * Mine -> 登录 -> 手机号登录 -> 忘记密码: phone, SMS code, new password; the server keeps it; signing in
 * again with it closes the login and reset screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
    /**
     * The seeded account: the server row lookup, the code lookup and the second sign-in all key on
     * this number.
     */
    private static final String PHONE = "13800000001";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh stub server for each test, so state the store changed in one test does not carry
        // into the next.
        server = AppTestKit.startServer();
    }

    @After
    public void tearDown() {
        // JUnit runs this even after a failed assertion, so the app's activities are closed and
        // the server stopped whichever step failed.
        AppTestKit.closeAll();
        server.stop();
    }

    /**
     * True once the activity has asked to start another; peek leaves that intent queued, where
     * getNextStartedActivity would remove it.
     */
    private static boolean started(Activity a) {
        return Shadows.shadowOf(a).peekNextStartedActivity() != null;
    }

    @Test
    public void resetsPasswordWithSmsCode() {
        AccountService.INSTANCE.clear(); // the app keeps its account in statics: a fresh start is signed out
        // The password is kept as an opaque object: the test only checks that it changes, never
        // what form the server stores it in.
        Map<String, Object> row = server.store().find("users", "mobilePhoneNumber", PHONE);
        Object before = row.get("password");
        LoginByPwActivity login = AccountPaths.openLogin(AppTestKit.startApp());
        // A user's pace before the tap, so the screen's click throttle does not drop it.
        idleFor(600);
        tap(login, login.getString(R.string.account_forget_password));
        RestPwd2PhoneNumActivity phone = AppTestKit.follow(login, RestPwd2PhoneNumActivity.class);
        type(phone, R.id.cet_phone, PHONE);
        idleFor(600);
        tap(phone, phone.getString(R.string.next_step));
        // The phone screen starts the code screen only after its request succeeds, so the start
        // doubles as proof a code went out.
        assertTrue("code sent", idleUntil(() -> started(phone)));
        ResetPwd2VerCodeActivity code = AppTestKit.follow(phone, ResetPwd2VerCodeActivity.class);
        // The code screen reuses the cet_phone id for its code field; the code is read from the
        // store under the "reset_password" purpose.
        type(code, R.id.cet_phone, server.store().lastSmsCode(PHONE, "reset_password"));
        idleFor(600);
        tap(code, code.getString(R.string.next_step));
        assertTrue("code accepted", idleUntil(() -> started(code)));
        ResetPasswordActivity reset = AppTestKit.follow(code, ResetPasswordActivity.class);
        type(reset, R.id.cet_pw, "newpass88");
        type(reset, R.id.cet_pw_confirm, "newpass88");
        idleFor(600);
        tap(reset, reset.getString(R.string.complete));
        // String.valueOf on both sides keeps the poll from throwing if either value is null; a
        // null before reads as "null".
        assertTrue("password changed on the server", idleUntil(() -> !String.valueOf(before).equals(String.valueOf(row.get("password")))));
        assertNotEquals(before, row.get("password"));

        // 请重新登录: the login dialog asks again; signing in with the new password closes every login screen
        LoginByPwActivity again = AccountPaths.throughLoginDialog(reset);
        // Tapped only when unticked, so the box ends ticked either way before the login tap.
        if (!again.ctvAgreeBox.isChecked()) tap(again, R.id.ctvAgree);
        type(again, R.id.cetPhone, PHONE);
        type(again, R.id.cetPw, "newpass88");
        idleFor(600);
        tap(again, again.getString(R.string.setting_login));
        assertTrue("signed in", idleUntil(() -> AccountService.INSTANCE.isLogin()));
        // Waits for every screen from the first login to the dialog's login screen to be
        // finishing, not just the last one.
        assertTrue("login screens closed", idleUntil(() -> login.isFinishing() && phone.isFinishing() && code.isFinishing()
                && reset.isFinishing() && again.isFinishing()));
    }
}
