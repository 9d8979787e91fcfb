package testkit;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.module.navigation.fragment.TplThemeListFragment;
import com.selvinor.SelneLio.module.navigation.fragment.TplVideoNavigationFragment;

import java.util.List;
import java.util.function.Predicate;

import app.recycler.adapter.ItemHolder;

/** The home's template list as a user sees it: its shown page, and a tap on a template's card. */
public final class HomeList {
    private HomeList() {}

    /** The home's shown template page, once its list holds a template that matches. */
    public static TplThemeListFragment page(MainFrameActivity main, Predicate<MTopic> wanted) {
        TplVideoNavigationFragment nav = main.getCreationFragment().getNavigationFragment();
        AppTestKit.idleUntil(() -> nav.adapter != null && nav.adapter.getCount() > 0);
        // the host draws no frames, so the pager's smooth scroll to the shown tab (ended from computeScroll in draw)
        // never ends: end it as a device's frames do
        AppTestKit.idleUntil(() -> {
            nav.vpData.computeScroll();
            return nav.vpData.getScrollX() == nav.vpData.getCurrentItem() * (nav.vpData.getWidth() + nav.vpData.getPageMargin());
        });
        TplThemeListFragment page = (TplThemeListFragment) nav.adapter.getFragment(nav.vpData.getCurrentItem(), false);
        AppTestKit.idleUntil(() -> page.getAdapter() != null && find(page, wanted) != null);
        return page;
    }

    /** Scrolls the home's list to the first template that matches and taps its card as a user does; returns it. */
    public static MTopic tap(MainFrameActivity main, Predicate<MTopic> wanted) {
        TplThemeListFragment page = page(main, wanted);
        MTopic topic = find(page, wanted);
        if (topic == null) throw new AssertionError("no such template on the home's list");
        RecyclerView list = (RecyclerView) page.getContentView();
        View[] card = new View[1];
        // the list lays out its rows
        AppTestKit.idleUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).getHeight() > 0);
        if ((card[0] = shownCard(list, topic)) == null) {
            // not on screen: the user scrolls down to it
            int headers = list instanceof RecyclerViewWrapper ? ((RecyclerViewWrapper) list).getHeaderCount() : 0;
            list.scrollToPosition(headers + page.getAdapter().getItems(true).indexOf(topic));
            AppTestKit.idleUntil(() -> (card[0] = shownCard(list, topic)) != null);
        }
        int[] at = new int[2];
        card[0].getLocationInWindow(at);
        if (at[1] + card[0].getHeight() / 2 >= card[0].getRootView().getHeight()) {
            // its middle is below the window's edge: the user drags the list up to it (the home's head scrolls away first)
            int dy = at[1] + card[0].getHeight() / 2 - card[0].getRootView().getHeight() / 2;
            for (android.view.ViewParent p = list.getParent(); p instanceof View; p = p.getParent()) {
                if (!(p instanceof com.prilanor.android.module.widget.scrollable.ScrollableLayout)) continue;
                int before = ((View) p).getScrollY();
                ((View) p).scrollBy(0, dy);
                dy -= ((View) p).getScrollY() - before;
                break;
            }
            if (dy > 0) list.scrollBy(0, dy);
            AppTestKit.idleUntil(() -> (card[0] = shownCard(list, topic)) != null);
        }
        AppTestKit.tap(card[0]);
        return topic;
    }

    /** Taps the card of the template of this name. */
    public static MTopic tap(MainFrameActivity main, String name) {
        return tap(main, t -> name.equals(t.name));
    }

    private static MTopic find(TplThemeListFragment page, Predicate<MTopic> wanted) {
        List<?> items = page.getAdapter().getItems(true);
        for (Object item : items) if (item instanceof MTopic && wanted.test((MTopic) item)) return (MTopic) item;
        return null;
    }

    /** The laid-out row of the list that holds this template (null while none does). */
    private static View shownCard(RecyclerView list, MTopic topic) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            RecyclerView.ViewHolder holder = list.getChildViewHolder(child);
            if (holder instanceof ItemHolder && ((ItemHolder<?>) holder).getItem() == topic && child.getHeight() > 0
                    && child.getBottom() > 0 && child.getTop() < list.getHeight()) {
                return child;
            }
        }
        return null;
    }
}
