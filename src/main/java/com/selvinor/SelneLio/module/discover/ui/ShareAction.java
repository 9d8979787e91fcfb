/*
 * Action for the share click guard. When the activity has a current video, it opens a
 * VideoShareDialog for that video with a new ShareDialogListener and a SharePlatformCallback bound
 * to the same video. With no current video, nothing is shown and null is still returned.
 */
package com.selvinor.SelneLio.module.discover.ui;

import com.selvinor.SelneLio.model.MSquareVideo;
import com.selvinor.SelneLio.module.discover.widget.VideoShareDialog;

import binding.runtime.ClickAction;

import com.selvinor.SelneLio.module.discover.adapter.ShareDialogListener;

public class ShareAction extends ClickAction {
    public final ShareClickListener listener;

    public ShareAction(ShareClickListener shareClickListener, String methodName) {
        super(methodName);
        this.listener = shareClickListener;
    }

    @Override
    public Object execute() {
        BaseVideoCollectActivity baseVideoCollectActivity = this.listener.activity;
        MSquareVideo currentVideo = baseVideoCollectActivity.getCurrentVideo();
        if (currentVideo != null) {
            VideoShareDialog videoShareDialog = new VideoShareDialog(baseVideoCollectActivity, currentVideo, new ShareDialogListener(), new SharePlatformCallback(currentVideo));
            // Both item lists are loaded into the dialog before show is called, and the codes are
            // passed as given.
            videoShareDialog.loadSharePlatformItems(1, 2, 4, 8);
            videoShareDialog.loadToolItems(1024);
            videoShareDialog.show();
        }
        return null;
    }
}
