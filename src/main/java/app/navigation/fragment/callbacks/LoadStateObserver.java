/*
 * Observes follow info and, when the theme list is still empty and the info reports concerned,
 * posts a reload through the fragment.
 */
package app.navigation.fragment.callbacks;

import androidx.lifecycle.Observer;

import app.recycler.adapter.BaseItemAdapter;
import app.social.follow.FollowInfo;

import com.selvinor.SelneLio.module.navigation.fragment.TplThemeListFragment;

public final class LoadStateObserver implements Observer<Object> {
    public final TplThemeListFragment fragment;

    @Override
    public final void onChanged(Object o) {
        TplThemeListFragment fragment = this.fragment;
        // Every value delivered must be a FollowInfo, or the cast throws.
        FollowInfo info = (FollowInfo) o;
        BaseItemAdapter adapter = fragment.getAdapter();
        // Both conditions must hold; a non-empty list or an info that is not concerned posts
        // nothing.
        if (adapter.isEmpty() && info.getConcerned()) {
            fragment.postVisible(new ShowLoadingRunnable(fragment));
        }
    }

    public LoadStateObserver(TplThemeListFragment fragment) {
        this.fragment = fragment;
    }
}
