package music.list.task;

import com.prilanor.android.module.music.R;
import com.prilanor.android.module.music.fragment.FragMuxerList;
import com.prilanor.android.module.widget.EmptyView;

import app.orientation.EmptyActionRunnable;
import app.view.empty.EmptyViewHelper;

public final class EmptyHintTask implements Runnable {
    public final FragMuxerList fragment;

    public EmptyHintTask(FragMuxerList fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Sets the hint text, then adds an import-video action whose click calls importVideo().
        fragment.emptyView.setText(fragment.getString(R.string.tpl_music_lib_muxer_empty_hint));
        EmptyView emptyView = fragment.emptyView;
        String actionText = fragment.getString(R.string.tpl_common_import_video);
        ImportVideoClickListener listener = new ImportVideoClickListener(fragment);
        EmptyViewHelper helper = emptyView.helper;
        EmptyActionRunnable action = new EmptyActionRunnable(emptyView, actionText, listener);
        // With an owner, the action is posted to the helper's handler; without one it runs at once
        // here.
        if (helper.owner != null) {
            helper.handler.post(action);
        } else {
            action.run();
        }
    }
}
