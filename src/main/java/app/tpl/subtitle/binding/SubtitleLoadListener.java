/*
 * Scroll-idle listener that asks the subtitle fragment to load more subtitles when no load is
 * already running and the fragment has a sid.
 */
package app.tpl.subtitle.binding;

import android.text.TextUtils;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.module.tpl.edit.subtitle.ui.EditSubtitleFragment;

public final class SubtitleLoadListener implements RecyclerViewWrapper.ScrollIdleListener {
    public final EditSubtitleFragment fragment;
    @Override
    public final void onScrollIdle() {
        EditSubtitleFragment fragment = this.fragment;
        // TextUtils.isEmpty treats a null sid the same as an empty one, so in both cases no load
        // starts.
        if (!fragment.loading && !TextUtils.isEmpty(fragment.sid)) {
            fragment.loadSubtitles();
        }
    }

    public SubtitleLoadListener(EditSubtitleFragment fragment) {
        this.fragment = fragment;
    }
}
