package com.prilanor.android.module.account.sign.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import org.robolectric.shadows.ShadowToast;

import app.dialog.PreferenceStore;
import stubserver.StubServer;
import testkit.AppTestKit;
import widget.click.DebouncedClickListener;

/** Issue 8 job 1: log in by SMS code; a wrong code and a bad phone are refused; the last phone is remembered. */
@RunWith(RobolectricTestRunner.class)
public class LoginBySmsActivityTest {
    private static final String PHONE = "13912345678";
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

    private LoginBySmsActivity open() {
        return AppTestKit.open(AppTestKit.startApp(), LoginBySmsActivity.class);
    }

    /** Types the phone, asks for a code (sent by the server) and agrees to the terms. */
    private String askCode(LoginBySmsActivity a) {
        agree(a.ctvAgreeBox, a);
        type(a, R.id.cetPhone, PHONE);
        idleFor(600);
        click(a, R.id.tvResend);
        assertTrue("code sent", idleUntil(() -> server.store().lastSmsCode(PHONE, "login") != null));
        assertTrue("count-down runs", idleUntil(a::isCountingDown));
        return server.store().lastSmsCode(PHONE, "login");
    }

    @Test
    public void smsCodeLogsInAndRemembersThePhone() {
        LoginBySmsActivity a = open();
        String code = askCode(a);
        type(a, R.id.cetSmsCode, code);
        click(a, R.id.btnLogin);
        assertTrue("signed in", idleUntil(() -> AccountService.INSTANCE.isLogin()));
        assertEquals(PHONE, AccountService.INSTANCE.getUser().mobilePhoneNumber);
        assertEquals(PHONE, PreferenceStore.getValue("sp_login_last_phone_number", String.class, ""));

        AccountService.INSTANCE.clear();
        LoginBySmsActivity again = open();
        assertEquals(PHONE, ((com.prilanor.android.text.ClearableEditText) again.findViewById(R.id.cetPhone)).getText());
    }

    @Test
    public void wrongCodeIsRefused() {
        LoginBySmsActivity a = open();
        String code = askCode(a);
        type(a, R.id.cetSmsCode, code.equals("000000") ? "111111" : "000000");
        click(a, R.id.btnLogin);
        idleFor(1500);
        assertFalse(AccountService.INSTANCE.isLogin());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void badPhoneGetsNoCode() {
        LoginBySmsActivity a = open();
        agree(a.ctvAgreeBox, a);
        type(a, R.id.cetPhone, "12");
        click(a, R.id.tvResend);
        idleFor(500);
        assertNull(server.store().lastSmsCode("12", "login"));
        assertEquals(a.getString(R.string.account_phone_format_error), ShadowToast.getTextOfLatestToast());
    }
}
