/*
 * Runnable that marks an effect as applied once its download is cached: it sets the effect's
 * long-press flag, points its local path at the cached file's absolute path, tells the adapter's
 * payCallback if one is set, and then sets the adapter's clickLocked flag.
 */
package app.tpl.edit.effect.touch;

import com.prilanor.android.downloader.download.CacheState;
import com.selvinor.module.tpl.edit.effect.ui.EditEffectFragment;
import com.selvinor.module.tpl.edit.effect.ui.EffectAdapter;

import selnelio.medialib.module.edit.effect.MEditEffect;

public final class ApplyDownloadedEffectTask implements Runnable {
    public final MEditEffect effect;
    public final CacheState cacheState;
    public final EffectAdapter adapter;
    @Override
    public final void run() {
        MEditEffect effect = this.effect;
        CacheState state = this.cacheState;
        EffectAdapter adapter = this.adapter;
        effect.setLongPress(true);
        effect.setLocalPath(state.getFullAbsolutePath());
        // payCallback may be null; the effect is then still updated and clickLocked is still set.
        EditEffectFragment.EditEffectCallback it = adapter.payCallback;
        if (null != it)
            it.onEffectApplied(effect);

        adapter.clickLocked = true;
    }

    public ApplyDownloadedEffectTask(MEditEffect effect, CacheState state, EffectAdapter adapter) {
        this.effect = effect;
        this.cacheState = state;
        this.adapter = adapter;
    }
}
