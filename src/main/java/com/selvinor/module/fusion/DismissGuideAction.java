/*
 * Hides the guide overlay. When effects exist but the engine or the current effect is not ready
 * yet, it also shows a blocking loading indicator on the host activity.
 */
package com.selvinor.module.fusion;

import android.text.TextUtils;
import android.view.View;

import widget.click.MethodExecutor;

public class DismissGuideAction extends MethodExecutor {
    public final DismissGuideClick click;

    public DismissGuideAction(DismissGuideClick click, String name) {
        super(name);
        this.click = click;
    }

    @Override
    public Object invoke() {
        this.click.fusion.llGuide.setVisibility(View.GONE);
        FragmentFusion fragment = this.click.fusion;
        // Example: effectsEmpty false, engine ready, currentEffectId empty and an activity
        // present, so loading is shown. With effectsEmpty true, nothing is shown.
        if (!fragment.effectsEmpty && ((!fragment.isEngineReady || TextUtils.isEmpty(fragment.currentEffectId) || fragment.currentEffect == null) && fragment.getTheActivity() != null)) {
            fragment.getTheActivity().showForceLoading("");
        }
        return null;
    }
}
