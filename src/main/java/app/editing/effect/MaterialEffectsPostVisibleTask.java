/*
 * Runnable handed to the presenter with a track update. When run, it asks the effects fragment to
 * run a MaterialEffectsViewUpdater through postVisible, which rebuilds the parameter controls from
 * the track's effects.
 */
package app.editing.effect;

import com.selvinor.module.editing.design.material_effect.MaterialEffectsFragment;

public final class MaterialEffectsPostVisibleTask implements Runnable {
    public final MaterialEffectsFragment fragment;

    public MaterialEffectsPostVisibleTask(MaterialEffectsFragment materialEffectsFragment) {
        this.fragment = materialEffectsFragment;
    }

    @Override
    public final void run() {
        MaterialEffectsFragment materialEffectsFragment = this.fragment;
        int i = MaterialEffectsFragment.DEFAULT_INDEX;
        materialEffectsFragment.postVisible(new MaterialEffectsViewUpdater(materialEffectsFragment));
    }
}
