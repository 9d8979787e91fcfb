package com.prilanor.android.module.account.sign.ui;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static testkit.AppTestKit.idleFor;
import static testkit.AppTestKit.idleUntil;
import static testkit.AppTestKit.type;

import android.app.Activity;

import com.prilanor.android.module.account.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Map;

import stubserver.StubServer;
import testkit.AppTestKit;
import widget.click.DebouncedClickListener;

/** Issue 8 job 5: forgot password from the password login: phone, SMS code, new password; the server keeps it. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
    private static final String PHONE = "13800000001";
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

    private static void click(Activity a, int id) {
        idleFor(600);
        DebouncedClickListener.enabled = true;
        AppTestKit.click(a, id);
    }

    private static boolean started(Activity a) {
        return Shadows.shadowOf(a).peekNextStartedActivity() != null;
    }

    @Test
    public void resetsPasswordWithSmsCode() {
        Map<String, Object> row = server.store().find("users", "mobilePhoneNumber", PHONE);
        Object before = row.get("password");
        LoginByPwActivity login = AppTestKit.open(AppTestKit.startApp(), LoginByPwActivity.class);
        click(login, R.id.tv_forget_pw);
        RestPwd2PhoneNumActivity phone = AppTestKit.follow(login, RestPwd2PhoneNumActivity.class);
        type(phone, R.id.cet_phone, PHONE);
        click(phone, R.id.btn_next);
        assertTrue("code sent", idleUntil(() -> started(phone)));
        ResetPwd2VerCodeActivity code = AppTestKit.follow(phone, ResetPwd2VerCodeActivity.class);
        type(code, R.id.cet_phone, server.store().lastSmsCode(PHONE, "reset_password"));
        click(code, R.id.btn_next);
        assertTrue("code accepted", idleUntil(() -> started(code)));
        ResetPasswordActivity reset = AppTestKit.follow(code, ResetPasswordActivity.class);
        type(reset, R.id.cet_pw, "newpass88");
        type(reset, R.id.cet_pw_confirm, "newpass88");
        click(reset, R.id.btn_submit);
        assertTrue("password changed on the server", idleUntil(() -> !String.valueOf(before).equals(String.valueOf(row.get("password")))));
        assertNotEquals(before, row.get("password"));
    }
}
