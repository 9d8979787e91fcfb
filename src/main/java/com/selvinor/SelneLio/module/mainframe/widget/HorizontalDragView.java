package com.selvinor.SelneLio.module.mainframe.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.view.draglib.Mode;
import com.prilanor.android.view.draglib.Orientation;
import com.prilanor.android.view.recycler.DragRefreshRecyclerView;

import app.mainframe.floatnav.HorizontalDragListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The home banner strip: a horizontal list that can be dragged past its end. Crossing the trigger
 * point calls onPreRefresh (through HorizontalDragListener); releasing there calls onMoreAction
 * ("see more") and springs back. isEnableDrag turns the end drag off when there is nothing more.
 */
public class HorizontalDragView extends DragRefreshRecyclerView {
    /** Called when a drag at the end crosses the trigger point (state PreRefresh). */
    public Function0<Unit> onPreRefresh;
    /** Called when a drag past the trigger point at the end is released. */
    public Function0<Unit> onMoreAction;
    private boolean enableDrag = true;

    public HorizontalDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadMoreEnabled = false;
        setAutoLoadEnable(false);
        originView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        setMode(Mode.End);
        stateListeners.add(new HorizontalDragListener(this));
        setOnRefreshListener((view, mode) -> {
            if (onMoreAction != null) {
                onMoreAction.invoke();
            }
            finishRefresh();
        });
    }

    @Override
    public Orientation getDefaultOrientation() {
        return Orientation.HORIZONTAL;
    }

    public RecyclerView.Adapter getAdapter() {
        return originView.getAdapter();
    }

    public boolean isEnableDrag() {
        return enableDrag;
    }

    public void setEnableDrag(boolean enable) {
        enableDrag = enable;
        setMode(enable ? Mode.End : Mode.Disable);
    }
}
