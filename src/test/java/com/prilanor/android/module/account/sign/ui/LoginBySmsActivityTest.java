package com.prilanor.android.module.account.sign.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import org.robolectric.shadows.ShadowToast;

import app.dialog.PreferenceStore;
import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * Mine -> 登录 -> 手机号登录 -> 验证码登录. "获取验证码" follows the phone typed (an empty or short phone
 * is refused, no code goes out); a wrong code is refused; the right code signs in and closes the login screens.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginBySmsActivityTest {
    private static final String PHONE = "13912345678";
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

    private LoginByPwActivity pw;

    /** The SMS login screen, from the app's start, with the terms agreed. */
    private LoginBySmsActivity open() {
        pw = AccountPaths.openLogin(AppTestKit.startApp());
        idleFor(600);
        tap(pw, pw.getString(R.string.account_sign_in_by_sms));
        LoginBySmsActivity a = AppTestKit.follow(pw, LoginBySmsActivity.class);
        if (!a.ctvAgreeBox.isChecked()) {
            // the terms unticked: 获取验证码 shows the hint (read whole under 登录 by the tap), and sends no code
            askCode(a, PHONE);
            assertTrue("terms hint", a.termsPop.isShown());
            assertNull(server.store().lastSmsCode(PHONE, "login"));
            tap(a, R.id.ctvAgree);
        }
        assertTrue("terms agreed", a.ctvAgreeBox.isChecked());
        return a;
    }

    /** Types the phone and taps "获取验证码" as a user does. */
    private void askCode(LoginBySmsActivity a, String phone) {
        type(a, R.id.cetPhone, phone);
        idleFor(600);
        tap(a, a.getString(R.string.account_get_sms_code));
    }

    @Test
    public void badPhonesAndWrongCodeAreRefused() {
        LoginBySmsActivity a = open();
        String formatError = a.getString(R.string.account_phone_format_error);
        askCode(a, "");
        assertEquals(formatError, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        askCode(a, "1371234");
        assertEquals(formatError, ShadowToast.getTextOfLatestToast());
        assertNull(server.store().lastSmsCode("1371234", "login"));

        askCode(a, PHONE);
        assertTrue("code sent", idleUntil(() -> server.store().lastSmsCode(PHONE, "login") != null));
        assertFalse("no login without a code", a.findViewById(R.id.btnLogin).isClickable());
        String code = server.store().lastSmsCode(PHONE, "login");
        type(a, R.id.cetSmsCode, code.equals("000000") ? "111111" : "000000");
        idleFor(600);
        ShadowToast.reset();
        tap(a, a.getString(R.string.setting_login));
        assertTrue("refused", idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertFalse(AccountService.INSTANCE.isLogin());
        assertFalse(a.isFinishing());
    }

    /** QQ and 微博 are on the phone: the user chooses them on the SMS login screen. */
    @Test
    public void qqAndWeiboAreChosen() throws Exception {
        LoginByPwActivityTest.installQqAndWeibo();
        LoginBySmsActivity a = open();
        LoginByPwActivityTest.chooseQqAndWeibo(a);
    }

    @Test
    public void rightCodeSignsInAndClosesTheLoginScreens() {
        LoginBySmsActivity a = open();
        askCode(a, PHONE);
        assertTrue("code sent", idleUntil(() -> server.store().lastSmsCode(PHONE, "login") != null));
        type(a, R.id.cetSmsCode, server.store().lastSmsCode(PHONE, "login"));
        idleFor(600);
        tap(a, a.getString(R.string.setting_login));
        assertTrue("signed in", idleUntil(() -> AccountService.INSTANCE.isLogin()));
        assertEquals(PHONE, AccountService.INSTANCE.getUser().mobilePhoneNumber);
        assertEquals(PHONE, PreferenceStore.getValue("sp_login_last_phone_number", String.class, ""));
        assertTrue("login screens closed", idleUntil(() -> a.isFinishing() && pw.isFinishing()));
    }
}
