/*
 * Drag container whose content is a RecyclerViewWrapper built from the same attributes; when
 * DragBase asks for that view, dragging is enabled at both ends.
 */
package com.prilanor.android.view.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.prilanor.android.view.draglib.DragBase;
import com.prilanor.android.view.draglib.Mode;
import com.prilanor.android.view.draglib.Orientation;

public final class DragRecyclerView extends DragBase {

    public DragRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createOriginView(Context context, AttributeSet attrs) {
        setMode(Mode.Both);
        RecyclerViewWrapper recyclerViewWrapper = new RecyclerViewWrapper(context, attrs);
        // The drag orientation follows the wrapper's layout: LinearLayout.VERTICAL maps to
        // VERTICAL, and any other value maps to HORIZONTAL.
        setOrientation(LinearLayout.VERTICAL == recyclerViewWrapper.getOrientation() ? Orientation.VERTICAL : Orientation.HORIZONTAL);
        return recyclerViewWrapper;
    }
}
