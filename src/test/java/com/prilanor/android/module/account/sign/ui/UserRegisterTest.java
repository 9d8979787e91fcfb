/*
 * Registers a phone number through the login screen's sign-up path. It asks the stub server for a
 * "verify" code, reads that code back from the server's store and submits it, then sets a password
 * on the second screen. The test passes when the app reports signed in, the server's users table
 * has a row for the number and the signed-in user carries it. If the terms box starts unticked,
 * the test first checks that asking for a code shows the terms hint and stores no code.
 */
package com.prilanor.android.module.account.sign.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

import java.util.Map;

import stubserver.StubServer;
import testkit.AppTestKit;

/** Mine -> 登录 -> 手机号登录 -> 注册: code from the server, then a password; the account exists and is signed in. */
@RunWith(RobolectricTestRunner.class)
public class UserRegisterTest {
    private static final String PHONE = "13955550001";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, so the store it checks starts from the server's seed.
        server = AppTestKit.startServer();
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    @Test
    public void registersWithCodeAndPassword() {
        AccountService.INSTANCE.clear(); // the app keeps its account in statics: a fresh start is signed out
        LoginByPwActivity login = AccountPaths.openLogin(AppTestKit.startApp());
        // Pauses at a user's pace, since taps that come too fast are throttled by the screens.
        idleFor(600);
        tap(login, login.getString(R.string.account_sign_up));
        UserRegisterActivity reg = AppTestKit.follow(login, UserRegisterActivity.class);
        type(reg, R.id.cet_phone, PHONE);
        idleFor(600);
        // Both branches end with the box ticked; the check inside runs only when the screen opens
        // with the terms unticked.
        if (!reg.ctvAgreeBox.isChecked()) {
            // the terms unticked: 获取验证码 shows the hint (read whole under 下一步 by the tap), and sends no code
            tap(reg, reg.getString(R.string.account_get_sms_code));
            assertTrue("terms hint", reg.termsPop.isShown());
            // No code is stored for this number under "verify", so the unticked terms stopped the
            // request before it reached the server.
            assertEquals(null, server.store().lastSmsCode(PHONE, "verify"));
            tap(reg, R.id.ctvAgree);
            idleFor(600);
        }
        tap(reg, reg.getString(R.string.account_get_sms_code));
        // Polls the store, not the UI, because the code is sent asynchronously and the screen
        // shows no fixed sign of it.
        assertTrue("code sent", idleUntil(() -> server.store().lastSmsCode(PHONE, "verify") != null));
        // Types exactly the code the server stored, so the next step can only fail on the app's
        // side.
        type(reg, R.id.cet_sms_code, server.store().lastSmsCode(PHONE, "verify"));
        idleFor(600);
        tap(reg, reg.getString(R.string.next_step));
        // The register screen starts the password screen only once the server accepts the code.
        assertTrue("code accepted", idleUntil(() -> shadowNext(reg)));
        UserRegister2PwdActivity pwd = AppTestKit.follow(reg, UserRegister2PwdActivity.class);
        // With the password field empty, the complete button is not clickable.
        assertFalse("no password yet", pwd.findViewById(R.id.btn_complete).isClickable());
        type(pwd, R.id.cet_pw, "abc12345");
        idleFor(600);
        tap(pwd, pwd.getString(R.string.complete));
        assertTrue("signed in", idleUntil(() -> AccountService.INSTANCE.isLogin()));
        // The row is looked up by mobilePhoneNumber; null would mean the server created no
        // account.
        Map<String, Object> row = server.store().find("users", "mobilePhoneNumber", PHONE);
        assertNotNull("account created", row);
        assertEquals(PHONE, AccountService.INSTANCE.getUser().mobilePhoneNumber);
    }

    /**
     * True once the activity has started another; peeking leaves the intent for AppTestKit.follow
     * to take.
     */
    private static boolean shadowNext(android.app.Activity a) {
        return org.robolectric.Shadows.shadowOf(a).peekNextStartedActivity() != null;
    }
}
