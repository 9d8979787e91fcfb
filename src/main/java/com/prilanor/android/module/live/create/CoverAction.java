/*
 * Runs as the cover view's click action: it posts the cover-add event to the fragment and then
 * asks the fragment to show its cover picker.
 */
package com.prilanor.android.module.live.create;


import app.dialog.BaseDialog;
import com.prilanor.android.module.live.widget.dialog.DialogLiveCoverPicker;

import binding.runtime.ClickAction;

public class CoverAction extends ClickAction {
    public final CoverClickListener listener;

    public CoverAction(CoverClickListener coverClickListener, String methodName) {
        super(methodName);
        this.listener = coverClickListener;
    }

    @Override
    public Object execute() {
        CreateVideoLiveFragment createVideoLiveFragment = this.listener.fragment;
        // The event is posted before the picker opens, so it goes out for every click that reaches
        // this action, whatever the user does in the picker.
        createVideoLiveFragment.postEvent("Live_open_cover_add");
        // The fragment keeps one picker dialog and shows it on every click.
        createVideoLiveFragment.showCoverPicker();
        return null;
    }
}
