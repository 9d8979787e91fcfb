/*
 * Runnable that calls notifyDataSetChanged on the effect adapter and then runs the given callback
 * on the same thread, in that fixed order.
 */
package app.tpl.edit.effect.touch;

import com.selvinor.module.tpl.edit.effect.ui.EffectAdapter;

public final class NotifyEffectAdapterThenRunFourth implements Runnable {
    public final EffectAdapter adapter;
    public final Runnable callback;

    @Override
    public final void run() {
        EffectAdapter adapter = this.adapter;
        Runnable it = this.callback;
        adapter.notifyDataSetChanged();
        // The callback is run with no null check.
        it.run();
    }

    public NotifyEffectAdapterThenRunFourth(EffectAdapter adapter, Runnable callback) {
        this.adapter = adapter;
        this.callback = callback;
    }
}
