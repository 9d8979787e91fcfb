/*
 * Shows the fragment's beautify dialog when run as the beautify button's click action, reaching
 * the fragment through the listener that created it and returning null because there is no result
 * to pass back.
 */
package com.prilanor.android.module.live.create;

import com.prilanor.android.camera.ui.beautify.CameraBeautifyControlDialog;

import binding.runtime.ClickAction;

public class BeautifyAction extends ClickAction {
    public final BeautifyClickListener listener;

    public BeautifyAction(BeautifyClickListener beautifyClickListener, String methodName) {
        super(methodName);
        this.listener = beautifyClickListener;
    }

    @Override
    public Object execute() {
        CreateVideoLiveFragment createVideoLiveFragment = this.listener.fragment;
        createVideoLiveFragment.showDialog(createVideoLiveFragment.getBeautifyDialog());
        return null;
    }
}
