/*
 * Runnable that signals a full data change on the effect adapter and then runs the wrapped
 * callback once it has done so.
 */
package app.tpl.edit.effect.touch;

import com.selvinor.module.tpl.edit.effect.ui.EffectAdapter;

public final class NotifyEffectAdapterThenRunThird implements Runnable {
    public final EffectAdapter adapter;
    public final Runnable callback;

    @Override
    public final void run() {
        EffectAdapter adapter = this.adapter;
        Runnable it = this.callback;
        adapter.notifyDataSetChanged();
        // The callback runs without any null check.
        it.run();
    }

    public NotifyEffectAdapterThenRunThird(EffectAdapter adapter, Runnable callback) {
        this.adapter = adapter;
        this.callback = callback;
    }
}
