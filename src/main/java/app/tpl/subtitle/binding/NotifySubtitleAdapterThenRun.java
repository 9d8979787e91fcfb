/*
 * Runnable that tells the subtitle adapter all its data changed and then runs the wrapped
 * callback, so the callback always follows the refresh.
 */
package app.tpl.subtitle.binding;

import com.selvinor.module.tpl.edit.subtitle.ui.SubtitleAdapter;

public final class NotifySubtitleAdapterThenRun implements Runnable {
    public final SubtitleAdapter adapter;
    public final Runnable callback;

    @Override
    public final void run() {
        SubtitleAdapter adapter = this.adapter;
        Runnable it = this.callback;
        adapter.notifyDataSetChanged();
        it.run();
    }

    public NotifySubtitleAdapterThenRun(SubtitleAdapter adapter, Runnable callback) {
        this.adapter = adapter;
        this.callback = callback;
    }
}
