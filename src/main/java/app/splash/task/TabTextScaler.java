/*
 * Kotlin Function2 singleton that scales a PagerSlidingTabStrip's normal and selected tab text
 * sizes by a Float factor and returns null.
 */
package app.splash.task;

import android.view.View;

import com.prilanor.android.pager.PagerSlidingTabStrip;

import kotlin.jvm.functions.Function2;

public final class TabTextScaler implements Function2 {
    public static final TabTextScaler INSTANCE = new TabTextScaler();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        View view = (View) obj;
        Float scale = (Float) obj2;
        PagerSlidingTabStrip pagerSlidingTabStrip = (PagerSlidingTabStrip) view;
        float textSize = pagerSlidingTabStrip.getTextSize();
        // The product is truncated to int. For example, a size of 15.0 at scale 1.1 gives 16.5,
        // which becomes 16. The first argument must be a PagerSlidingTabStrip, or the cast throws
        // ClassCastException.
        pagerSlidingTabStrip.setTextSize((int) (scale * textSize));
        float selectedTextSize = pagerSlidingTabStrip.getSelectedTabTextSize();
        pagerSlidingTabStrip.setSelectedTabTextSize((int) (scale * selectedTextSize));
        return null;
    }
}
