/*
 * Seeds two orders for the signed-in user, one in state succeed paid with coin and one pending. It
 * then walks Mine -> wallet -> coin recharge -> bill icon, reaching each activity with the local
 * click helper and AppTestKit.follow. The bill page must list the succeeded order's goodsId text
 * and leave out the pending one's.
 */
package com.selvinor.SelneLio.module.userinfo.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServer;
import testkit.AppTestKit;
import widget.click.DebouncedClickListener;

/**
 * The coin bill: Mine -> wallet -> recharge -> the bill icon opens the bill pages (pay record first,
 * checkout/history/purchase|charge|giving), which list the user's paid order and not the unpaid one.
 */
@RunWith(RobolectricTestRunner.class)
public class UserBillActivityTest {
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
     * Waits until the view exists and is shown, then a further 600 ms, and only then enables the
     * debounced listener and clicks. Every step after the Mine tab goes through this helper.
     */
    private static void click(Activity a, int id) {
        AppTestKit.idleUntil(() -> a.findViewById(id) != null && a.findViewById(id).isShown());
        AppTestKit.idleFor(600);
        DebouncedClickListener.enabled = true;
        AppTestKit.click(a, id);
    }

    @Test
    public void billListsPaidOrders() {
        Muser me = AppTestKit.signIn(server, "13800000001");
        server.store().table("orders").add(Store.map("orderNo", "SN910001", "type", "topic", "goodsId", "账单模板甲",
                "userId", me.id, "price", "6", "coinNumber", 60, "state", "succeed", "channel", "coin",
                "createdAt", "2026-12-10 10:00:00"));
        server.store().table("orders").add(Store.map("orderNo", "SN910002", "type", "topic", "goodsId", "未付模板乙",
                "userId", me.id, "price", "6", "coinNumber", 60, "state", "pending", "channel", "wx",
                "createdAt", "2026-12-11 10:00:00"));

        MainFrameActivity main = AppTestKit.startApp();
        AppTestKit.click(main, R.id.navMine);
        click(main, R.id.btnWallet);
        WalletActivity wallet = AppTestKit.follow(main, WalletActivity.class);
        click(wallet, R.id.tvCoinRecharge);
        VipCoinRechargeActivity recharge = AppTestKit.follow(wallet, VipCoinRechargeActivity.class);
        click(recharge, R.id.ivBill);
        UserBillActivity bill = AppTestKit.follow(recharge, UserBillActivity.class);

        View root = bill.getWindow().getDecorView();
        assertTrue("paid order listed", AppTestKit.idleUntil(() -> AppTestKit.texts(root).contains("账单模板甲")));
        // Not polled: it is checked once, right after the paid order's text has appeared.
        assertTrue("unpaid order not listed", !AppTestKit.texts(root).contains("未付模板乙"));
    }
}
