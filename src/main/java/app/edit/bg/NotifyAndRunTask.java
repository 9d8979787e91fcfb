/*
 * Runnable that marks the adapter's whole data set as changed and runs the given callback only
 * after that notify returns.
 */
package app.edit.bg;

import com.selvinor.module.tpl.edit.bg.BgListAdapter;

public final class NotifyAndRunTask implements Runnable {
    public final BgListAdapter adapter;
    public final Runnable callback;

    public NotifyAndRunTask(BgListAdapter adapter, Runnable runnable) {
        this.adapter = adapter;
        this.callback = runnable;
    }

    @Override
    public final void run() {
        this.adapter.notifyDataSetChanged();
        this.callback.run();
    }
}
