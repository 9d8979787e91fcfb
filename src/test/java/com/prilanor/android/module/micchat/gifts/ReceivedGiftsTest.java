package com.prilanor.android.module.micchat.gifts;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.module.userinfo.ui.WalletActivity;
import com.selvinor.SelneLio.module.userinfo.ui.WithDrawCashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import stubserver.StubServer;
import testkit.AppTestKit;
import widget.click.DebouncedClickListener;

/**
 * Mine -> wallet -> the bean card's cash button opens the received gifts page with the diamonds
 * the user's gifts brought; 提现 asks the server for the real-name state and shows the withdraw gate (not verified:
 * the verify row open); 兑换金币 shows the exchange dialog, which goes away when its animation ends.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceivedGiftsTest {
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
    public void walletOpensDiamondsAndWithdrawGate() throws Exception {
        Muser me = AppTestKit.signIn(server, "13800000001");
        server.store().table("live_gifts").add(Store.map("liveId", "6a0000000000000000000001", "fromUserId",
                "5f0000000000000000000002", "toUserId", me.id, "giftId", "1", "count", 1, "diamond", 15));
        MainFrameActivity main = AppTestKit.startApp();
        AppTestKit.click(main, R.id.navMine);
        AppTestKit.idleFor(600);
        DebouncedClickListener.enabled = true;
        AppTestKit.click(main, R.id.btnWallet);
        WalletActivity wallet = AppTestKit.follow(main, WalletActivity.class);
        AppTestKit.idleFor(600);
        DebouncedClickListener.enabled = true;
        AppTestKit.click(wallet, R.id.tvBeanCash);
        WithDrawCashActivity gifts = AppTestKit.follow(wallet, WithDrawCashActivity.class);

        TextView diamonds = gifts.findViewById(R.id.tv_gifts_masonry);
        assertTrue("diamonds shown", AppTestKit.idleUntil(() -> "15钻石".contentEquals(diamonds.getText())));
        assertTrue(gifts.findViewById(R.id.cv_gifts_normal).getVisibility() == View.VISIBLE);

        AppTestKit.idleFor(600);
        DebouncedClickListener.enabled = true;
        AppTestKit.tap(gifts.findViewById(R.id.tv_withdraw));
        Dialog[] gate = new Dialog[1];
        assertTrue("withdraw gate shown", AppTestKit.idleUntil(() -> (gate[0] = withdrawGate()) != null));
        assertTrue("verify row open", gate[0].findViewById(R.id.tv_anchor_auth).isEnabled());
        // The gate's buttons carry their words
        assertTrue("labelled", AppTestKit.texts(gate[0].getWindow().getDecorView()).containsAll(java.util.List.of("实名认证", "绑定手机号", "去提现")));

        // Back closes the gate; 兑换金币 shows the exchange dialog, which goes away when its animation ends
        // (each time it is tapped)
        gate[0].onBackPressed();
        assertTrue("gate closed", AppTestKit.idleUntil(() -> withdrawGate() == null));
        for (int i = 0; i < 2; i++) {
            AppTestKit.afterClickInterval();
            AppTestKit.tap(gifts, "兑换金币");
            Dialog exchange = ShadowDialog.getLatestDialog();
            View anim = exchange.findViewById(R.id.lottie_exchange_anim);
            assertTrue("exchange shown with its animation", anim != null && anim.getWidth() > 0);
            assertTrue("exchange gone when its animation ends", AppTestKit.idleUntil(() -> !exchange.isShowing()));
        }
        // The back arrow is seen on the title's dark ground, and a finger on it leaves the page
        TextView back = ((com.prilanor.android.view.common.app.TitleBar) gifts.findViewById(R.id.title_bar)).getBack();
        assertTrue("back arrow seen", androidx.core.graphics.ColorUtils.calculateContrast(AppTestKit.drawnColour(back) | 0xFF000000,
                AppTestKit.drawnColour(back, new android.graphics.Rect(0, 0, 1, 1)) | 0xFF000000) >= 3);
        AppTestKit.afterClickInterval();
        AppTestKit.tap(back);
        assertTrue("page left", AppTestKit.idleUntil(gifts::isFinishing));
    }

    /** The shown withdraw gate (GiftsWithdrawDialog's window), or null. */
    static Dialog withdrawGate() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_anchor_auth) != null) return d;
        }
        return null;
    }
}
