/*
 * Handles release of the homepage pull-to-refresh drag. It reads the selected tab title from the
 * navigation fragment, records a HomepageRefresh sensor event carrying it as template_tab, posts
 * that event through TabButtonTracker's statistics API and then reloads the fragment's content.
 */
package app.mainframe.listener;

import android.view.View;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.api.CommonAPI;
import com.prilanor.android.module.track.EventCollector;
import com.prilanor.android.module.track.SensorEntity;
import com.prilanor.android.module.widget.scrollable.ScrollableLayout;
import com.prilanor.android.view.draglib.Mode;
import com.selvinor.SelneLio.module.mainframe.fragment.MainTplListFragment;
import com.selvinor.SelneLio.module.navigation.fragment.TplVideoNavigationFragment;

import app.pager2.BaseFragmentPagerAdapter;
import app.track.AbstractTracker;
import app.track.TabButtonTracker;
import app.track.TypedCallback;
import app.view.drag.ReleaseListener;
import app.view.common.helper.ViewLoadingUtils;

import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class HomepageRefreshListener implements ReleaseListener {
    public final MainTplListFragment fragment;

    public HomepageRefreshListener(MainTplListFragment mainTplListFragment) {
        this.fragment = mainTplListFragment;
    }

    @Override // app.view.drag.ReleaseListener
    public final void onDragReleased(View view, Mode mode) {
        final MainTplListFragment mainTplListFragment = this.fragment;
        // The released view must be a ScrollableLayout, or this cast throws ClassCastException.
        ScrollableLayout scrollableLayout = (ScrollableLayout) view;
        AbstractTracker abstractTracker = TabButtonTracker.INSTANCE;
        final ViewComponent viewComponent = mainTplListFragment.getComponent();
        TplVideoNavigationFragment navigationFragment = mainTplListFragment.getNavigationFragment();
        androidx.viewpager.widget.PagerAdapter pagerAdapter;
        String tabName;
        // 当前选中 Tab 的标题，不可用时为空串
        if (navigationFragment.isAvailable() && navigationFragment.vpData != null
                && (pagerAdapter = navigationFragment.adapter) != null && pagerAdapter.getCount() > 0) {
            // Title of the pager's current page: with three pages and current item 1 it is the
            // second page's title.
            tabName = navigationFragment.adapter.getPageTitle(navigationFragment.vpData.getCurrentItem()).toString();
        } else {
            tabName = "";
        }
        // Single-entry property map that attachProperties adds to the event below.
        Map properties = MapsKt.toMap(new Pair[]{TuplesKt.to("template_tab", tabName)});
        final EventCollector eventCollector = EventCollector.INSTANCE;
        // An untracked event only has its stored properties cleared; otherwise tracking is enabled
        // and a TypedCallback for the event class is registered on the component, keyed by the
        // class hash code.
        if (EventCollector.isUntracked(SensorEntity.HomepageRefresh.class)) {
            EventCollector.clearProperties(SensorEntity.HomepageRefresh.class);
        } else {
            EventCollector.enable(true, SensorEntity.HomepageRefresh.class);
            Integer hashCode = SensorEntity.HomepageRefresh.class.hashCode();
            final TypedCallback typedCallback = new TypedCallback(SensorEntity.HomepageRefresh.class);
            CommonAPI commonAPI = ViewLoadingUtils.api;
            if (hashCode == null) {
                viewComponent.addCallback(typedCallback);
            } else {
                viewComponent.addCallback(hashCode, typedCallback);
            }
        }
        // The event is posted in either branch, with the template_tab property attached.
        abstractTracker.getStatisticsAPI().postSensorData(eventCollector.attachProperties(SensorEntity.HomepageRefresh.class, properties));
        // Content reloads after the event is posted, whatever the tracking state.
        mainTplListFragment.loadContent();
    }
}
