/*
 * DragScrollableLayout variant that paints the drag area with background_color, shows a
 * MonkeyPullHead at the start edge, and resets a 30 dp minimum trigger distance after every
 * layout. Its content is a vertical ScrollableLayout. That layout is built both by
 * createScrollableLayout and, directly, by createOriginView.
 */
package com.prilanor.android.module.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.prilanor.android.module.common.R;
import com.prilanor.android.module.widget.scrollable.DragScrollableLayout;
import com.prilanor.android.module.widget.scrollable.ScrollableLayout;
import com.prilanor.android.view.draglib.Mode;

import app.ui.pullrefresh.MonkeyPullHead;
import app.view.drag.DragLoadingLayout;
import app.ui.effect.ViewUtils2;

public class DpDragScrollableLayout extends DragScrollableLayout {
    public DpDragScrollableLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setDragBackground(getResources().getDrawable(R.color.background_color));
    }

    @Override
    public ScrollableLayout createScrollableLayout(Context context, AttributeSet attributeSet) {
        ScrollableLayout scrollableLayout = new ScrollableLayout(context, attributeSet);
        // VERTICAL is what the head-over-content scrolling in ScrollableLayout relies on.
        scrollableLayout.setOrientation(LinearLayout.VERTICAL);
        return scrollableLayout;
    }

    /**
     * Builds the ScrollableLayout itself instead of calling createScrollableLayout, so overriding
     * that factory does not change the origin view of this class.
     */
    @Override
    public View createOriginView(Context context, AttributeSet attributeSet) {
        LinearLayout scrollableLayout = new ScrollableLayout(context, attributeSet);
        scrollableLayout.setOrientation(LinearLayout.VERTICAL);
        return scrollableLayout;
    }

    @Override
    public DragLoadingLayout createIndicator(Mode mode) {
        // Other modes fall back to the indicator chosen by DragScrollableLayout's base class.
        if (Mode.Start == mode) {
            return new MonkeyPullHead(getContext(), mode, getDefaultOrientation(), this);
        }
        return super.createIndicator(mode);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Set after super.onLayout on every pass, so any value the base class sets during layout
        // is overwritten by the 30 dp distance.
        setMinTriggerDis(ViewUtils2.dpToPx(getContext(), 30.0f));
    }
}
