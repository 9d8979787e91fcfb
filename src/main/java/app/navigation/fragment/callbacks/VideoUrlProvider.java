/*
 * Supplies the theme list's preloader with the best video URL of the topic at a given adapter
 * position.
 */
package app.navigation.fragment.callbacks;

import app.questionnaire.scroll.ScrollPreloader;
import app.recycler.adapter.BaseItemAdapter;

import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.module.navigation.fragment.TplThemeListFragment;

public final class VideoUrlProvider implements ScrollPreloader.TextProvider {
    public final TplThemeListFragment fragment;

    @Override
    public final String textAt(int position) {
        TplThemeListFragment fragment = this.fragment;
        BaseItemAdapter adapter = fragment.getAdapter();
        String url;
        // Positions at or past listSize give an empty string rather than null; with listSize 10,
        // position 10 returns "".
        if (position < adapter.listSize()) {
            MTopic item = (MTopic) fragment.getAdapter().getItem(position);
            // A null item inside the list gives null, so callers see both null and empty results.
            url = item == null ? null : item.getBestVideoUrl();
        } else {
            url = "";
        }
        return url;
    }

    public VideoUrlProvider(TplThemeListFragment fragment) {
        this.fragment = fragment;
    }
}
