/*
 * Covers three rules of the received gifts page, each test opening it through openGifts, which
 * goes from the wallet through its bean cash button. With no gifts seeded, the empty card is shown
 * instead of the diamonds card, and the rules dialog opens and closes. A user whose stored
 * realNameStatus is passed finds the withdraw gate's verify row disabled and commit enabled, and
 * committing closes the gate. An unverified user finds commit disabled, and the verify row starts
 * ActInternalBrowser with the configured authenUrl in key_url. The gate dialog is found with
 * ReceivedGiftsTest.withdrawGate.
 */
package com.prilanor.android.module.micchat.gifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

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
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import testkit.AppTestKit;
import widget.click.DebouncedClickListener;

/**
 * The received gifts page's rules: no diamonds -> the empty card instead of the diamonds card; a user whose real
 * name the server has passed (and whose phone is bound) finds both rows of the withdraw gate met and can commit; an
 * unverified one can't commit and is sent to the verify page (config authenUrl).
 */
@RunWith(RobolectricTestRunner.class)
public class ReceivedGiftsRulesTest {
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
     * Opens the wallet from a fresh home screen and follows the activity its cash button starts;
     * callers must have signed in and changed the store first, because the page reads the server
     * as it opens.
     */
    private WithDrawCashActivity openGifts() {
        MainFrameActivity main = AppTestKit.startApp();
        WalletActivity wallet = AppTestKit.open(main, WalletActivity.class);
        // The wallet gets 600 ms of idle time and DebouncedClickListener.enabled is set again
        // before the click, the same pair used before each tap in these tests.
        AppTestKit.idleFor(600);
        DebouncedClickListener.enabled = true;
        AppTestKit.click(wallet, R.id.tvBeanCash);
        return AppTestKit.follow(wallet, WithDrawCashActivity.class);
    }

    @Test
    public void noDiamondsShowsEmptyCard() throws Exception {
        // No live_gifts row is added for this user, so the page has no diamonds to show.
        AppTestKit.signIn(server, "13800000001");
        WithDrawCashActivity gifts = openGifts();
        View none = gifts.findViewById(R.id.cv_gifts_none);
        // Visibility is set only after the server answers, so the empty card is waited for.
        assertTrue("empty card", AppTestKit.idleUntil(() -> none.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, gifts.findViewById(R.id.cv_gifts_normal).getVisibility());

        // 规则说明 shows the rules, and its close closes them
        AppTestKit.afterClickInterval();
        AppTestKit.tap(gifts, "规则说明");
        // The latest dialog is the one the tap just opened; its text is compared with the rule
        // string resource, not with fixed text.
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(AppTestKit.texts(rules.getWindow().getDecorView()).contains(gifts.getString(R.string.mic_gifts_rule_detail)));
        AppTestKit.afterClickInterval();
        AppTestKit.tap(rules.findViewById(R.id.iv_close));
        assertTrue("rules closed", AppTestKit.idleUntil(() -> !rules.isShowing()));
    }

    @Test
    public void verifiedUserPassesWithdrawGate() {
        Muser me = AppTestKit.signIn(server, "13800000001");
        // Set before the page opens, because the gate asks the server for the real-name state when
        // 提现 is tapped.
        server.store().byId("users", me.id).put("realNameStatus", "passed");
        WithDrawCashActivity gifts = openGifts();
        AppTestKit.idleFor(600);
        DebouncedClickListener.enabled = true;
        AppTestKit.tap(gifts.findViewById(R.id.tv_withdraw));
        Dialog[] gate = new Dialog[1];
        // withdrawGate returns the shown dialog that has a tv_anchor_auth view; the array keeps it
        // for the checks that follow.
        assertTrue("gate shown", AppTestKit.idleUntil(() -> (gate[0] = ReceivedGiftsTest.withdrawGate()) != null));
        // A disabled verify row marks that requirement as met, not as unavailable.
        assertFalse("verify row done", gate[0].findViewById(R.id.tv_anchor_auth).isEnabled());
        assertTrue("commit on", gate[0].findViewById(R.id.tv_commit).isEnabled());
        AppTestKit.idleFor(600);
        DebouncedClickListener.enabled = true;
        AppTestKit.tap(gate[0].findViewById(R.id.tv_commit));
        assertTrue("gate closed", AppTestKit.idleUntil(() -> !gate[0].isShowing()));
    }

    @Test
    public void unverifiedUserIsSentToVerifyPage() {
        AppTestKit.signIn(server, "13800000001");
        // The verify URL is served by the stub server, and its exact value is compared with the
        // intent extra at the end.
        server.store().doc("configs").put("authenUrl", server.baseUrl() + "h5/real_name.html");
        WithDrawCashActivity gifts = openGifts();
        // The config is fetched asynchronously; waiting makes sure the verify row opens this URL
        // and not an older one.
        assertTrue("config read", AppTestKit.idleUntil(() -> ConfigService.INSTANCE.getConfig().authenUrl.endsWith("real_name.html")));
        AppTestKit.idleFor(600);
        DebouncedClickListener.enabled = true;
        AppTestKit.tap(gifts.findViewById(R.id.tv_withdraw));
        Dialog[] gate = new Dialog[1];
        assertTrue("gate shown", AppTestKit.idleUntil(() -> (gate[0] = ReceivedGiftsTest.withdrawGate()) != null));
        // realNameStatus is left as seeded, so the gate cannot be committed.
        assertFalse("commit off", gate[0].findViewById(R.id.tv_commit).isEnabled());
        AppTestKit.idleFor(600);
        DebouncedClickListener.enabled = true;
        AppTestKit.tap(gate[0].findViewById(R.id.tv_anchor_auth));
        // next returns the intent the verify row started; the browser is not built, and only its
        // class and key_url are checked.
        Intent verify = AppTestKit.next(gifts);
        assertEquals(ActInternalBrowser.class.getName(), verify.getComponent().getClassName());
        assertEquals(server.baseUrl() + "h5/real_name.html", verify.getStringExtra("key_url"));
    }
}
