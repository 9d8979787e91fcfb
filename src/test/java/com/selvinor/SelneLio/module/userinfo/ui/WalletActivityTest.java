/*
 * Two tests of the coin balance that WalletActivity reads from the server's user row. The first
 * opens the wallet directly and expects tvCoin to show the coin field, not the account cash. The
 * second reaches the wallet from the Mine tab and builds it through an ActivityController so its
 * lifecycle can be driven by hand. It stops the wallet while the recharge page is open, changes
 * the coin field on the server and brings the wallet back. tvCoin must then show the new value.
 */
package com.selvinor.SelneLio.module.userinfo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.Muser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;
import testkit.AppTestKit;
import widget.click.DebouncedClickListener;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

/**
 * The wallet shows the signed-in user's coin balance from user/wallet, and asks for it again each
 * time the user comes back to it (no cache).
 */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {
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
    public void walletShowsCoins() {
        // Here the app starts before sign-in and the row is edited after it; the wallet is opened
        // afterwards, so it reads the edited row.
        com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity main = AppTestKit.startApp();
        Muser me = AppTestKit.signIn(server, "13800000001");
        Map<String, Object> row = server.store().byId("users", me.id);
        row.put("coin", 120); // the coins payments take from; the account keeps the cash
        // The cash 3.50 differs from the coin value 120, so seeing 120 proves the coin field is
        // the one shown.
        row.put("account", Store.map("cash", "3.50"));

        WalletActivity wallet = AppTestKit.open(main, WalletActivity.class);
        TextView coin = wallet.findViewById(R.id.tvCoin);
        assertTrue("balance shown", AppTestKit.idleUntil(() -> "120".contentEquals(coin.getText())));
        assertEquals("120", coin.getText().toString());
    }

    @Test
    public void walletReadsBalanceAgainOnReturn() {
        Muser me = AppTestKit.signIn(server, "13800000001");
        Map<String, Object> row = server.store().byId("users", me.id);
        row.put("coin", 30);
        MainFrameActivity main = AppTestKit.startApp();
        AppTestKit.click(main, R.id.navMine);
        AppTestKit.idleFor(600);
        DebouncedClickListener.enabled = true;
        AppTestKit.click(main, R.id.btnWallet);
        // Built from the intent that main started, rather than followed, which yields a controller
        // for the pause, stop and restart calls below.
        ActivityController<WalletActivity> c = AppTestKit.keep(Robolectric.buildActivity(WalletActivity.class, AppTestKit.next(main))).setup();
        TextView coin = c.get().findViewById(R.id.tvCoin);
        assertTrue("balance shown", AppTestKit.idleUntil(() -> "30".contentEquals(coin.getText())));

        AppTestKit.idleFor(600);
        DebouncedClickListener.enabled = true;
        AppTestKit.click(c.get(), R.id.tvCoinRecharge);
        VipCoinRechargeActivity recharge = AppTestKit.follow(c.get(), VipCoinRechargeActivity.class);
        c.pause().stop();
        row.put("coin", 90); // coins bought meanwhile
        recharge.finish();
        // restart, start, resume replays a return to the wallet; tvCoin can only reach 90 by
        // reading the row again during this.
        c.restart().start().resume();
        assertTrue("balance read again", AppTestKit.idleUntil(() -> "90".contentEquals(coin.getText())));
    }
}
