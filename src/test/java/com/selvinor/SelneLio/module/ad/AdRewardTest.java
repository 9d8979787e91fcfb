package com.selvinor.SelneLio.module.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.app.core.ActivityBase;
import testkit.AppTestKit;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Coins for a reward ad (route ad/reward, from a home banner that links to it): the ad stand-in has no
 * fill, so no coins are given; past the day's limit the limit dialog shows (both dialogs read).
 */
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

    /** The home's banners link to the reward ad (route ad/reward), as the server's banners may; the user taps one. */
    private ActivityBase askForReward() throws Exception {
        for (java.util.Map<String, Object> banner : server.store().table("ads")) banner.put("linkUrl", "selnelio://selnelio.cc/ad/reward");
        MainFrameActivity home = AppTestKit.startApp();
        shadowOf(home).getNextStartedActivity();
        ShadowDialog.reset();
        RecyclerView banners = AppTestKit.views(home.findViewById(R.id.bannerList), RecyclerView.class).get(0);
        assertTrue("banners shown", AppTestKit.idleUntil(() -> banners.getChildCount() > 0 && banners.getChildAt(0).isShown()));
        AppTestKit.afterClickInterval();
        AppTestKit.tap(banners.getChildAt(0));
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
        Dialog limit = showing(R.id.iv_close);
        assertNotNull("limit dialog", limit);
        assertNull("no allow dialog", showing(R.id.tv_start_play));
        AppTestKit.tap(limit.findViewById(R.id.iv_close));
        assertFalse("closed", limit.isShowing());
    }
}
