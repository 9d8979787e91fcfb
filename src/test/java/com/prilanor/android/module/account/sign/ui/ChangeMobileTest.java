/*
 * Walks the change-phone flow in two stages. The owner screen sends a code to the current phone,
 * stored under owner, and moves on once it starts the next screen. The second screen takes the new
 * number and its code, stored under change, and completes. The account's row, found by id, must
 * then hold the new number.
 */
package com.prilanor.android.module.account.sign.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testkit.AppTestKit.idleFor;
import static testkit.AppTestKit.idleUntil;
import static testkit.AppTestKit.tap;
import static testkit.AppTestKit.type;

import android.app.Activity;

import com.prilanor.android.module.account.AccountPaths;
import com.prilanor.android.module.account.R;
import com.prilanor.android.module.account.manager.AccountManageActivity;
import com.selvinor.SelneLio.model.Muser;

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
 * Mine -> 设置 -> 账号管理 -> 更换手机号: the old phone's owner code, then the new phone's code; the
 * account's phone on the server is the new one.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeMobileTest {
    /**
     * OLD is the signed-in account's phone and receives the owner code; NEW receives the change
     * code and must end up on the row.
     */
    private static final String OLD = "13800000001";
    private static final String NEW = "13955550002";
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
     * True once the screen has asked to start another; peeking leaves the intent for follow to
     * take.
     */
    private static boolean started(Activity a) {
        return Shadows.shadowOf(a).peekNextStartedActivity() != null;
    }

    @Test
    public void changesPhoneWithBothCodes() {
        Muser me = AppTestKit.signIn(server, OLD);
        AccountManageActivity manage = AccountPaths.openAccountManage(AppTestKit.startApp());
        tap(manage, manage.getString(R.string.account_manage_change_phone));
        ChangeMobileActivity owner = AppTestKit.follow(manage, ChangeMobileActivity.class);
        idleFor(600);
        // No number is typed on the owner screen; the code goes to the account's own phone, which
        // is looked up below.
        tap(owner, owner.getString(R.string.account_get_sms_code));
        assertTrue("owner code sent", idleUntil(() -> server.store().lastSmsCode(OLD, "owner") != null));
        type(owner, R.id.cet_sms_code, server.store().lastSmsCode(OLD, "owner"));
        idleFor(600);
        tap(owner, owner.getString(R.string.next_step));
        // The next screen starting is the only signal in this test that the owner code was
        // accepted.
        assertTrue("owner checked", idleUntil(() -> started(owner)));
        ChangeMobile2NewMobActivity next = AppTestKit.follow(owner, ChangeMobile2NewMobActivity.class);
        type(next, R.id.cet_phone, NEW);
        idleFor(600);
        tap(next, next.getString(R.string.account_get_sms_code));
        assertTrue("new phone code sent", idleUntil(() -> server.store().lastSmsCode(NEW, "change") != null));
        type(next, R.id.cet_sms_code, server.store().lastSmsCode(NEW, "change"));
        idleFor(600);
        tap(next, next.getString(R.string.complete));
        // Looked up by id rather than by phone, since the phone is the field that changes.
        Map<String, Object> row = server.store().byId("users", me.id);
        assertTrue("phone changed", idleUntil(() -> NEW.equals(row.get("mobilePhoneNumber"))));
        // Repeats the polled condition as a direct equality, so a failure shows the number
        // actually stored.
        assertEquals(NEW, row.get("mobilePhoneNumber"));
    }
}
