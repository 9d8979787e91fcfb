/*
 * Adds three home banners to the stub server's two, starts the app, and waits for the home's more
 * link. Tapping it opens the banner list, which must hold all five titles in the order asserted.
 * Tapping its first row then opens the album screen, which must load items. Each test gets a fresh
 * stub server, and tearDown closes the app's screens before stopping it.
 */
package com.selvinor.SelneLio.module.mainframe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.MAd;
import com.selvinor.SelneLio.module.template.ui.TemplateAlbumActivity;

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

/** The home's banner list ("more") shows the server's banners (the two of stubs/server/data/ads.json and
 * three added here: the home shows its "more" link from 5 banners on); a banner opens its in-app link. */
@RunWith(RobolectricTestRunner.class)
public class BannerListTest {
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
    public void moreOpensTheBannerListAndABannerItsAlbum() {
        // the home shows its "more" link only from 5 banners on (MainTplListFragment.toolsSpan): three more on the server
        for (int i = 3; i <= 5; i++) {
            // i runs 3, 4 and 5, so ids, titles and positions follow on from the two file banners:
            // three added, five in all.
            server.store().table("ads").add(new java.util.HashMap<>(stubserver.Store.map("id", "ad_b" + i, "type", "home_banner",
                    "title", "专辑" + i, "imageUrl", "", "openInSelneLio", "1", "position", i,
                    "linkUrl", "selnelio://selnelio.cc/themes/albums?albumId=album_travel")));
        }
        MainFrameActivity main = AppTestKit.startApp();
        // Polls because the more link appears only after the banners load.
        assertTrue(AppTestKit.idleUntil(() -> main.findViewById(R.id.tv_more).isShown()));
        AppTestKit.click(main, R.id.tv_more);
        BannerListActivity banners = AppTestKit.follow(main, BannerListActivity.class);
        // Waits for exactly five items, so a missing or duplicated banner fails here.
        assertTrue(AppTestKit.idleUntil(() -> banners.getAdapter().getItems(true).size() == 5));
        List<String> titles = new ArrayList<>();
        for (Object ad : banners.getAdapter().getItems(true)) titles.add(((MAd) ad).title);
        // The two file banners come first, then the three added in position order.
        assertEquals(Arrays.asList("旅行专辑上线", "节日模板合集", "专辑3", "专辑4", "专辑5"), titles);

        // Takes the first RecyclerView under the list view, which may be a wrapper around it.
        RecyclerView list = AppTestKit.views(banners.findViewById(R.id.list), RecyclerView.class).get(0);
        assertTrue(AppTestKit.idleUntil(() -> list.getChildCount() > 0));
        // Taps the first row once it is bound; the test then waits for the album screen to open
        // and load its items.
        AppTestKit.tap(list.getChildAt(0));
        AppTestKit.idleFor(300);
        TemplateAlbumActivity album = AppTestKit.follow(banners, TemplateAlbumActivity.class);
        assertTrue(AppTestKit.idleUntil(() -> !album.getAdapter().getItems(true).isEmpty()));
    }
}
