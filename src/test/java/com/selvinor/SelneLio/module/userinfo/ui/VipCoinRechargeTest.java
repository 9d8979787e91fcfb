/*
 * Robolectric tests of VipCoinRechargeActivity against the stub server, where setUp starts a
 * server and signs in the same user for every test. One test opens the page directly with no
 * WeChat installed and expects choosing WeChat pay to give a toast and make no order. The others
 * install a WeChat package, reach the page from the Mine tab and choose WeChat in the pay dialog.
 * They hand Ping++'s PaymentActivity result back to the page and expect the order to stay pending,
 * the failure dialog to show and no VIP or coins to be granted. One test removes the goods after
 * listing, so the purchase is refused with no order.
 */
package com.selvinor.SelneLio.module.userinfo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.app.core.ActivityBase;
import testkit.AppTestKit;
import com.prilanor.android.module.api.PaymentFrom;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.NativeUser;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.module.userinfo.fragment.CoinRechargeFragment;
import com.selvinor.SelneLio.module.userinfo.fragment.VipRechargeFragment;
import com.pingplusplus.android.PaymentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;
import widget.click.DebouncedClickListener;

/**
 * The VIP/coin recharge page lists the server's goods; a purchase is never granted unpaid.
 * With WeChat on the phone, a VIP goods (Me -> VIP) and a coin goods (Me -> wallet -> 充值) make their order
 * on the server, the Ping++ stand-in answers unpaid and the purchase ends with the code's failure message.
 */
@RunWith(RobolectricTestRunner.class)
public class VipCoinRechargeTest {
    private StubServer server;
    private com.selvinor.SelneLio.model.Muser me;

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
     * Starts the app and launches the recharge page with the VIP-from-Mine source and 0 as the
     * last argument, skipping the Mine tab. follow then takes up the started activity.
     */
    private VipCoinRechargeActivity open() throws Exception {
        ActivityBase home = AppTestKit.startApp();
        VipCoinRechargeActivity.start(home, PaymentFrom.TYPE_VIP_MINE, 0);
        return AppTestKit.follow(home, VipCoinRechargeActivity.class);
    }

    /**
     * Returns the first attached VipRechargeFragment, or null when there is none; callers assert
     * on the result.
     */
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
        // The count is polled because the goods arrive from the server after the page opens; three
        // rows are expected.
        assertTrue("goods listed", AppTestKit.idleUntil(() -> tab.getGoodsAdapter().getItemCount() == 3));

        // Clears the recorded dialogs, so getLatestDialog below can only return one opened by this
        // tap.
        ShadowDialog.reset();
        AppTestKit.tap(tab.getView().findViewById(R.id.tvRecharge));
        AppTestKit.idleFor(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("pay method chooser", dialog != null && dialog.isShowing() && dialog.findViewById(R.id.rl_wxpay) != null);

        AppTestKit.tap(dialog.findViewById(R.id.rl_wxpay));
        AppTestKit.idleFor(500);
        // The toast shows the wx_payment string while the orders table stays empty, so choosing
        // WeChat without the package stops before any order is made.
        assertEquals(activity.getString(R.string.wx_payment), ShadowToast.getTextOfLatestToast());
        assertTrue("no order without WeChat", server.store().table("orders").isEmpty());
        assertFalse(NativeUser.getInstance().isVip());
    }

    /** WeChat is on this phone; the app starts and the Me tab is shown. */
    private static MainFrameActivity mineTab() {
        // Registers a package with WeChat's name in Robolectric's package manager. This is the
        // only setup difference from the first test, where choosing WeChat made no order.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        MainFrameActivity main = AppTestKit.startApp();
        tap(main, R.id.navMine);
        return main;
    }

    /**
     * Unlike the UserBillActivityTest helper, this one does not wait for the view to show, only a
     * fixed 600 ms.
     */
    private static void tap(android.app.Activity activity, int id) {
        AppTestKit.idleFor(600);
        DebouncedClickListener.enabled = true;
        AppTestKit.click(activity, id);
    }

    /** Picks WeChat in the pay method chooser; the order is made on the server and Ping++'s page answers. */
    private Map<String, Object> payWithWechat(VipCoinRechargeActivity page) {
        // Relies on the caller having reset ShadowDialog and tapped recharge, so the latest dialog
        // is the pay method chooser.
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue("pay method chooser", chooser != null && chooser.isShowing() && chooser.findViewById(R.id.rl_wxpay) != null);
        AppTestKit.tap(chooser.findViewById(R.id.rl_wxpay));
        assertTrue("order made", AppTestKit.idleUntil(() -> !server.store().table("orders").isEmpty()));
        // the screens started so far are listed too; Ping++'s page is the last
        Intent[] charge = new Intent[1];
        // Each poll takes at most one intent off the queue and keeps the last one seen, so the
        // loop drains the earlier ones and stops on the first PaymentActivity intent.
        assertTrue("Ping++ asked to pay", AppTestKit.idleUntil(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
            if (next != null) charge[0] = next.intent;
            return charge[0] != null && PaymentActivity.class.getName().equals(charge[0].getComponent().getClassName());
        }));
        // PaymentActivity is built from the same intent and run through setup. The result code and
        // data it sets are then delivered to the page as if it had returned them.
        PaymentActivity ping = AppTestKit.keep(Robolectric.buildActivity(PaymentActivity.class, charge[0])).setup().get();
        shadowOf(page).receiveResult(charge[0], shadowOf(ping).getResultCode(), shadowOf(ping).getResultIntent());
        // Returns the first order row; these tests seed no orders, so it is the one this purchase
        // made.
        return server.store().table("orders").get(0);
    }

    /** The order is polled on the server (7 times, 2 s apart) before the code's failure message shows. */
    private static boolean failureShown(VipCoinRechargeActivity page) {
        // True once the latest dialog is showing and its texts contain vip_recharge_invalid.
        java.util.function.BooleanSupplier shown = () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing()
                    && AppTestKit.texts(d.getWindow().getDecorView()).contains(page.getString(R.string.vip_recharge_invalid));
        };
        // The second idleUntil runs only if the first returned false, which gives the message a
        // second full wait.
        return AppTestKit.idleUntil(shown) || AppTestKit.idleUntil(shown);
    }

    @Test
    public void vipGoodsBoughtWithWechatEndsUnpaid() {
        MainFrameActivity main = mineTab();
        tap(main, R.id.layoutVip);
        VipCoinRechargeActivity page = AppTestKit.follow(main, VipCoinRechargeActivity.class);
        VipRechargeFragment tab = vipTab(page);
        assertTrue("goods listed", AppTestKit.idleUntil(() -> tab.getGoodsAdapter().getItemCount() == 3));
        // each row shows its price
        String rows = String.join("|", AppTestKit.texts(tab.getView()));
        // The joined texts are the assertion message, so a failure shows what the rows actually
        // rendered.
        assertTrue(rows, rows.contains("¥18") && rows.contains("¥15") && rows.contains("¥168"));
        ShadowDialog.reset();
        AppTestKit.tap(tab.getView().findViewById(R.id.tvRecharge));
        AppTestKit.idleFor(300);

        Map<String, Object> order = payWithWechat(page);
        // No row was tapped, so the order's goodsId shows which goods the page had selected.
        assertEquals("vip_month", order.get("goodsId"));
        assertTrue("ends unpaid with the failure message", failureShown(page));
        // The server records chargeNotified as true, yet the state below stays pending and the
        // user gets no VIP.
        assertEquals("the app told the server of the charge", true, order.get("chargeNotified"));
        assertEquals("pending", order.get("state"));
        assertFalse(NativeUser.getInstance().isVip());
    }

    @Test
    public void goodsGoneFromTheServerIsRefused() {
        MainFrameActivity main = mineTab();
        tap(main, R.id.layoutVip);
        VipCoinRechargeActivity page = AppTestKit.follow(main, VipCoinRechargeActivity.class);
        VipRechargeFragment tab = vipTab(page);
        assertTrue("goods listed", AppTestKit.idleUntil(() -> tab.getGoodsAdapter().getItemCount() == 3));
        // Removed after the list has loaded, so the page still offers vip_month while the server
        // no longer has it.
        server.store().table("goods_vip").removeIf(g -> "vip_month".equals(g.get("id"))); // withdrawn meanwhile
        ShadowDialog.reset();
        AppTestKit.tap(tab.getView().findViewById(R.id.tvRecharge));
        // There is no idle wait between the two taps, so the chooser must already be the latest
        // dialog right after the recharge tap.
        AppTestKit.tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_wxpay));
        // Expects vip_recharge_failure here, a different string from the vip_recharge_invalid
        // expected when a made order stays unpaid.
        assertTrue("the failure message", AppTestKit.idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing()
                    && AppTestKit.texts(d.getWindow().getDecorView()).contains(page.getString(R.string.vip_recharge_failure));
        }));
        assertTrue("no order", server.store().table("orders").isEmpty());
    }

    @Test
    public void coinTabListsTheServersGoodsAndBuyingOneEndsUnpaid() {
        // The balance is set to 40 before the wallet loads, so the coin tab can show it and the
        // end check can see it unchanged.
        server.store().byId("users", me.id).put("coin", 40);
        MainFrameActivity main = mineTab();
        tap(main, R.id.btnWallet);
        WalletActivity wallet = AppTestKit.follow(main, WalletActivity.class);
        tap(wallet, R.id.tvCoinRecharge);
        VipCoinRechargeActivity page = AppTestKit.follow(wallet, VipCoinRechargeActivity.class);
        CoinRechargeFragment tab = AppTestKit.shown(page, CoinRechargeFragment.class);
        assertNotNull("coin tab shown", tab);
        RecyclerView list = tab.getView().findViewById(R.id.rvCoin);
        // Waits for three laid-out children, not just adapter items, because the first child is
        // tapped below.
        assertTrue("coin goods listed", AppTestKit.idleUntil(() -> list.getChildCount() == 3));
        assertTrue(((TextView) tab.getView().findViewById(R.id.tvCoinCount)).getText().toString().contains("40"));
        assertTrue(AppTestKit.texts(list).contains("300金币"));

        ShadowDialog.reset();
        // Tapping the first coin row opens the pay chooser itself; its order's goodsId is checked
        // to be coin_60.
        AppTestKit.tap(list.getChildAt(0));
        AppTestKit.idleFor(300);
        Map<String, Object> order = payWithWechat(page);
        assertEquals("coin_60", order.get("goodsId"));
        assertTrue("ends unpaid with the failure message", failureShown(page));
        assertEquals("pending", order.get("state"));
        // The balance stays at 40, since the coin order was never paid.
        assertEquals(40, ((Number) server.store().byId("users", me.id).get("coin")).intValue());
    }
}
