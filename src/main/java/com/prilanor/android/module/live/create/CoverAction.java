package com.prilanor.android.module.live.create;

import app.base.common.live.create.listener.CoverPickListener;
import app.base.common.ui.cover.picker.CoverPicker;

import app.dialog.BaseDialog;
import com.prilanor.android.module.live.widget.dialog.DialogLiveCoverPicker;

import i0.b.e;

public class CoverAction extends e {
    public final CoverClickListener listener;

    public CoverAction(CoverClickListener coverClickListener, String methodName) {
        super(methodName);
        this.listener = coverClickListener;
    }

    @Override
    public Object execute() {
        CreateVideoLiveFragment createVideoLiveFragment = this.listener.fragment;
        createVideoLiveFragment.postEvent("Live_open_cover_add");
        // The picker dialog is built on the first click only and kept on the fragment. Later
        // clicks reuse it, so its listener and picker are set once.
        if (createVideoLiveFragment.coverDialog == null) {
            DialogLiveCoverPicker dialogLiveCoverPicker = new DialogLiveCoverPicker(createVideoLiveFragment);
            createVideoLiveFragment.coverDialog = dialogLiveCoverPicker;
            dialogLiveCoverPicker.onCoverListener = new CoverPickListener(createVideoLiveFragment);
            dialogLiveCoverPicker.coverPicker = new CoverPicker(dialogLiveCoverPicker.getComponent(), null);
        }
        // Shown on every click, including the first.
        BaseDialog coverDialog = createVideoLiveFragment.coverDialog;
        if (coverDialog != null) {
            coverDialog.show();
        }
        return null;
    }
}
