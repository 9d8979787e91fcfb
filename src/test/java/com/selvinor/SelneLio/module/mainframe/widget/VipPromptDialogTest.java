/*
 * Signs a user in, marks that user as a VIP in the server's user store with a term ending a week
 * from now, then starts the app and waits for the renewal prompt dialog to show. Tapping the
 * prompt's charge view must open the recharge page and close the dialog. The user record is
 * changed before startApp, and the test relies on that order so that the app's first load sees a
 * VIP whose term is ending.
 */
package com.selvinor.SelneLio.module.mainframe.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.module.userinfo.ui.VipCoinRechargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;
import testkit.AppTestKit;

/** A VIP whose term ends in 7 days is prompted at the app's start; 立即续费 opens the VIP page. */
@RunWith(RobolectricTestRunner.class)
public class VipPromptDialogTest {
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
    public void expiringVipIsPromptedAndRenewOpensTheVipPage() {
        Muser me = AppTestKit.signIn(server, "13900000064");
        // The end time is formatted as yyyy-MM-dd HH:mm:ss in the US locale, so its digits do not
        // depend on the host's default locale. Adding 7 days makes it agree with the
        // vipExpiredDays value of 7 put below.
        String ends = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(7)));
        Map<String, Object> user = server.store().byId("users", me.id);
        user.put("isVip", "1");
        user.put("service", new java.util.LinkedHashMap<>(Map.of("vipPassDate", ends, "vipExpiredDays", 7)));

        // Clearing the recorded dialogs first means getLatestDialog below can only return a dialog
        // shown after this app start.
        ShadowDialog.reset();
        MainFrameActivity main = AppTestKit.startApp();
        // A one-slot array lets the lambda keep the dialog it found, since a lambda can only
        // capture effectively final locals.
        Dialog[] prompt = new Dialog[1];
        // The dialog must be showing and must hold the charge view, so a different dialog shown
        // first does not pass the wait.
        assertTrue("prompt shown", AppTestKit.idleUntil(() -> (prompt[0] = ShadowDialog.getLatestDialog()) != null
                && prompt[0].isShowing() && prompt[0].findViewById(R.id.tv_forward_charge) != null));

        AppTestKit.tap(prompt[0].findViewById(R.id.tv_forward_charge));
        AppTestKit.follow(main, VipCoinRechargeActivity.class);
        // This is checked after the recharge page is followed, because the one tap both starts
        // that page and dismisses the prompt.
        assertFalse("closed", prompt[0].isShowing());
    }
}
