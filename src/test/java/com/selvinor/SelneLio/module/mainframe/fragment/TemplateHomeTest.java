/*
 * Starts the app and checks that the Creation tab fills its search hint and category tabs from the
 * stub server. The hint must become one of three known keywords. The pager's page titles must hold
 * six categories in a row, and each category tab's text must start to the right of the previous
 * tab's text once the tab strip is laid out.
 */
package com.selvinor.SelneLio.module.mainframe.fragment;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.module.navigation.fragment.TplVideoNavigationFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testkit.AppTestKit;

/** The "Creation" tab of the main frame loads its search hint and category tabs from stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class TemplateHomeTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
    }

    @After
    public void tearDown() {
        try {
            AppTestKit.closeAll();
        } finally {
            server.stop();
        }
    }

    @Test
    public void creationTabShowsHintAndCategoriesFromServer() {
        MainFrameActivity activity = AppTestKit.startApp();
        MainTplListFragment home = activity.getCreationFragment();
        assertTrue(home.isAdded());
        // the hint is one of the server's keywords (search_keywords.json "topic")
        String[] hint = new String[1];
        // The lambda stores each read into hint[0], so a timeout reports the last hint seen as the
        // failure message.
        assertTrue(hint[0], AppTestKit.idleUntil(() -> Arrays.asList("旅行回忆录", "生日快乐", "萌宠日记")
                .contains(hint[0] = String.valueOf(home.getBinding().tvSearchHint.getText()))));

        TplVideoNavigationFragment nav = home.getNavigationFragment();
        ViewPager pager = nav.vpData;
        StringBuilder titles = new StringBuilder();
        // Waits for more than five pages, which the six categories checked below need.
        AppTestKit.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 5);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) titles.append(pager.getAdapter().getPageTitle(i)).append(',');
        // Titles are joined with trailing commas, so the six categories must be adjacent pages in
        // this order.
        assertTrue(titles.toString(), titles.toString().contains("旅行,节日,萌宠,美食,校园,运动"));
        // the category tabs' words stand apart: room between one tab's word and the next one's
        assertTrue(AppTestKit.idleUntil(() -> nav.tabData.getContainer().getChildCount() > 5 && nav.tabData.getContainer().getChildAt(1).getLeft() > 0));
        List<TextView> tabs = AppTestKit.views(nav.tabData.getContainer(), TextView.class);
        for (int i = 1; i < tabs.size(); i++) {
            TextView a = tabs.get(i - 1), b = tabs.get(i);
            // Measures from the end of one tab's text to the start of the next; e.g. a.right 100
            // with right padding 10 and b.left 100 with left padding 8 gives 108 − 90 = 18.
            int gap = (b.getLeft() + b.getCompoundPaddingLeft()) - (a.getRight() - a.getCompoundPaddingRight());
            assertTrue(a.getText() + "|" + b.getText() + " " + gap, gap > 0);
        }
    }
}
