package com.prilanor.android.view.refresh;

import android.view.View;

import app.view.drag.ViewRefreshCallback;

/**
 * Load-more listener of a drag-refresh list under the name its callers use: the list's load
 * callback (ViewRefreshCallback) whose call is onLoading.
 */
public interface OnLoadListener<T extends View> extends ViewRefreshCallback<T> {

    void onLoading(T view);

    @Override
    default void onRefresh(T originView) {
        onLoading(originView);
    }
}
