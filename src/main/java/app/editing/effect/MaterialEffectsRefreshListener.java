/*
 * Scroll-idle listener that calls loadEffects(false) on the category fragment each time the list
 * stops scrolling; what the false flag selects is decided by the fragment.
 */
package app.editing.effect;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.module.editing.design.material_effect.MaterialEffectsCategoryFragment;

public final class MaterialEffectsRefreshListener implements RecyclerViewWrapper.ScrollIdleListener {
    public final MaterialEffectsCategoryFragment fragment;

    public MaterialEffectsRefreshListener(MaterialEffectsCategoryFragment materialEffectsCategoryFragment) {
        this.fragment = materialEffectsCategoryFragment;
    }

    @Override
    public final void onScrollIdle() {
        this.fragment.loadEffects(false);
    }
}
