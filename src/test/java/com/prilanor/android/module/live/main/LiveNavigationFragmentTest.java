/*
 * Adds LiveNavigationFragment directly to the main activity's content view and commits it at once.
 * It then calls requestLiveType(false) as the live tab's first load would, and waits until the tab
 * strip is shown and lists a category name from the server.
 */
package com.prilanor.android.module.live.main;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.prilanor.android.module.micchat.R;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testkit.AppTestKit;

/** The live tab's page fills the tab strip and pager its layout shows. */
@RunWith(RobolectricTestRunner.class)
public class LiveNavigationFragmentTest {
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
    public void theShownTabsNameTheCategories() {
        MainFrameActivity main = AppTestKit.startApp();
        LiveNavigationFragment page = new LiveNavigationFragment();
        // commitNow attaches the fragment synchronously, so requireView works on the next lines.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // the first load, as the live tab (MainLiveFragment) makes it
        page.requestLiveType(false);
        View tabs = page.requireView().findViewById(R.id.tab_live_type);
        // The categories arrive from the stub server, so the check repeats until the strip is
        // shown and holds the voice category.
        assertTrue(AppTestKit.idleUntil(() -> tabs.isShown() && AppTestKit.texts(tabs).contains("语音")));
    }
}
