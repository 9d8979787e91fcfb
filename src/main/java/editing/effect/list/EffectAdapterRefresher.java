/*
 * Refreshes an effect list adapter and then runs a follow-up callback; this order means the
 * callback runs only after notifyDataSetChanged has been issued.
 */
package editing.effect.list;

import com.selvinor.module.editing.design.effect.EffectAdapter;

public final class EffectAdapterRefresher implements Runnable {
    public final EffectAdapter adapter;
    public final Runnable callback;

    @Override
    public final void run() {
        EffectAdapter adapter = this.adapter;
        Runnable runnable = this.callback;
        int defaultFlag = EffectAdapter.DEFAULT_FLAG;
        adapter.notifyDataSetChanged();
        runnable.run();
    }

    public EffectAdapterRefresher(EffectAdapter adapter, Runnable runnable) {
        this.adapter = adapter;
        this.callback = runnable;
    }
}
