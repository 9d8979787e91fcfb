/*
 * Scroll-idle listener that asks the effect fragment to load more effects when no load is in
 * progress and the fragment has a sid.
 */
package app.tpl.edit.effect.touch;

import android.text.TextUtils;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.module.tpl.edit.effect.ui.EditEffectFragment;

public final class EffectLoadListener implements RecyclerViewWrapper.ScrollIdleListener {
    public final EditEffectFragment fragment;
    @Override
    public final void onScrollIdle() {
        EditEffectFragment fragment = this.fragment;
        // TextUtils.isEmpty treats a null sid and an empty sid alike, so neither starts a load.
        if (!fragment.loading && !TextUtils.isEmpty(fragment.sid)) {
            fragment.loadEffects();
        }
    }

    public EffectLoadListener(EditEffectFragment fragment) {
        this.fragment = fragment;
    }
}
