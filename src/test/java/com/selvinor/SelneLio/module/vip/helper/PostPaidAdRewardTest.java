/*
 * Drives a paid template from the home list into its maker and pays for it with coins from the
 * post-paid dialog. setUp gives the user 40 coins before sign-in, and servePaidTemplate marks the
 * topic as 10-coin goods that a reward ad may unlock. The test grants storage permissions,
 * registers free space, opens the template's page and taps make to reach FragmentTplV2 inside
 * MediaModule. Tapping the save action must show a dialog with coin and ad buttons and the
 * balance. Paying with coins must make a succeeded order, leave 30 coins and stop the maker
 * asking.
 */
package com.selvinor.SelneLio.module.vip.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.widget.TextView;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.video.VideoMergeActivity;
import com.selvinor.module.tpl.v2.rect.FragmentTplV2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.util.Map;

import selnelio.medialib.MediaModule;
import stubserver.Store;
import stubserver.StubServer;
import testkit.AppTestKit;
import testkit.HomeList;

/**
 * A paid template that a reward ad may unlock (10 coins or an ad, paid after making): 存草稿 in its maker asks
 * with the post-paid dialog, and the user pays it with coins.
 */
@RunWith(RobolectricTestRunner.class)
public class PostPaidAdRewardTest {
    private static final String TOPIC = "6a0000000000000000000101";
    private static final String PHONE = "13800000001";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        // Found by phone number, because the coins are set before sign-in returns the user.
        server.store().find("users", "mobilePhoneNumber", PHONE).put("coin", 40);
        AppTestKit.signIn(server, PHONE);
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    /** The template as the server serves a paid one (10 coins) that a reward ad may unlock (its package the server's own). */
    private void servePaidTemplate() throws Exception {
        Map<String, Object> row = server.store().byId("topics", TOPIC);
        row.put("isGoods", 1);
        row.put("isAdReward", "1");
        row.put("coinPrice", 10);
        row.put("goods", Store.map("id", "goods_101", "name", "旅行回忆录", "coinPrice", 10, "vipPrice", 10));
    }

    /**
     * Searches every dialog shown since the last reset and returns the first one still showing
     * that contains the view id, or null. Unlike getLatestDialog, it still finds the dialog when a
     * later one was opened on top.
     */
    private static Dialog showing(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        return null;
    }

    @Test
    public void paidTemplateSavedAsksThenPaidWithCoins() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        servePaidTemplate();
        MainFrameActivity main = AppTestKit.startApp();
        // Registers 1,000,000 blocks with 500,000 free and available for the app's external files
        // dir, so a free-space check there sees room.
        ShadowStatFs.registerStats(main.getExternalFilesDir(null), 1_000_000, 500_000, 500_000);
        HomeList.tap(main, t -> TOPIC.equals(t.id));
        VideoMergeActivity detail = AppTestKit.follow(main, VideoMergeActivity.class);
        assertTrue(AppTestKit.idleUntil(() -> detail.findViewById(R.id.btnMake).isShown()));
        AppTestKit.afterClickInterval();
        AppTestKit.click(detail, R.id.btnMake);
        // Waits until the detail page has started an activity, which follow then takes up as
        // MediaModule.
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null));
        MediaModule module = AppTestKit.follow(detail, MediaModule.class);
        FragmentTplV2[] maker = new FragmentTplV2[1];
        // maker[0] is assigned inside the condition, so the fragment found on the passing poll is
        // kept; a non-null thumbAdapter marks the maker as ready.
        assertTrue(AppTestKit.idleUntil(() -> (maker[0] = AppTestKit.shown(module, FragmentTplV2.class)) != null && maker[0].thumbAdapter != null));
        assertTrue("the template asks to be paid", maker[0].tplSaver.needsRewardAd());

        AppTestKit.afterClickInterval();
        ShadowDialog.reset();
        AppTestKit.tap(maker[0].requireView().findViewById(R.id.media_action_bar_btn_3));
        Dialog[] ask = new Dialog[1];
        assertTrue("the post-paid dialog", AppTestKit.idleUntil(() -> (ask[0] = showing(R.id.btn_coin_pay)) != null));
        assertNotNull(ask[0].findViewById(R.id.btn_ad_reward));
        // The 40 here is the balance set in setUp.
        assertEquals("我的金币：40", ((TextView) ask[0].findViewById(R.id.tv_mygold)).getText().toString());

        AppTestKit.tap(ask[0].findViewById(R.id.btn_coin_pay));
        assertTrue("paid and closed", AppTestKit.idleUntil(() -> !ask[0].isShowing()));
        Map<String, Object> order = server.store().find("orders", "goodsId", "goods_101");
        assertNotNull("the order", order);
        assertEquals("succeed", order.get("state"));
        // 40 coins minus the coinPrice of 10 leaves 30, so exactly the template's price was taken.
        assertEquals(30, ((Number) server.store().find("users", "mobilePhoneNumber", PHONE).get("coin")).intValue());
        // Polled because needsRewardAd turns false only after the payment result has reached
        // tplSaver.
        assertTrue("the maker no longer asks", AppTestKit.idleUntil(() -> !maker[0].tplSaver.needsRewardAd()));
        assertFalse(maker[0].requireView().findViewById(R.id.fl_vip_attention).isShown());
    }
}
