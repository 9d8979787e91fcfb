/*
 * Completes an effect load by writing the delivered path into the detail and calling the
 * fragment's onEffectLoaded with the detail's first-effect flag and the adapter category's id.
 */
package app.fusion;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.module.fusion.EffectDetail;
import com.selvinor.module.fusion.FragEffectList;
import com.selvinor.module.fusion.FragmentFusion;

import java.io.Serializable;

/**
 * Receives the prepared effect path as a String and hands the effect to the fragment.
 * manager.listListener must be a FragmentFusion.
 */
public final class EffectPathApplyCallback implements ValueCallback, Serializable {
    public final EffectListAdapter manager;
    public final EffectDetail detail;

    public EffectPathApplyCallback(EffectListAdapter manager, EffectDetail detail) {
        this.manager = manager;
        this.detail = detail;
    }

    @Override
    public final void onComplete(Object value) {
        EffectListAdapter manager = this.manager;
        EffectDetail detail = this.detail;

        // value must be a String; any other type fails this cast before the detail changes.
        String path = (String) value;
        // Stored first, so onEffectLoaded finds the new path on the detail it receives.
        detail.effectPath = path;
        FragEffectList.Host callback = manager.listListener;
        boolean isFirstEffect = detail.isFirstEffect;
        String id = manager.cate.id;
        ((FragmentFusion) callback).onEffectLoaded(isFirstEffect, id, detail);
    }
}
