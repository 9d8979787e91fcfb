/*
 * Observer that writes a newly emitted list of effects onto the effects fragment's track data and
 * then asks the presenter to update that track. Each item is cast to Effect, and the clone of its
 * effect info is what gets stored on the track. The presenter is also given a
 * MaterialEffectsPostVisibleTask, which later rebuilds the parameter controls from the stored
 * effects.
 */
package app.editing.effect;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.api.material.IMaterial;
import com.prilanor.android.module.api.material.entity.Effect;
import com.selvinor.module.editing.design.material_effect.MaterialEffectsFragment;
import com.selvinor.module.editing.designer.entity.BaseTrackData;

import selnelio.medialib.module.editv2.material.MaterialEffect;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

public final class MaterialEffectsChangeObserver implements Observer {
    public final MaterialEffectsFragment fragment;

    public MaterialEffectsChangeObserver(MaterialEffectsFragment materialEffectsFragment) {
        this.fragment = materialEffectsFragment;
    }

    @Override
    public final void onChanged(Object value) {
        ArrayList<MaterialEffect> effects;
        MaterialEffectsFragment materialEffectsFragment = this.fragment;
        List list = (List) value;
        BaseTrackData trackData = materialEffectsFragment.trackData;
        // Track data must be set before any change arrives; if it is null, this throws
        // NullPointerException.
        Objects.requireNonNull(trackData);
        // A null list passes null on to the track rather than an empty list.
        if (list == null) {
            effects = null;
        } else {
            ArrayList<MaterialEffect> copies = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
            for (IMaterial material : (List<IMaterial>) list) {
                // Every item must be an Effect, or the cast throws ClassCastException.
                copies.add(((Effect) material).getEffectInfo().clone());
            }
            effects = copies;
        }
        trackData.setMaterialEffect(effects);
        materialEffectsFragment.presenter.updateTrack(trackData, new MaterialEffectsPostVisibleTask(materialEffectsFragment));
    }
}
