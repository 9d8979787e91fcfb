/*
 * Calls the target fragment's toggleMute when its MuteClick listener invokes it; invoke returns
 * null, and the method name is only handed on to MethodExecutor.
 */
package com.selvinor.module.tpl.v2.clip;

import widget.click.MethodExecutor;

public class FragmentTplClipV2_ViewBinding$MuteClick$ToggleMuteTask extends MethodExecutor {
    public final FragmentTplClipV2_ViewBinding$MuteClick click;

    public FragmentTplClipV2_ViewBinding$MuteClick$ToggleMuteTask(FragmentTplClipV2_ViewBinding$MuteClick muteClick, String methodName) {
        super(methodName);
        this.click = muteClick;
    }

    @Override // widget.click.MethodExecutor
    public Object invoke() {
        this.click.target.toggleMute();
        return null;
    }
}
