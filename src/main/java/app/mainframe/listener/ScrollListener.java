/*
 * Crossfades the expanded search bar (layoutSearch, with lavPoint when points are enabled) and the
 * collapsed bar as the page scrolls past the bottom of rvRecommendCollect. A band of
 * getSpacingPx() pixels below that edge is split in half: the first half fades the expanded bar
 * out, the second fades the collapsed bar in, and outside the band one bar is shown fully. It also
 * posts a false SearchVisibilityEvent while away from the scroll end.
 */
package app.mainframe.listener;

import android.view.View;

import com.prilanor.android.module.widget.scrollable.ScrollableLayout;
import com.selvinor.SelneLio.module.mainframe.fragment.MainTplListFragment;

import app.event.SearchVisibilityEvent;
import app.util.AppUtils;

import org.greenrobot.eventbus.EventBus;

public final class ScrollListener implements ScrollableLayout.OnScrollListener {
    public final MainTplListFragment fragment;

    public ScrollListener(MainTplListFragment mainTplListFragment) {
        this.fragment = mainTplListFragment;
    }

    @Override // com.prilanor.android.module.widget.scrollable.ScrollableLayout.OnScrollListener
    public final void onScroll(int currentY, int maxY) {
        final MainTplListFragment mainTplListFragment = this.fragment;
        // A list of zero height, such as one not yet laid out, leaves both bars and the event
        // untouched.
        if (mainTplListFragment.getBinding().rvRecommendCollect.getHeight() > 0) {
            int bottom = mainTplListFragment.getBinding().rvRecommendCollect.getBottom() - mainTplListFragment.getBinding().rvRecommendCollect.getPaddingBottom();
            int collapseEnd = mainTplListFragment.getSpacingPx() + bottom;
            boolean outside = true;
            // The band runs from bottom to collapseEnd inclusive: bottom 500 and spacing 100 give
            // 500 to 600.
            if (bottom <= currentY && currentY <= collapseEnd) {
                outside = false;
            }
            if (outside) {
                // Outside the band, being at or past bottom means being past collapseEnd, so the
                // collapsed bar is wanted; otherwise the expanded one.
                boolean pastList = currentY >= bottom;
                // 对应搜索栏已完全显示时不再重复设置
                if ((!pastList || mainTplListFragment.getBinding().layoutSearchCollapse.getAlpha() != 1.0f || mainTplListFragment.getBinding().layoutSearchCollapse.getVisibility() != View.VISIBLE)
                        && (pastList || mainTplListFragment.getBinding().layoutSearch.getAlpha() != 1.0f || mainTplListFragment.getBinding().layoutSearch.getVisibility() != View.VISIBLE)) {
                    if (pastList) {
                        mainTplListFragment.getBinding().layoutSearch.setVisibility(View.GONE);
                        if (mainTplListFragment.isPointsEnabled()) {
                            mainTplListFragment.getBinding().lavPoint.setVisibility(View.GONE);
                        }
                        AppUtils.setGroupAlpha(mainTplListFragment.getBinding().layoutSearchCollapse, 1.0f);
                        mainTplListFragment.getBinding().layoutSearchCollapse.setVisibility(View.VISIBLE);
                    } else {
                        mainTplListFragment.getBinding().layoutSearch.setVisibility(View.VISIBLE);
                        if (mainTplListFragment.isPointsEnabled()) {
                            mainTplListFragment.getBinding().lavPoint.setVisibility(View.VISIBLE);
                        }
                        AppUtils.setGroupAlpha(mainTplListFragment.getBinding().layoutSearch, 1.0f);
                        mainTplListFragment.getBinding().layoutSearchCollapse.setVisibility(View.GONE);
                    }
                }
            } else {
                int offset = currentY - bottom;
                // The comparison halves with integer division, so spacing 101 splits at 50; with
                // spacing 100, currentY 520 gives offset 20 and expanded alpha 1 - 20/50 = 0.6.
                if (offset <= mainTplListFragment.getSpacingPx() / 2) {
                    mainTplListFragment.getBinding().layoutSearchCollapse.setVisibility(View.GONE);
                    AppUtils.setGroupAlpha(mainTplListFragment.getBinding().layoutSearch, 1.0f - (offset / (mainTplListFragment.getSpacingPx() / 2.0f)));
                    mainTplListFragment.getBinding().layoutSearch.setVisibility(View.VISIBLE);
                    if (mainTplListFragment.isPointsEnabled()) {
                        mainTplListFragment.getBinding().lavPoint.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Collapsed alpha grows toward collapseEnd: currentY 570 with collapseEnd 600
                    // gives 1 - 30/50 = 0.4, and 600 gives 1.
                    AppUtils.setGroupAlpha(mainTplListFragment.getBinding().layoutSearchCollapse, 1.0f - ((collapseEnd - currentY) / (mainTplListFragment.getSpacingPx() / 2.0f)));
                    mainTplListFragment.getBinding().layoutSearchCollapse.setVisibility(View.VISIBLE);
                    mainTplListFragment.getBinding().layoutSearch.setVisibility(View.GONE);
                    if (mainTplListFragment.isPointsEnabled()) {
                        mainTplListFragment.getBinding().lavPoint.setVisibility(View.GONE);
                    }
                }
            }
            // Only false is ever posted here, when more than 10 pixels from maxY: maxY 2000 with
            // currentY 1985 posts, while 1995 does not.
            if (maxY - currentY > 10) {
                EventBus.getDefault().post(new SearchVisibilityEvent(false));
            }
        }
    }
}
