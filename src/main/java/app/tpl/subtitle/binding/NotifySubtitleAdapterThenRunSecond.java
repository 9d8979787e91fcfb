/*
 * Runnable that calls notifyDataSetChanged on the subtitle adapter and afterwards runs the given
 * callback, in that fixed order, on the calling thread.
 */
package app.tpl.subtitle.binding;

import com.selvinor.module.tpl.edit.subtitle.ui.SubtitleAdapter;

public final class NotifySubtitleAdapterThenRunSecond implements Runnable {
    public final SubtitleAdapter adapter;
    public final Runnable callback;

    @Override
    public final void run() {
        SubtitleAdapter adapter = this.adapter;
        Runnable it = this.callback;
        adapter.notifyDataSetChanged();
        it.run();
    }

    public NotifySubtitleAdapterThenRunSecond(SubtitleAdapter adapter, Runnable callback) {
        this.adapter = adapter;
        this.callback = callback;
    }
}
