/*
 * Receives the path that prepareFootage delivers after EffectLoadRunnable starts it, stores it as
 * the detail's effectPath and calls onEffectLoaded with the first-effect flag and the adapter's
 * category id.
 */
package app.fusion;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.module.fusion.EffectDetail;
import com.selvinor.module.fusion.FragEffectList;
import com.selvinor.module.fusion.FragmentFusion;

import java.io.Serializable;

/**
 * Takes the path produced by prepareFootage and applies the effect. manager.listListener must be
 * a FragmentFusion.
 */
public final class EffectPathUpdateCallback implements ValueCallback, Serializable {
    public final EffectListAdapter manager;
    public final EffectDetail detail;

    public EffectPathUpdateCallback(EffectListAdapter manager, EffectDetail detail) {
        this.manager = manager;
        this.detail = detail;
    }

    @Override
    public final void onComplete(Object value) {
        EffectListAdapter manager = this.manager;
        EffectDetail detail = this.detail;

        // A non-String value fails this cast before the detail is touched.
        String path = (String) value;
        detail.effectPath = path;
        FragEffectList.Host callback = manager.listListener;
        boolean isFirstEffect = detail.isFirstEffect;
        // The id is the adapter category's, not the effect's own id.
        String id = manager.cate.id;
        ((FragmentFusion) callback).onEffectLoaded(isFirstEffect, id, detail);
    }
}
