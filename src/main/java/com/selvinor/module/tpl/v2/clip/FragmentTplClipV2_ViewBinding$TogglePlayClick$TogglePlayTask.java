/*
 * Toggles playback on the fragment's ClipPanel: when the player reports isReady it calls pause2,
 * otherwise start3. invoke returns null either way, and the method name only goes to
 * MethodExecutor.
 */
package com.selvinor.module.tpl.v2.clip;

import app.tpl.clip.ClipPanel;

import widget.click.MethodExecutor;

public class FragmentTplClipV2_ViewBinding$TogglePlayClick$TogglePlayTask extends MethodExecutor {
    public final FragmentTplClipV2_ViewBinding$TogglePlayClick click;

    public FragmentTplClipV2_ViewBinding$TogglePlayClick$TogglePlayTask(FragmentTplClipV2_ViewBinding$TogglePlayClick click, String methodName) {
        super(methodName);
        this.click = click;
    }

    @Override // widget.click.MethodExecutor
    public Object invoke() {
        ClipPanel clipPanel = this.click.target.presenter;
        if (clipPanel.clipPlayer.isReady()) {
            clipPanel.clipPlayer.pause2();
            return null;
        }
        clipPanel.clipPlayer.start3();
        return null;
    }
}
