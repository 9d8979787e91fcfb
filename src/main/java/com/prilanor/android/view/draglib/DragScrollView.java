/*
 * Supplies a ScrollView as the draggable content of DragBase, reads the drag axis from the
 * DragLayout attributes, and moves children declared inside the layout into that ScrollView.
 * ObservableScrollView forwards each scroll change to an optional listener set through
 * setOnScrollChangeListener.
 */
package com.prilanor.android.view.draglib;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public final class DragScrollView extends DragBase<ScrollView> {

    public DragScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBounceFactor(1.3f);
    }

    @Override
    public ScrollView createOriginView(Context context, AttributeSet attrs) {
        // Runs inside the DragBase constructor, after the drag_mode attribute was read.
        // 默认垂直
        ObservableScrollView scrollView = new ObservableScrollView(context, attrs);
        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.DragLayout);
        // An orientation value of 0 selects HORIZONTAL and any other value VERTICAL; the default
        // comes from the field, which DragBase has already initialized to VERTICAL.
        setOrientation(tArray.getInt(R.styleable.DragLayout_drag_orientation, orientation.value) == 0 ? Orientation.HORIZONTAL : Orientation.VERTICAL);
        tArray.recycle();
        return scrollView;
    }

    @Override
    public void attachChild(ViewGroup contentView, View child) {
        // originView itself also arrives here from onViewAdded and must not be added to itself.
        if (child != originView) {
            originView.addView(child);
        }
    }

    public final class ObservableScrollView extends ScrollView {

        public OnScrollChangedListener listener;

        public ObservableScrollView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (null != listener) listener.onScrolled(l, t, oldl, oldt);
        }
    }

    /**
     * Works on the view returned by createOriginView, which is an ObservableScrollView.
     */
    public void setOnScrollChangeListener(OnScrollChangedListener listener) {
        ((ObservableScrollView) originView).listener = listener;
    }

    public interface OnScrollChangedListener {
        void onScrolled(int x, int y, int oldX, int oldY);
    }
}
