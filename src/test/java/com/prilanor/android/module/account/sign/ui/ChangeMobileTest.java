package com.prilanor.android.module.account.sign.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testkit.AppTestKit.idleFor;
import static testkit.AppTestKit.idleUntil;
import static testkit.AppTestKit.type;

import android.app.Activity;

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
import widget.click.DebouncedClickListener;

/**
 * Issue 8 job 6: change phone from account management: the old phone's owner code, then the new phone's code; the
 * account's phone on the server is the new one.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeMobileTest {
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

    private static void click(Activity a, int id) {
        idleFor(600);
        DebouncedClickListener.enabled = true;
        AppTestKit.click(a, id);
    }

    private static boolean started(Activity a) {
        return Shadows.shadowOf(a).peekNextStartedActivity() != null;
    }

    @Test
    public void changesPhoneWithBothCodes() {
        com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity main = AppTestKit.startApp();
        Muser me = AppTestKit.signIn(server, OLD);
        AccountManageActivity manage = AppTestKit.open(main, AccountManageActivity.class);
        click(manage, R.id.rlChangePhone);
        ChangeMobileActivity owner = AppTestKit.follow(manage, ChangeMobileActivity.class);
        click(owner, R.id.tv_resend);
        assertTrue("owner code sent", idleUntil(() -> server.store().lastSmsCode(OLD, "owner") != null));
        type(owner, R.id.cet_sms_code, server.store().lastSmsCode(OLD, "owner"));
        click(owner, R.id.btn_next);
        assertTrue("owner checked", idleUntil(() -> started(owner)));
        ChangeMobile2NewMobActivity next = AppTestKit.follow(owner, ChangeMobile2NewMobActivity.class);
        type(next, R.id.cet_phone, NEW);
        click(next, R.id.tv_resend);
        assertTrue("new phone code sent", idleUntil(() -> server.store().lastSmsCode(NEW, "change") != null));
        type(next, R.id.cet_sms_code, server.store().lastSmsCode(NEW, "change"));
        click(next, R.id.btn_submit);
        Map<String, Object> row = server.store().byId("users", me.id);
        assertTrue("phone changed", idleUntil(() -> NEW.equals(row.get("mobilePhoneNumber"))));
        assertEquals(NEW, row.get("mobilePhoneNumber"));
    }
}
