package com.prilanor.android.module.account.sign.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testkit.AppTestKit.idleFor;
import static testkit.AppTestKit.idleUntil;
import static testkit.AppTestKit.tap;
import static testkit.AppTestKit.type;

import android.app.Activity;

import com.prilanor.android.module.account.AccountPaths;
import com.prilanor.android.module.account.manager.AccountManageActivity;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.Muser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * Bind phone: an account without a phone (signed up with QQ) opens Mine -> 设置 -> 账号管理 -> 账号绑定, taps the phone row:
 * the carrier stand-in has no number, so the bind form opens; code to the new phone, code typed, bound on the server.
 * A phone that another account has is refused when the code is asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {
    private static final String NEW = "13800000077";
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

    /** Signs in, takes the phone off the account (a QQ sign-up), opens the bind form from linked accounts. */
    private BindPhoneActivity openBindForm(Map<String, Object>[] rowOut) {
        Muser me = AppTestKit.signIn(server, "13800000001");
        Map<String, Object> row = server.store().byId("users", me.id);
        row.remove("mobilePhoneNumber");
        rowOut[0] = row;
        server.store().table("sns_accounts").add(Store.map("platformName", "QQ", "userId", me.id, "openid", "qq-openid-2",
                "name", "小满QQ", "isMainAccount", true));

        AccountManageActivity manage = AccountPaths.openAccountManage(AppTestKit.startApp());
        tap(manage, manage.getString(R.string.account_manage_bind));
        BindAccountActivity linked = AppTestKit.follow(manage, BindAccountActivity.class);
        assertTrue("list loaded", idleUntil(() -> linked.switchBtns[3].isChecked()));
        idleFor(600);
        tap(linked, R.id.btn_bind_phone);
        idleFor(1000);
        return AppTestKit.follow(linked, BindPhoneActivity.class);
    }

    @Test
    public void bindsANewPhone() {
        @SuppressWarnings("unchecked") Map<String, Object>[] rows = new Map[1];
        BindPhoneActivity bind = openBindForm(rows);
        Map<String, Object> row = rows[0];

        type(bind, R.id.cet_phone, NEW);
        idleFor(600);
        tap(bind, bind.getString(R.string.account_get_sms_code));
        assertTrue("code sent", idleUntil(() -> server.store().lastSmsCode(NEW, "verify") != null));
        type(bind, R.id.cet_sms_code, server.store().lastSmsCode(NEW, "verify"));
        idleFor(600);
        tap(bind, bind.getString(R.string.complete));
        assertTrue("bound on the server", idleUntil(() -> NEW.equals(row.get("mobilePhoneNumber"))));
        assertTrue("form closed", idleUntil(bind::isFinishing));
    }

    @Test
    public void phoneOfAnotherAccountIsRefused() {
        @SuppressWarnings("unchecked") Map<String, Object>[] rows = new Map[1];
        BindPhoneActivity bind = openBindForm(rows);
        type(bind, R.id.cet_phone, "13800000002");
        idleFor(600);
        tap(bind, bind.getString(R.string.account_get_sms_code));
        assertTrue("refused", idleUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(server.store().lastSmsCode("13800000002", "verify"));
        assertFalse(bind.isFinishing());
    }
}
