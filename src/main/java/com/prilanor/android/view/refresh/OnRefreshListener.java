package com.prilanor.android.view.refresh;

import android.view.View;

import com.prilanor.android.view.draglib.Mode;

import app.view.drag.ReleaseListener;

/**
 * Pull-to-refresh listener under the name its callers use: the release listener of a drag layout
 * whose release (with the mode it was pulled in) is onRefresh.
 */
public interface OnRefreshListener<T extends View> extends ReleaseListener<T> {

    void onRefresh(T view, Mode mode);

    @Override
    default void onDragReleased(T view, Mode mode) {
        onRefresh(view, mode);
    }
}
