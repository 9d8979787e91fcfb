package com.selvinor.SelneLio.module.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.prilanor.selnelio.R;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.draft.DraftStore;
import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * The onboarding pages lead to the main frame ("下一页" through to "立即体验", or "跳过") and mark
 * the first start as done. Nothing in the program starts GuideActivity (no caller, route or first-start check names
 * it), so the test opens it through the app's own dispatch from the main frame.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        widget.click.DebouncedClickListener.enabled = true; // static click gate; its reset died with the last test's looper
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    private GuideActivity openGuide() {
        MainFrameActivity main = AppTestKit.startApp();
        GuideActivity guide = AppTestKit.open(main, GuideActivity.class);
        assertEquals(2, ((ViewPager) guide.findViewById(R.id.viewPager)).getAdapter().getCount());
        return guide;
    }

    @Test
    public void nextPagesThenOpenMainFrame() {
        GuideActivity guide = openGuide();
        TextView open = guide.findViewById(R.id.tvOpen);
        AppTestKit.click(guide, R.id.tvOpen);
        assertEquals(1, ((ViewPager) guide.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("立即体验", open.getText().toString());
        assertEquals(View.GONE, guide.findViewById(R.id.tvJump).getVisibility());

        AppTestKit.idleFor(600);
        AppTestKit.click(guide, R.id.tvOpen);
        AppTestKit.follow(guide, MainFrameActivity.class);
        assertTrue(guide.isFinishing());
        assertEquals(Boolean.FALSE, DraftStore.getValue("SP_FIRST_IN_KEY", Boolean.class, true));
    }

    @Test
    public void skipOpensMainFrameAtOnce() {
        GuideActivity guide = openGuide();
        assertFalse(guide.isFinishing());
        AppTestKit.click(guide, R.id.tvJump);
        AppTestKit.follow(guide, MainFrameActivity.class);
        assertTrue(guide.isFinishing());
    }
}
