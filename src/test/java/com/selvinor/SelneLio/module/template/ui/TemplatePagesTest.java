package com.selvinor.SelneLio.module.template.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.module.navigation.fragment.TplVideoNavigationFragment;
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

/** A template's album and purport (topic) page from its detail; the home's tag filter and its results. */
@RunWith(RobolectricTestRunner.class)
public class TemplatePagesTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        // the template list's ad loader is a process singleton holding the first page that asked for it
        template.topic.TopicAdLoader.instance = null;
    }

    @After
    public void tearDown() {
        try {
            AppTestKit.closeAll();
        } finally {
            server.stop();
        }
    }

    /** Starts the app and taps the template of this name in the home's list; returns its detail. */
    private static VideoMergeActivity openDetail(String name) {
        MainFrameActivity main = AppTestKit.startApp();
        HomeList.tap(main, name);
        AppTestKit.idleFor(300);
        VideoMergeActivity detail = AppTestKit.follow(main, VideoMergeActivity.class);
        AppTestKit.idleFor(500);
        return detail;
    }

    private static List<String> names(List<?> items) {
        List<String> out = new ArrayList<>();
        for (Object t : items) if (t instanceof MTopic) out.add(((MTopic) t).name);
        return out;
    }

    @Test
    public void albumOfTheDetailListsTheAlbumsTemplates() {
        VideoMergeActivity detail = openDetail("旅行回忆录");
        AppTestKit.click(detail, R.id.tvAlbum);
        TemplateAlbumActivity album = AppTestKit.follow(detail, TemplateAlbumActivity.class);
        assertTrue(AppTestKit.idleUntil(() -> !album.getAdapter().getItems(true).isEmpty()));
        assertEquals(Arrays.asList("旅行回忆录"), names(album.getAdapter().getItems(true)));
    }

    @Test
    public void purportOfTheDetailListsItsTemplates() {
        VideoMergeActivity detail = openDetail("生日快乐");
        AppTestKit.click(detail, R.id.tvPurport);
        TemplatePurportActivity purport = AppTestKit.follow(detail, TemplatePurportActivity.class);
        assertTrue(AppTestKit.idleUntil(() -> purport.getAdapter().getItems(true).size() == 2));
        assertEquals(Arrays.asList("生日快乐", "新年倒计时"), names(purport.getAdapter().getItems(true)));
    }

    @Test
    public void tagFilterOfTheHomeOpensTheResultsOfTheCheckedTag() {
        MainFrameActivity main = AppTestKit.startApp();
        TplVideoNavigationFragment nav = main.getCreationFragment().getNavigationFragment();
        AppTestKit.idleUntil(() -> nav.adapter != null && nav.adapter.getCount() > 0);
        AppTestKit.click(main, R.id.btnFilter);
        TplFilterDialog dialog = TplFilterDialog.Companion.getInstances().get(nav.toString()).get();
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(dialog.getBinding().rvFilter).contains("萌宠")));
        // the host draws no frames, so the drawer's slide-in (ViewDragHelper, settled from computeScroll in draw) never
        // runs: end it where a device's ends, open, before the user taps in it
        dialog.getBinding().drawerLayout.openDrawer(androidx.core.view.GravityCompat.END, false);
        AppTestKit.idleFor(200);
        CheckBox checked = null, unchecked = null;
        for (CheckBox tag : AppTestKit.views(dialog.getBinding().rvFilter, CheckBox.class)) {
            if ("萌宠".contentEquals(tag.getText())) AppTestKit.tap(checked = tag);
            else unchecked = tag;
        }
        AppTestKit.idleFor(200);
        // the boxes as drawn on the drawer's #1D1D1E: the unchecked one seen, the checked one in another colour
        android.graphics.Rect box = new android.graphics.Rect(0, 0, checked.getCompoundPaddingLeft(), checked.getHeight());
        int on = AppTestKit.drawnColour(checked, box), off = AppTestKit.drawnColour(unchecked, box);
        assertTrue(String.format("#%08X", off), androidx.core.graphics.ColorUtils.calculateContrast(off | 0xFF000000, 0xFF1D1D1E) >= 3);
        assertTrue(String.format("#%08X, #%08X", on, off), on != off);
        AppTestKit.tap(dialog.getBinding().btnFinish);
        AppTestKit.idleFor(1000);

        TplFilterResultActivity results = AppTestKit.follow(main, TplFilterResultActivity.class);
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.texts(results.getWindow().getDecorView()).contains("萌宠日记")));
    }
}
