package com.prilanor.android.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.prilanor.android.module.config.AccountService;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.module.vip.dialog.RechargeDialog;
import com.selvinor.SelneLio.video.VideoMergeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;
import testkit.AppTestKit;
import testkit.HomeList;

/**
 * A paid template from the template detail: bought with coins, or the pay wall when coins are short.
 * The detail page fetches the full record of the page shown (isDetail), then "make" runs the purchase check.
 */
@RunWith(RobolectricTestRunner.class)
public class TplPayTest {
    private StubServer server;
    private Muser me;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        // every template of the server costs 30 coins (20 for VIPs)
        for (Map<String, Object> topic : server.store().table("topics")) {
            topic.put("isGoods", 1);
            topic.put("coinPrice", 30);
            topic.put("vipPrice", 20);
            topic.put("goods", Store.map("id", "goods_" + topic.get("id"), "name", topic.get("name"), "coinPrice", 30, "vipPrice", 20));
        }
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    /** The signed-in user with the given coins opens the first template of the home list and taps "make". */
    private VideoMergeActivity tapMake(int coins) {
        me = AppTestKit.signIn(server, "13800000001");
        server.store().byId("users", me.id).put("coin", coins);
        MainFrameActivity main = AppTestKit.startApp();
        // the first template's card
        HomeList.tap(main, t -> true);
        AppTestKit.idleFor(300);
        VideoMergeActivity detail = AppTestKit.follow(main, VideoMergeActivity.class);
        AppTestKit.idleFor(500);
        ShadowDialog.reset();
        AppTestKit.click(detail, R.id.btnMake);
        AppTestKit.idleFor(500);
        return detail;
    }

    @Test
    public void paidTemplateIsBoughtWithCoins() {
        tapMake(100);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue("template pay dialog", pay != null && pay.isShowing() && pay.findViewById(R.id.btn_pay) != null);
        assertTrue(((TextView) pay.findViewById(R.id.tv_gold)).getText().toString().contains("30"));
        assertTrue(((TextView) pay.findViewById(R.id.tv_mygold)).getText().toString().contains("100"));

        AppTestKit.tap(pay.findViewById(R.id.btn_pay));
        Map<String, Object> user = server.store().byId("users", me.id);
        Map<?, ?>[] order = new Map<?, ?>[1];
        assertTrue("coins taken, order made", AppTestKit.idleUntil(() -> Long.valueOf(70).equals(user.get("coin"))
                && (order[0] = server.store().find("orders", "userId", me.id)) != null));
        assertEquals("succeed", order[0].get("state"));
        assertTrue("dialog closed", AppTestKit.idleUntil(() -> !pay.isShowing()));
        assertTrue("wallet reloaded", AppTestKit.idleUntil(() -> AccountService.INSTANCE.getAccount().coin == 70));
    }

    @Test
    public void tooFewCoinsOpensThePayWallAndNothingIsBought() {
        VideoMergeActivity detail = tapMake(10);
        // the detail page's fragment shows it (its own fragment manager)
        RechargeDialog[] wall = new RechargeDialog[1];
        assertTrue("pay wall", AppTestKit.idleUntil(() -> (wall[0] = AppTestKit.shown(detail, RechargeDialog.class)) != null
                && wall[0].getView() != null));
        // the coin tab first (the template costs coins), then the VIP tab
        assertEquals(2, wall[0].pagerAdapter.getCount());
        assertTrue("no order", server.store().table("orders").isEmpty());
        assertEquals(Long.valueOf(10), Long.valueOf(((Number) server.store().byId("users", me.id).get("coin")).longValue()));
    }
}
