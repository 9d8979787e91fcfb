/*
 * Starts the app and waits until the template home's tab pager holds more than five pages, then
 * opens tabs by title and checks their lists against the stub server's data. One tab lists two
 * named templates in order, another shows its empty view with no items, and the daily tab puts its
 * templates under date header items. open finds a tab by its page title, selects it and waits for
 * that page's adapter, so each read of a page's items comes after the adapter exists. The last
 * step taps a card on the home and waits for its detail to show the card's brief.
 */
package com.selvinor.SelneLio.module.navigation.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.video.VideoMergeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testkit.AppTestKit;
import testkit.HomeList;

/** The category tabs of the template home list their tag's templates; an empty one shows the empty state. */
@RunWith(RobolectricTestRunner.class)
public class TplCategoryTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
    }

    @After
    public void tearDown() {
        // The finally block stops the server even when closing the activities throws, so the next
        // test can start its own server.
        try {
            AppTestKit.closeAll();
        } finally {
            server.stop();
        }
    }

    private static TplThemeListFragment open(TplVideoNavigationFragment nav, String title) {
        // Titles are compared as strings because getPageTitle returns a CharSequence. The first
        // matching index wins, and a title with no tab fails the test with an AssertionError.
        for (int i = 0; i < nav.vpData.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(nav.vpData.getAdapter().getPageTitle(i)))) {
                nav.vpData.setCurrentItem(i);
                // The cast assumes the matched tab's page is a TplThemeListFragment. The wait's
                // result is ignored here, so it only delays the return until the adapter is set.
                TplThemeListFragment page = (TplThemeListFragment) nav.adapter.getFragment(i, false);
                AppTestKit.idleUntil(() -> page.getAdapter() != null);
                return page;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    @Test
    public void tagTabsListTheirTemplatesAndAnEmptyOneShowsTheEmptyState() {
        MainFrameActivity main = AppTestKit.startApp();
        TplVideoNavigationFragment nav = main.getCreationFragment().getNavigationFragment();
        // No tab is looked up by title until the pager has more than five pages.
        AppTestKit.idleUntil(() -> nav.vpData.getAdapter() != null && nav.vpData.getAdapter().getCount() > 5);

        TplThemeListFragment festival = open(nav, "节日");
        assertTrue(AppTestKit.idleUntil(() -> festival.getAdapter().getItems(true).size() == 2));
        List<String> names = new ArrayList<>();
        for (Object t : festival.getAdapter().getItems(true)) names.add(((MTopic) t).name);
        assertEquals(Arrays.asList("生日快乐", "新年倒计时"), names);

        TplThemeListFragment sport = open(nav, "运动");
        // The empty view is matched by its class's simple name and comes back as null if no such
        // view is under the page.
        View empty = AppTestKit.views(sport.getView(), View.class).stream()
                .filter(v -> v.getClass().getSimpleName().equals("EmptyView")).findFirst().orElse(null);
        // The view itself is the failure message, so a missing view reports null.
        assertTrue(String.valueOf(empty), AppTestKit.idleUntil(() -> empty != null && empty.isShown()));
        assertTrue(sport.getAdapter().getItems(true).isEmpty());

        // daily new: the templates by the day they went online, each day under its date
        TplThemeListFragment daily = open(nav, "每日上新");
        assertTrue(AppTestKit.idleUntil(() -> daily.getAdapter().getItems(true).stream().anyMatch(t -> "三段剪辑".equals(((MTopic) t).name))));
        List<String> headers = new ArrayList<>();
        for (Object t : daily.getAdapter().getItems(true)) if (((MTopic) t).isDailyDateItem) headers.add(((MTopic) t).dateText);
        // More than one header means at least two days are listed. No header containing 1970 means
        // no date was formatted from a zero timestamp.
        assertTrue(headers.toString(), headers.size() > 1 && headers.stream().noneMatch(h -> h.contains("1970")));
        // a card of the tab opens its template: the detail's page in view reads its description
        MTopic card = HomeList.tap(main, "生日快乐");
        VideoMergeActivity detail = AppTestKit.follow(main, VideoMergeActivity.class);
        assertTrue("its template shown", AppTestKit.idleUntil(() -> AppTestKit.views(detail.getWindow().getDecorView(), TextView.class)
                .stream().anyMatch(t -> t.getGlobalVisibleRect(new Rect()) && String.valueOf(t.getText()).contains(card.brief))));
    }
}
