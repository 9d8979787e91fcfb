package com.selvinor.SelneLio.module.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.Collections;
import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.common.widget.tag.TagListView;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.module.search.fragment.SearchHistoryFragment;
import com.selvinor.SelneLio.module.search.fragment.SearchHotFragment;
import com.selvinor.SelneLio.module.search.fragment.SearchTemplateFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import testkit.AppTestKit;

/** Search opened from the template home's search bar. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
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

    private SearchActivity openSearch() throws Exception {
        MainFrameActivity main = AppTestKit.startApp();
        AppTestKit.idleUntil(() -> main.getCreationFragment() != null && main.getCreationFragment().getView() != null
                && main.getCreationFragment().getView().findViewById(R.id.fl_search) != null);
        AppTestKit.tap(main.getCreationFragment().getView().findViewById(R.id.view_search_bg));
        SearchActivity search = AppTestKit.follow(main, SearchActivity.class);
        // the page is up with its hot keywords (v2/video/keyword/hot)
        AppTestKit.idleUntil(() -> find(search.getSupportFragmentManager(), SearchHotFragment.class) != null
                && !tags(find(search.getSupportFragmentManager(), SearchHotFragment.class)).isEmpty());
        return search;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return (T) f;
            if (f.isAdded()) {
                T child = find(f.getChildFragmentManager(), type);
                if (child != null) return child;
            }
        }
        return null;
    }

    private static String tags(Fragment fragment) {
        StringBuilder s = new StringBuilder();
        for (Object tag : ((TagListView) fragment.getView().findViewById(R.id.tagView)).getTags())
            s.append(((com.selvinor.SelneLio.common.widget.tag.Tag) tag).getTitle()).append(',');
        return s.toString();
    }

    @Test
    public void searchFromHomeListsTemplatesAndKeepsHistory() throws Exception {
        SearchActivity search = openSearch();
        // hot keywords from v2/video/keyword/hot
        assertTrue(tags(find(search.getSupportFragmentManager(), SearchHotFragment.class)).contains("旅行"));

        EditText enter = search.findViewById(R.id.etEnter);
        enter.setText("旅行");
        AppTestKit.idleFor(250);
        enter.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestKit.idleUntil(() -> find(search.getSupportFragmentManager(), SearchTemplateFragment.class) != null
                && find(search.getSupportFragmentManager(), SearchTemplateFragment.class).getTemplateAdapter().getItemCount() > 0);

        assertEquals(View.VISIBLE, search.findViewById(R.id.flResult).getVisibility());
        SearchTemplateFragment templates = find(search.getSupportFragmentManager(), SearchTemplateFragment.class);
        // the templates of 1.0/topic/search (the list's own adapter; the wrapper counts its header and footer too)
        assertTrue(templates.getTemplateAdapter().getItemCount() > 0);

        // the keyword is kept in the local history the next search page shows
        SearchActivity again = openSearch();
        assertTrue(AppTestKit.idleUntil(() -> find(again.getSupportFragmentManager(), SearchHistoryFragment.class) != null
                && tags(find(again.getSupportFragmentManager(), SearchHistoryFragment.class)).contains("旅行")));

        // the user clears the history: its delete, then the confirm's 确定
        SearchHistoryFragment history = find(again.getSupportFragmentManager(), SearchHistoryFragment.class);
        ShadowDialog.reset();
        AppTestKit.afterClickInterval();
        AppTestKit.tap(history.getView().findViewById(R.id.ivDelete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppTestKit.tap(confirm.findViewById(R.id.btn_yes));
        // an empty history hides itself
        assertTrue("history cleared", AppTestKit.idleUntil(() -> history.getView().getVisibility() == View.GONE));
    }

    /** An empty field searches the hint the home's search bar showed (the hint carried to the page). */
    @Test
    public void emptyQuerySearchesTheHomeHint() throws Exception {
        SearchActivity search = openSearch();
        EditText enter = search.findViewById(R.id.etEnter);
        String hint = String.valueOf(enter.getHint());
        assertFalse(hint.isEmpty());
        enter.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestKit.idleUntil(() -> search.findViewById(R.id.flResult).getVisibility() == View.VISIBLE);
        assertEquals(hint, enter.getText().toString());
        assertEquals(View.VISIBLE, search.findViewById(R.id.flResult).getVisibility());
    }

    /** A keyword no template matches: the list says so and shows the recommended templates instead. */
    @Test
    public void noResultShowsTheRecommendation() throws Exception {
        SearchActivity search = openSearch();
        EditText enter = search.findViewById(R.id.etEnter);
        enter.setText("火星探险");
        AppTestKit.idleFor(250);
        enter.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the page says so itself: its view model marks the result as recommended (emptyState false) and the list
        // holds the recommended templates (v2/menu/topics/intro)
        assertTrue(AppTestKit.idleUntil(() -> {
            SearchTemplateFragment t = find(search.getSupportFragmentManager(), SearchTemplateFragment.class);
            return t != null && t.getView() != null && Boolean.FALSE.equals(t.getTemplateViewModel().getEmptyState().getValue())
                    && t.getTemplateAdapter().getItemCount() > 0;
        }));
        // its rows laid out: the empty header and the recommended cards
        assertTrue(AppTestKit.idleUntil(() -> rows(search).contains("没有找到相关话题") && rows(search).contains("旅行回忆录")));
    }

    /** A second search in the same page replaces the first one's templates with its own. */
    @Test
    public void aSecondSearchShowsItsOwnResult() throws Exception {
        SearchActivity search = openSearch();
        EditText enter = search.findViewById(R.id.etEnter);
        enter.setText("旅行");
        AppTestKit.idleFor(250);
        enter.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppTestKit.idleUntil(() -> rows(search).contains("旅行回忆录")));

        enter.setText("美食");
        AppTestKit.idleFor(250);
        enter.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // a page with results reloads through its list's refresh, which starts from the list's draw once the list has
        // scrolled to its refresh position (DragToRefreshBase.computeScroll); Robolectric draws no frames, so the
        // screen is drawn here as a device draws it
        boolean replaced = AppTestKit.idleUntil(() -> drawn(search) && rows(search).contains("美食探店")
                && !rows(search).contains("旅行回忆录"));
        assertTrue(rows(search).toString(), replaced);
    }

    private static boolean drawn(Activity activity) {
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        return true;
    }

    /** The texts of the template rows laid out in the result list. */
    private static List<String> rows(SearchActivity search) {
        SearchTemplateFragment t = find(search.getSupportFragmentManager(), SearchTemplateFragment.class);
        if (t == null || t.getView() == null) return Collections.emptyList();
        return AppTestKit.texts(t.getView().findViewById(R.id.rvTemplate));
    }
}
