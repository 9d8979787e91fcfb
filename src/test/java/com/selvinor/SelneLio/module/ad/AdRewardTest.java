package com.selvinor.SelneLio.module.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.content.Intent;

import com.prilanor.android.app.core.ActivityBase;
import testkit.AppTestKit;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.Muser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.route.action.AdRouteHandler;
import app.route.action.RewardLimitAction;
import stubserver.StubServer;

/** Issue 9 job 4: coins for a reward ad (route ad/reward): the ad stand-in has no fill, so no coins are given. */
@RunWith(RobolectricTestRunner.class)
public class AdRewardTest {
    private StubServer server;
    private Muser me;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        me = AppTestKit.signIn(server, "13900000015");
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    /** The dialog now showing that holds the view id, or null. */
    private static Dialog showing(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        return null;
    }

    private ActivityBase askForReward() throws Exception {
        ActivityBase home = AppTestKit.startApp();
        shadowOf(home).getNextStartedActivity();
        ShadowDialog.reset();
        new RewardLimitAction(new AdRouteHandler(), home).run();
        AppTestKit.idleUntil(() -> showing(R.id.iv_close) != null);
        return home;
    }

    /**
     * A build with the ad platform's app id (the release build sets it; AdIdResolver reads the manifest's meta-data
     * first): then the reward ad is asked of the Pangle SDK, whose stand-in has no fill.
     */
    private static void buildWithAdIds() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        if (info.metaData == null) info.metaData = new Bundle();
        info.metaData.putString("ttId", "5000001");
    }

    @Test
    public void noAdFillGivesNoCoins() throws Exception {
        buildWithAdIds();
        ActivityBase home = askForReward();
        Dialog allow = showing(R.id.tv_start_play);
        assertNotNull("allow dialog", allow);

        AppTestKit.tap(allow.findViewById(R.id.tv_start_play));
        AppTestKit.idleFor(1000);
        assertFalse(allow.isShowing());
        assertEquals(home.getString(R.string.pay_view_ad_get_coin_failure), ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNull("no coin page without an ad", next);
    }

    @Test
    public void dailyLimitShowsTheLimitDialog() throws Exception {
        server.store().doc("reward_ad_watched").put(me.id, 5);
        askForReward();
        assertNotNull("limit dialog", showing(R.id.iv_close));
        assertNull("no allow dialog", showing(R.id.tv_start_play));
    }
}
