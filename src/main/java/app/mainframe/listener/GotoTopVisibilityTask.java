/*
 * Runnable that applies a SearchVisibilityEvent's flag to the go-to-top button of
 * MainTplListFragment.
 */
package app.mainframe.listener;

import android.view.View;

import com.selvinor.SelneLio.module.mainframe.fragment.MainTplListFragment;

import app.event.SearchVisibilityEvent;

/**
 * 返回顶部按钮显隐
 */
public final class GotoTopVisibilityTask implements Runnable {

    public final MainTplListFragment fragment;
    public final SearchVisibilityEvent event;

    public GotoTopVisibilityTask(MainTplListFragment mainTplListFragment, SearchVisibilityEvent searchVisibilityEvent) {
        this.fragment = mainTplListFragment;
        this.event = searchVisibilityEvent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The flag is read when the task runs, not when it is built; false uses GONE, so the
        // button also gives up its layout space.
        this.fragment.getBinding().ivGotoTop.setVisibility(this.event.visible ? View.VISIBLE : View.GONE);
    }
}
