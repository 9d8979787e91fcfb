/*
 * Drag-to-refresh RecyclerView container that paints the drag area with background_color. It uses
 * a MonkeyPullHead at the start edge, leaves other edges to the base class, and resets its minimum
 * trigger distance after each layout.
 */
package com.prilanor.android.module.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.prilanor.android.module.common.R;
import com.prilanor.android.view.draglib.Mode;
import com.prilanor.android.view.recycler.DragRefreshRecyclerView;

import app.ui.pullrefresh.MonkeyPullHead;
import app.view.drag.DragLoadingLayout;
import app.ui.effect.ViewUtils2;

public class DpDragRefreshRecyclerView extends DragRefreshRecyclerView {
    public DpDragRefreshRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setDragBackground(getResources().getDrawable(R.color.background_color));
    }

    @Override
    public DragLoadingLayout createIndicator(Mode mode) {
        // Only the start edge gets the custom head. End and any other mode keep the inherited
        // indicator.
        if (Mode.Start == mode) {
            return new MonkeyPullHead(getContext(), mode, getDefaultOrientation(), this);
        }
        return super.createIndicator(mode);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recomputed after every layout by converting 30 dp with the current Context, so the pixel
        // threshold follows that context's display metrics.
        setMinTriggerDis(ViewUtils2.dpToPx(getContext(), 30.0f));
    }
}
