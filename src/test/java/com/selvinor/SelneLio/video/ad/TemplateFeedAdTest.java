package com.selvinor.SelneLio.video.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.transition.Transition;

import com.selvinor.SelneLio.model.VideoMerge;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.video.VideoMergeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import testkit.AppTestKit;
import testkit.HomeList;

/**
 * Feed ads: the template detail opened from the home list asks the ad platforms (Pangle, then GDT)
 * for video ads between the templates of a signed-in user without VIP; the stand-ins have no fill, so the pager
 * holds templates only.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateFeedAdTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        AppTestKit.signIn(server, "13800000001");
        // a build with the ad platforms' app ids (the release build sets them in the manifest's meta-data)
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        if (info.metaData == null) info.metaData = new Bundle();
        info.metaData.putString("ttId", "5000001");
        info.metaData.putString("gdtId", "1100000001");
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    @Test
    public void noFillLeavesOnlyTemplatesInTheDetailPager() {
        MainFrameActivity main = AppTestKit.startApp();
        // the first template's card
        HomeList.tap(main, t -> true);
        AppTestKit.idleFor(300);
        VideoMergeActivity detail = AppTestKit.follow(main, VideoMergeActivity.class);
        // the detail opens with a shared-element enter transition, and its page set-up (ad set-up included) runs when
        // that transition ends; Robolectric runs no window transitions, so the test ends it as the platform would
        Transition enter = detail.getWindow().getSharedElementEnterTransition();
        List<Transition.TransitionListener> listeners = new ArrayList<>(ReflectionHelpers.getField(enter, "mListeners"));
        for (Transition.TransitionListener l : listeners) l.onTransitionEnd(enter);
        // the ad set-up runs 500 ms after the page opens
        assertTrue("ads asked for", AppTestKit.idleUntil(() -> detail.fragment.getAdapter().getAdManager() != null
                && detail.fragment.getAdapter().getAdManager().getAdController().isInitialized()));
        AppTestKit.idleFor(1000);
        VideoMergeAdManager ads = detail.fragment.getAdapter().getAdManager();
        assertNotNull(ads);
        assertTrue("no ad filled", ads.getVideos().isEmpty());
        for (Object item : com.prilanor.android.data.KeyValuePair.getValues(detail.fragment.getAdapter().items)) {
            assertFalse("no ad page", ((VideoMerge) item).isThirdVideoAd());
            assertTrue(((VideoMerge) item).isTopic());
        }
    }
}
