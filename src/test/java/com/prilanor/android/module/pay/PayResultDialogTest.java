package com.prilanor.android.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.model.NativeUser;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.module.userinfo.fragment.CoinRechargeFragment;
import com.selvinor.SelneLio.module.userinfo.fragment.VipRechargeFragment;
import com.selvinor.SelneLio.module.userinfo.ui.VipCoinRechargeActivity;
import com.selvinor.SelneLio.module.userinfo.ui.WalletActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * The payment's result dialogs. A VIP or coin goods paid with WeChat (the Ping++ stand-in set by the test to
 * answer paid, the server's order marked paid as the pay channel's notice does) ends in the VIP or coin success dialog;
 * a payment cancelled on Ping++'s page ends in the failure message. (PayFailDialog is built by no code of the app.)
 */
@RunWith(RobolectricTestRunner.class)
public class PayResultDialogTest {
    private StubServer server;
    private Muser me;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        me = AppTestKit.signIn(server, "13900000016");
    }

    @After
    public void tearDown() {
        Pingpp.setTestResult("fail");
        AppTestKit.closeAll();
        server.stop();
    }

    /** WeChat is on this phone; the app starts and the Me tab is shown. */
    private static MainFrameActivity mineTab() throws InterruptedException {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        MainFrameActivity main = AppTestKit.startApp();
        tap(main, R.id.navMine);
        return main;
    }

    /** A user's tap on the screen's view of this id, once the app's click throttle takes taps again. */
    private static void tap(Activity activity, int id) throws InterruptedException {
        AppTestKit.afterClickInterval();
        AppTestKit.click(activity, id);
    }

    private static VipRechargeFragment vipTab(VipCoinRechargeActivity page) {
        VipRechargeFragment tab = AppTestKit.shown(page, VipRechargeFragment.class);
        assertNotNull("VIP tab shown", tab);
        assertTrue("goods listed", AppTestKit.idleUntil(() -> tab.getGoodsAdapter().getItemCount() == 3));
        return tab;
    }

    /** Picks WeChat in the pay method chooser: the order is made on the server and Ping++'s page answers. */
    private Map<String, Object> payWithWechat(VipCoinRechargeActivity page) {
        assertTrue("pay method chooser", AppTestKit.idleUntil(() -> showing(R.id.rl_wxpay) != null));
        Dialog chooser = showing(R.id.rl_wxpay);
        AppTestKit.tap(chooser.findViewById(R.id.rl_wxpay));
        assertTrue("order made", AppTestKit.idleUntil(() -> !server.store().table("orders").isEmpty()));
        Intent[] charge = new Intent[1];
        assertTrue("Ping++ asked to pay", AppTestKit.idleUntil(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
            if (next != null) charge[0] = next.intent;
            return charge[0] != null && PaymentActivity.class.getName().equals(charge[0].getComponent().getClassName());
        }));
        PaymentActivity ping = AppTestKit.keep(Robolectric.buildActivity(PaymentActivity.class, charge[0])).setup().get();
        shadowOf(page).receiveResult(charge[0], shadowOf(ping).getResultCode(), shadowOf(ping).getResultIntent());
        return server.store().table("orders").get(0);
    }

    /** What the pay channel's notice does on the server for a paid order: the order succeeds, the buyer gets its goods. */
    private void paidByTheChannel(Map<String, Object> order) {
        Map<String, Object> user = server.store().byId("users", me.id);
        if ("service".equals(order.get("type"))) {
            user.put("isVip", "1");
            user.put("service", Store.map("vipPassDate", "2027-01-20 10:00", "vipExpiredDays", 30));
        } else {
            int coin = user.get("coin") instanceof Number ? ((Number) user.get("coin")).intValue() : 0;
            user.put("coin", coin + ((Number) order.get("coinNumber")).intValue());
        }
        order.put("state", "succeed");
    }

    /** The shown dialog that holds the view id, or null. */
    private static Dialog showing(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        return null;
    }

    @Test
    public void vipPaidShowsTheVipSucceedDialog() throws Exception {
        Pingpp.setTestResult("success");
        MainFrameActivity main = mineTab();
        tap(main, R.id.layoutVip);
        VipCoinRechargeActivity page = AppTestKit.follow(main, VipCoinRechargeActivity.class);
        VipRechargeFragment tab = vipTab(page);
        ShadowDialog.reset();
        AppTestKit.tap(tab.getView().findViewById(R.id.tvRecharge));
        Map<String, Object> order = payWithWechat(page);
        assertEquals("vip_month", order.get("goodsId"));
        paidByTheChannel(order);

        Dialog[] done = new Dialog[1];
        assertTrue("the VIP success dialog", AppTestKit.idleUntil(() -> (done[0] = showing(R.id.tv_vip_date)) != null));
        assertEquals(me.name, ((TextView) done[0].findViewById(R.id.tv_user_name)).getText().toString());
        assertTrue(((TextView) done[0].findViewById(R.id.tv_vip_date)).getText().toString().contains("2027"));
        assertEquals(page.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast());
        assertTrue("the app told the server of the charge", Boolean.TRUE.equals(order.get("chargeNotified")));
        assertTrue(NativeUser.getInstance().isVip());

        AppTestKit.tap(done[0].findViewById(R.id.iv_dismiss));
        assertFalse("closed", done[0].isShowing());
        assertEquals("succeed", order.get("state"));
    }

    @Test
    public void coinsPaidShowTheCoinSucceedDialog() throws Exception {
        server.store().byId("users", me.id).put("coin", 40);
        Pingpp.setTestResult("success");
        MainFrameActivity main = mineTab();
        tap(main, R.id.btnWallet);
        WalletActivity wallet = AppTestKit.follow(main, WalletActivity.class);
        tap(wallet, R.id.tvCoinRecharge);
        VipCoinRechargeActivity page = AppTestKit.follow(wallet, VipCoinRechargeActivity.class);
        CoinRechargeFragment tab = AppTestKit.shown(page, CoinRechargeFragment.class);
        assertNotNull("coin tab shown", tab);
        RecyclerView list = tab.getView().findViewById(R.id.rvCoin);
        assertTrue("coin goods listed", AppTestKit.idleUntil(() -> list.getChildCount() == 3));
        ShadowDialog.reset();
        AppTestKit.tap(list.getChildAt(0));
        Map<String, Object> order = payWithWechat(page);
        assertEquals("coin_60", order.get("goodsId"));
        paidByTheChannel(order);
        // the dialog has no button: it shows the coins got, then closes by itself. Its light turns for ever: with
        // Robolectric's default vsync each frame moves the clock on and is due at once, so one idle of the looper ran
        // the dialog's whole life (shown to closed); frames that wait for the clock keep it to the app's own timing.
        ShadowChoreographer.setPostFrameCallbackDelay(16);
        Dialog[] done = new Dialog[1];
        assertTrue("the coin success dialog shows the coins got", AppTestKit.idleUntil(() -> (done[0] = showing(R.id.tv_coin)) != null
                && "+60".equals(((TextView) done[0].findViewById(R.id.tv_coin)).getText().toString())
                && done[0].findViewById(R.id.tv_coin).getAlpha() == 1f));
        AppTestKit.readWindow();
        assertTrue("closes by itself", AppTestKit.idleUntil(() -> !done[0].isShowing()));
        TextView count = tab.getView().findViewById(R.id.tvCoinCount);
        assertTrue(count.getText().toString(), count.getText().toString().contains("100"));
        assertEquals(100, ((Number) server.store().byId("users", me.id).get("coin")).intValue());
    }

    @Test
    public void paymentCancelledShowsTheFailureMessage() throws Exception {
        Pingpp.setTestResult("cancel");
        MainFrameActivity main = mineTab();
        tap(main, R.id.layoutVip);
        VipCoinRechargeActivity page = AppTestKit.follow(main, VipCoinRechargeActivity.class);
        VipRechargeFragment tab = vipTab(page);
        ShadowDialog.reset();
        AppTestKit.tap(tab.getView().findViewById(R.id.tvRecharge));
        Map<String, Object> order = payWithWechat(page);

        Dialog[] failed = new Dialog[1];
        assertTrue("the failure message", AppTestKit.idleUntil(() -> (failed[0] = showing(R.id.btn_force)) != null
                && AppTestKit.texts(failed[0].getWindow().getDecorView()).contains(page.getString(R.string.vip_recharge_failure))));
        AppTestKit.tap(failed[0].findViewById(R.id.btn_force));
        assertFalse("closed", failed[0].isShowing());
        assertEquals("pending", order.get("state"));
        assertFalse(NativeUser.getInstance().isVip());
    }
}
