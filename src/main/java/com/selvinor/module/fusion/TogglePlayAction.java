package com.selvinor.module.fusion;

import widget.click.MethodExecutor;

public class TogglePlayAction extends MethodExecutor {
    public final TogglePlayClick this$1;

    public TogglePlayAction(TogglePlayClick this$1, String name) {
        super(name);
        this.this$1 = this$1;
    }

    @Override
    public Object invoke() {
        FragmentFusion fusion = this.this$1.fusion;
        // The toggle is skipped until the engine is ready; the result is always null.
        if (fusion.isEngineReady) {
            fusion.fusionController.togglePlay();
        }
        return null;
    }
}
