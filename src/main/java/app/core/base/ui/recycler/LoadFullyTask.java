package app.core.base.ui.recycler;

import android.view.View;

import com.prilanor.android.view.recycler.DragRefreshRecyclerView;

import app.view.drag.AutoLoadingView;

/**
 * Posted by DragRefreshRecyclerView.finishLoadFully: the footer shows the "all loaded" text
 * (the first text handed to AutoLoadingView.update) instead of the loading indicator.
 */
public final class LoadFullyTask implements Runnable {
    public final DragRefreshRecyclerView view;

    public LoadFullyTask(DragRefreshRecyclerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        AutoLoadingView footer = (AutoLoadingView) view.loadLayout;
        view.setLoadLayoutHidden(false);
        footer.hideViews();
        footer.hintView.setText(footer.loadingText);
        footer.hintView.setVisibility(View.VISIBLE);
    }
}
