/*
 * Checks that the withdraw gate refreshes when the user comes back from the verify page. The test
 * opens the gate on the received gifts page while the user is still unverified and taps the verify
 * row. It follows the started ActInternalBrowser, marks the user passed in the store, finishes the
 * browser, and hands its result back to the gifts activity. The gate that is already on screen
 * must then show the verify row met and commit enabled. The order matters: the store changes
 * before the result is delivered, so the second real-name query reads passed.
 */
package com.prilanor.android.module.micchat.gifts;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.prilanor.android.module.config.ConfigService;
import com.prilanor.android.module.webview.ui.ActInternalBrowser;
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

import stubserver.StubServer;
import testkit.AppTestKit;
import widget.click.DebouncedClickListener;

/**
 * The withdraw gate's verify row opens the verify web page (config authenUrl) in the in-app browser; when the user
 * closes it, the gate asks the server for the real-name state again and, now verified, shows both rows met.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawVerifyReturnTest {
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
    public void closingVerifyPageRefreshesGate() {
        Muser me = AppTestKit.signIn(server, "13800000001");
        server.store().doc("configs").put("authenUrl", server.baseUrl() + "h5/real_name.html");
        MainFrameActivity main = AppTestKit.startApp();
        WalletActivity wallet = AppTestKit.open(main, WalletActivity.class);
        AppTestKit.idleFor(600);
        DebouncedClickListener.enabled = true;
        AppTestKit.click(wallet, R.id.tvBeanCash);
        WithDrawCashActivity gifts = AppTestKit.follow(wallet, WithDrawCashActivity.class);
        // Waits until authenUrl is loaded, so the verify row opens the server's page rather than a
        // default.
        assertTrue("config read", AppTestKit.idleUntil(() -> ConfigService.INSTANCE.getConfig().authenUrl.endsWith("real_name.html")));
        AppTestKit.idleFor(600);
        DebouncedClickListener.enabled = true;
        AppTestKit.tap(gifts.findViewById(R.id.tv_withdraw));
        Dialog[] gate = new Dialog[1];
        assertTrue("gate shown", AppTestKit.idleUntil(() -> (gate[0] = ReceivedGiftsTest.withdrawGate()) != null));
        // The seeded user starts unverified, so the row is open before the round trip.
        assertTrue("verify row open", gate[0].findViewById(R.id.tv_anchor_auth).isEnabled());
        AppTestKit.idleFor(600);
        DebouncedClickListener.enabled = true;
        AppTestKit.tap(gate[0].findViewById(R.id.tv_anchor_auth));
        // peek leaves the intent queued for follow, and the same intent is kept as the request
        // that receiveResult answers.
        Intent request = shadowOf(gifts).peekNextStartedActivity();
        ActInternalBrowser browser = AppTestKit.follow(gifts, ActInternalBrowser.class);

        // Changed while the browser is open and before it closes, so only the query made after the
        // return can see passed.
        server.store().byId("users", me.id).put("realNameStatus", "passed");
        browser.finish();
        // Robolectric does not route a finished activity's result back by itself; receiveResult
        // delivers the browser's result code and intent to the gifts activity's onActivityResult.
        shadowOf(gifts).receiveResult(request, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
        // The same dialog object must update in place; no new gate is looked up.
        assertTrue("verify row met", AppTestKit.idleUntil(() -> !gate[0].findViewById(R.id.tv_anchor_auth).isEnabled()));
        assertTrue("commit on", gate[0].findViewById(R.id.tv_commit).isEnabled());
    }
}
