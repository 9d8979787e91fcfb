/*
 * Pull-to-refresh hook for the music list fragments: a refresh from any view reloads the
 * fragment's data with loadData(false), and the view itself is ignored.
 */
package music.list.task;

import android.view.View;

import com.prilanor.android.module.music.fragment.BaseMusicListFragment;

import app.view.drag.ViewRefreshCallback;

public final class FragmentRefreshListener implements ViewRefreshCallback {
    public final BaseMusicListFragment fragment;

    public FragmentRefreshListener(BaseMusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(View view) {
        fragment.loadData(false);
    }
}
