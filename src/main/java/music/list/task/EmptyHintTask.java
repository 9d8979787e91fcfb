/*
 * Fills the muxer list's empty view with a hint text and an import-video action whose click calls
 * the fragment's importVideo through ImportVideoClickListener.
 */
package music.list.task;

import com.prilanor.android.module.music.R;
import com.prilanor.android.module.music.fragment.FragMuxerList;
import com.prilanor.android.module.widget.EmptyView;

import app.orientation.EmptyActionRunnable;

public final class EmptyHintTask implements Runnable {
    public final FragMuxerList fragment;

    public EmptyHintTask(FragMuxerList fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.emptyView.setText(fragment.getString(R.string.tpl_music_lib_muxer_empty_hint));
        EmptyView emptyView = fragment.emptyView;
        String actionText = fragment.getString(R.string.tpl_common_import_video);
        // A new listener is made on each run; it holds the fragment so the click reaches
        // importVideo.
        ImportVideoClickListener listener = new ImportVideoClickListener(fragment);
        // This task already runs on the view's thread (posted by FragMuxerList), so the action runs
        // at once.
        new EmptyActionRunnable(emptyView, actionText, listener).run();
    }
}
