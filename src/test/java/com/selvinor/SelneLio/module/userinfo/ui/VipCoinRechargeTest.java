package com.selvinor.SelneLio.module.userinfo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.prilanor.android.app.core.ActivityBase;
import testkit.AppTestKit;
import com.prilanor.android.module.api.PaymentFrom;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.NativeUser;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.module.userinfo.fragment.VipRechargeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Issue 9 job 1: the VIP/coin recharge page lists the server's goods; a purchase is never granted unpaid. */
@RunWith(RobolectricTestRunner.class)
public class VipCoinRechargeTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        AppTestKit.signIn(server, "13900000014");
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    private VipCoinRechargeActivity open() throws Exception {
        ActivityBase home = AppTestKit.startApp();
        VipCoinRechargeActivity.start(home, PaymentFrom.TYPE_VIP_MINE, 0);
        return AppTestKit.follow(home, VipCoinRechargeActivity.class);
    }

    private static VipRechargeFragment vipTab(VipCoinRechargeActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof VipRechargeFragment) return (VipRechargeFragment) f;
        }
        return null;
    }

    @Test
    public void goodsFromServerThenWechatMissingCreatesNoOrder() throws Exception {
        VipCoinRechargeActivity activity = open();
        VipRechargeFragment tab = vipTab(activity);
        assertNotNull("VIP tab shown", tab);
        assertTrue("goods listed", AppTestKit.idleUntil(() -> tab.getGoodsAdapter().getItemCount() == 3));

        ShadowDialog.reset();
        tab.getView().findViewById(R.id.tvRecharge).performClick();
        AppTestKit.idleFor(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("pay method chooser", dialog != null && dialog.isShowing() && dialog.findViewById(R.id.rl_wxpay) != null);

        dialog.findViewById(R.id.rl_wxpay).performClick();
        AppTestKit.idleFor(500);
        assertEquals(activity.getString(R.string.wx_payment), ShadowToast.getTextOfLatestToast());
        assertTrue("no order without WeChat", server.store().table("orders").isEmpty());
        assertFalse(NativeUser.getInstance().isVip());
    }
}
