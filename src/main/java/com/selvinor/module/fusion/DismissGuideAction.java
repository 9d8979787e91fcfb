package com.selvinor.module.fusion;

import android.text.TextUtils;
import android.view.View;

import widget.click.MethodExecutor;

public class DismissGuideAction extends MethodExecutor {
    public final DismissGuideClick this$1;

    public DismissGuideAction(DismissGuideClick this$1, String name) {
        super(name);
        this.this$1 = this$1;
    }

    @Override
    public Object invoke() {
        this.this$1.fusion.llGuide.setVisibility(View.GONE);
        FragmentFusion fragment = this.this$1.fusion;
        // Shows forced loading only when effects exist but the engine or current effect isn't
        // ready, and an activity is attached.
        if (!fragment.effectsEmpty && ((!fragment.isEngineReady || TextUtils.isEmpty(fragment.currentEffectId) || fragment.currentEffect == null) && fragment.getTheActivity() != null)) {
            fragment.getTheActivity().showForceLoading("");
        }
        return null;
    }
}
