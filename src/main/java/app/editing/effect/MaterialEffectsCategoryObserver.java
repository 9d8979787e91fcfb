/*
 * Observer that redraws a category fragment's effect list whenever the observed list changes, by
 * asking the fragment's adapter to rebind every row.
 */
package app.editing.effect;

import androidx.lifecycle.Observer;

import com.selvinor.module.editing.design.material_effect.MaterialEffectsCategoryFragment;

import java.util.List;

public final class MaterialEffectsCategoryObserver implements Observer {
    public final MaterialEffectsCategoryFragment fragment;

    public MaterialEffectsCategoryObserver(MaterialEffectsCategoryFragment materialEffectsCategoryFragment) {
        this.fragment = materialEffectsCategoryFragment;
    }

    @Override
    public final void onChanged(Object value) {
        MaterialEffectsCategoryFragment materialEffectsCategoryFragment = this.fragment;
        List list = (List) value;
        int i = MaterialEffectsCategoryFragment.INITIAL_VALUE;
        // The emitted list is not handed to the adapter, so the redraw shows whatever data the
        // adapter already holds.
        materialEffectsCategoryFragment.getAdapter().notifyDataSetChanged();
    }
}
