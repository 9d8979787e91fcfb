package com.prilanor.android.module.account.sign.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import java.util.Map;

import stubserver.StubServer;
import testkit.AppTestKit;
import widget.click.DebouncedClickListener;

/** Issue 8 job 4: register a new phone (code from the server, then a password); the account exists and is signed in. */
@RunWith(RobolectricTestRunner.class)
public class UserRegisterTest {
    private static final String PHONE = "13955550001";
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

    private static void click(android.app.Activity a, int id) {
        DebouncedClickListener.enabled = true;
        AppTestKit.click(a, id);
    }

    @Test
    public void registersWithCodeAndPassword() {
        UserRegisterActivity reg = AppTestKit.open(AppTestKit.startApp(), UserRegisterActivity.class);
        if (!reg.ctvAgreeBox.isChecked()) click(reg, R.id.ctvAgree);
        type(reg, R.id.cet_phone, PHONE);
        click(reg, R.id.tv_resend);
        assertTrue("code sent", idleUntil(() -> server.store().lastSmsCode(PHONE, "verify") != null));
        type(reg, R.id.cet_sms_code, server.store().lastSmsCode(PHONE, "verify"));
        idleFor(600);
        click(reg, R.id.btn_next);
        assertTrue("code accepted", idleUntil(() -> shadowNext(reg)));
        UserRegister2PwdActivity pwd = AppTestKit.follow(reg, UserRegister2PwdActivity.class);
        type(pwd, R.id.cet_pw, "abc12345");
        idleFor(600);
        click(pwd, R.id.btn_complete);
        assertTrue("signed in", idleUntil(() -> AccountService.INSTANCE.isLogin()));
        Map<String, Object> row = server.store().find("users", "mobilePhoneNumber", PHONE);
        assertNotNull("account created", row);
        assertEquals(PHONE, AccountService.INSTANCE.getUser().mobilePhoneNumber);
    }

    private static boolean shadowNext(android.app.Activity a) {
        return org.robolectric.Shadows.shadowOf(a).peekNextStartedActivity() != null;
    }
}
