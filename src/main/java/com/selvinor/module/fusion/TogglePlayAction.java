/*
 * Toggles playback on the fragment's fusion controller when a guarded play click runs.
 */
package com.selvinor.module.fusion;

import widget.click.MethodExecutor;

public class TogglePlayAction extends MethodExecutor {
    public final TogglePlayClick click;

    public TogglePlayAction(TogglePlayClick click, String name) {
        super(name);
        this.click = click;
    }

    @Override
    public Object invoke() {
        FragmentFusion fusion = this.click.fusion;
        // While the engine is not ready, the tap is silently ignored and invoke still returns
        // null.
        if (fusion.isEngineReady) {
            fusion.fusionController.togglePlay();
        }
        return null;
    }
}
