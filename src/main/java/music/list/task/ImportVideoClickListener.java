/*
 * Click handler for the empty view's import action, built by EmptyHintTask; every click calls the
 * fragment's importVideo and the clicked view is unused.
 */
package music.list.task;

import android.view.View;

import com.prilanor.android.module.music.fragment.FragMuxerList;

public final class ImportVideoClickListener implements View.OnClickListener {
    public final FragMuxerList fragment;

    public ImportVideoClickListener(FragMuxerList fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.importVideo();
    }
}
