/*
 * Runs when a share tap passes its guard: it closes the dialog and, if there is a user, opens a
 * VideoShareDialog for that user. The share dialog takes a video, so a fresh MSquareVideo is built
 * that holds only the user's wxLiteShare and h5Share values. The user is also handed to
 * ShareWithUserCallback and PersonalMoreDialogOnShare2.
 */
package com.selvinor.SelneLio.module.userinfo.widget.personal;

import com.selvinor.SelneLio.model.MSquareVideo;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.module.discover.widget.VideoShareDialog;

import binding.runtime.ClickAction;

import lib.app.main.module.mainframe.menu.ShareWithUserCallback;

class ShareAction extends ClickAction {
    final ShareClick owner;

    ShareAction(ShareClick owner, String methodName) {
        super(methodName);
        this.owner = owner;
    }

    @Override
    public Object execute() {
        owner.dialog.dismiss();
        Muser user = owner.dialog.getUser();
        // With no user, the tap only dismisses the dialog.
        if (user != null) {
            MSquareVideo video = new MSquareVideo();
            video.wxLiteShare = user.wxLiteShare;
            video.h5Share = user.h5Share;
            PersonalMoreDialog personalMoreDialog = owner.dialog;
            VideoShareDialog shareDialog = new VideoShareDialog(personalMoreDialog.getComponent(), video, new ShareWithUserCallback(user), new PersonalMoreDialogOnShare2(user));
            shareDialog.loadSharePlatformItems(1, 2, 4, 8);
            shareDialog.loadToolItems(1024);
            shareDialog.show();
        }
        return null;
    }
}
