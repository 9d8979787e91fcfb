/*
 * Seeds a signed auto-renew agreement for the signed-in user, opens the VIP tab of the recharge
 * page, and cancels the agreement through its confirm dialog. Success means three things: the
 * stored agreement's status becomes canceled, the auto-renew block is GONE, and the
 * pay_cancel_auto_renew_success toast shows.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.module.api.PaymentFrom;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.module.userinfo.fragment.VipRechargeFragment;
import com.selvinor.SelneLio.module.userinfo.ui.VipCoinRechargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;
import testkit.AppTestKit;

/** A user with a signed auto-renew agreement cancels it from the VIP recharge page. */
@RunWith(RobolectricTestRunner.class)
public class CancelAutoRenewTest {
    private StubServer server;
    private Muser me;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        me = AppTestKit.signIn(server, "13900000014");
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    /**
     * Opens the page directly, as VipCoinRechargeTest.open does. When no VIP tab is attached it
     * fails with an AssertionError instead of returning null.
     */
    private VipRechargeFragment openVipTab() {
        ActivityBase home = AppTestKit.startApp();
        VipCoinRechargeActivity.start(home, PaymentFrom.TYPE_VIP_MINE, 0);
        VipCoinRechargeActivity page = AppTestKit.follow(home, VipCoinRechargeActivity.class);
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof VipRechargeFragment) return (VipRechargeFragment) f;
        }
        throw new AssertionError("no VIP tab");
    }

    @Test
    public void cancelEndsTheAgreementOnTheServer() {
        // The test keeps this map so its status can be polled after the cancel. The block must
        // name the vip_month_auto goods as 连续包月.
        Map<String, Object> agreement = Store.map("userId", me.id, "goodsId", "vip_month_auto", "status", "signed", "agreementNo", "AG1");
        server.store().table("agreements").add(agreement);
        VipRechargeFragment tab = openVipTab();
        View root = tab.getView();
        View renewBlock = root.findViewById(R.id.layoutAutoRenew);
        assertTrue("auto-renew shown", AppTestKit.idleUntil(() -> renewBlock.getVisibility() == View.VISIBLE));
        assertEquals("连续包月", ((TextView) root.findViewById(R.id.tvAutoRenewName)).getText().toString());

        ShadowDialog.reset();
        AppTestKit.tap(root.findViewById(R.id.tvCancelAutoRenew));
        AppTestKit.idleFor(300);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull("cancel dialog", confirm);
        // Only checks that the confirm text contains 15; the seeded agreement itself carries no
        // amount.
        assertTrue(((TextView) confirm.findViewById(R.id.tvContent)).getText().toString().contains("15"));
        AppTestKit.tap(confirm.findViewById(R.id.tvConfirm));

        assertTrue("agreement cancelled", AppTestKit.idleUntil(() -> "canceled".equals(agreement.get("status"))));
        // Its result is not asserted; the assertEquals after the toast check still fails if the
        // block never hides.
        AppTestKit.idleUntil(() -> renewBlock.getVisibility() == View.GONE);
        assertEquals(tab.getString(R.string.pay_cancel_auto_renew_success), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, renewBlock.getVisibility());
    }
}
