/*
 * Runnable that refreshes the whole effect adapter via notifyDataSetChanged and only afterwards
 * runs the supplied callback.
 */
package app.tpl.edit.effect.touch;

import com.selvinor.module.tpl.edit.effect.ui.EffectAdapter;

public final class NotifyEffectAdapterThenRunSecond implements Runnable {
    public final EffectAdapter adapter;
    public final Runnable callback;

    @Override
    public final void run() {
        EffectAdapter adapter = this.adapter;
        Runnable it = this.callback;
        adapter.notifyDataSetChanged();
        // The callback is not checked for null before it runs.
        it.run();
    }

    public NotifyEffectAdapterThenRunSecond(EffectAdapter adapter, Runnable callback) {
        this.adapter = adapter;
        this.callback = callback;
    }
}
