/*
 * Runs account deletion from account management. The cancel screen's verify button first launches
 * the safety check. The check's SMS code is read from the store and typed back, and its result is
 * handed to the cancel screen by hand. The same button then reads as log-off. Its confirm dialog
 * must remove the user row, leave no row with the phone and end the app's session.
 */
package com.prilanor.android.module.account.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testkit.AppTestKit.idleFor;
import static testkit.AppTestKit.idleUntil;
import static testkit.AppTestKit.tap;
import static testkit.AppTestKit.type;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.prilanor.android.module.account.AccountPaths;
import com.prilanor.android.module.account.R;
import com.prilanor.android.module.config.AccountService;
import com.selvinor.SelneLio.model.Muser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * Mine -> 设置 -> 账号管理 -> 注销账号: the safety check (SMS code to the account's phone) hands the
 * code back, the log-off confirm deletes the account on the server and signs the app out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountCancelTest {
    /**
     * One number is used for signing in, on the safety form, and for looking up both the code and
     * the user row.
     */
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

    @Test
    public void cancelsAccountAfterSafetyCheck() {
        Muser me = AppTestKit.signIn(server, PHONE);
        AccountManageActivity manage = AccountPaths.openAccountManage(AppTestKit.startApp());
        tap(manage, manage.getString(R.string.account_manage_cancel));
        AccountCancelActivity cancel = AppTestKit.follow(manage, AccountCancelActivity.class);
        TextView verify = cancel.findViewById(R.id.tvVerify);
        // Before the check the button reads as verify; the same view is read again once the result
        // is delivered.
        assertEquals(cancel.getString(R.string.account_btn_verify), verify.getText().toString());

        idleFor(600);
        tap(cancel, R.id.tvVerify);
        // The request is peeked before follow so that the same intent can be passed back with the
        // result once the check finishes.
        Intent request = shadowOf(cancel).peekNextStartedActivity();
        SafetyVerifyActivity safety = AppTestKit.follow(cancel, SafetyVerifyActivity.class);
        type(safety, R.id.cetPhone, PHONE);
        idleFor(600);
        tap(safety, safety.getString(R.string.account_get_sms_code));
        // The code is looked up by phone and the purpose cancel; the poll waits until the server
        // has recorded one.
        assertTrue("code sent", idleUntil(() -> server.store().lastSmsCode(PHONE, "cancel") != null));
        type(safety, R.id.cetSmsCode, server.store().lastSmsCode(PHONE, "cancel"));
        idleFor(600);
        tap(safety, safety.getString(R.string.next_step));
        // The safety screen finishing is taken as the sign that the code was accepted.
        assertTrue("code checked", idleUntil(safety::isFinishing));
        // A passed check says nothing of failure
        assertFalse(ShadowToast.showedToast(safety.getString(R.string.account_safe_verify_failure)));
        // Robolectric does not deliver activity results by itself, so the safety screen's result
        // code and intent are given to the cancel screen together with the original request.
        shadowOf(cancel).receiveResult(request, shadowOf(safety).getResultCode(), shadowOf(safety).getResultIntent());
        idleFor(300);
        // The delivered result turns the button's text from verify to log-off.
        assertEquals(cancel.getString(R.string.account_btn_logoff), verify.getText().toString());

        // Cleared so that the latest dialog after the second tap is the confirm that tap opened.
        ShadowDialog.reset();
        idleFor(600);
        tap(cancel, R.id.tvVerify);
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.btn_yes));
        assertTrue("account deleted", idleUntil(() -> server.store().byId("users", me.id) == null));
        // Checked by phone as well as by id, so no user row with this number may remain.
        assertNull(server.store().find("users", "mobilePhoneNumber", PHONE));
        assertTrue("signed out", idleUntil(() -> !AccountService.INSTANCE.isLogin()));
    }
}
