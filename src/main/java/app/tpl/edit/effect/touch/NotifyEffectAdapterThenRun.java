/*
 * Runnable that tells the effect adapter all its data changed and then runs the wrapped callback,
 * so the callback always comes after the refresh.
 */
package app.tpl.edit.effect.touch;

import com.selvinor.module.tpl.edit.effect.ui.EffectAdapter;

public final class NotifyEffectAdapterThenRun implements Runnable {
    public final EffectAdapter adapter;
    public final Runnable callback;

    @Override
    public final void run() {
        EffectAdapter adapter = this.adapter;
        Runnable it = this.callback;
        adapter.notifyDataSetChanged();
        // The callback is called without a null check.
        it.run();
    }

    public NotifyEffectAdapterThenRun(EffectAdapter adapter, Runnable callback) {
        this.adapter = adapter;
        this.callback = callback;
    }
}
