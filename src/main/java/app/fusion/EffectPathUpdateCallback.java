package app.fusion;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.module.fusion.EffectDetail;
import com.selvinor.module.fusion.FragEffectList;
import com.selvinor.module.fusion.FragmentFusion;

import java.io.Serializable;

/**
 * Takes the path produced by prepareFootage and applies the effect. manager.effectCallback must be
 * a FragmentFusion.
 */
public final class EffectPathUpdateCallback implements ValueCallback, Serializable {
    public final EffectManager manager;
    public final EffectDetail detail;

    public EffectPathUpdateCallback(EffectManager manager, EffectDetail detail) {
        this.manager = manager;
        this.detail = detail;
    }

    @Override
    public final void onComplete(Object value) {
        EffectManager manager = this.manager;
        EffectDetail detail = this.detail;

        String path = (String) value;
        // Set before applyEffect, which reads it from detail.
        detail.effectPath = path;
        FragEffectList.EffectCallback callback = manager.effectCallback;
        boolean isFirstEffect = detail.isFirstEffect;
        String id = manager.category.id;
        ((FragmentFusion) callback).applyEffect(isFirstEffect, id, detail);
    }
}
