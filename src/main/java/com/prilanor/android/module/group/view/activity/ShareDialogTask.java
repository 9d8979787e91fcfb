/*
 * Shows the group share dialog when the invite click passes its guard, using the group detail held
 * by the chat activity's presenter. Nothing is shown when a required field is missing.
 */
package com.prilanor.android.module.group.view.activity;

import com.prilanor.android.module.group.view.dialog.GroupShareDialog;
import com.selvinor.SelneLio.model.MGroupDetail;

import binding.runtime.ClickAction;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import com.prilanor.android.utils.KeyboardUtil;

public class ShareDialogTask extends ClickAction {
    public final InviteClickListener listener;

    public ShareDialogTask(InviteClickListener inviteClickListener, String methodName) {
        super(methodName);
        listener = inviteClickListener;
    }

    @Override
    public Object execute() {
        GroupChatActivity groupChatActivity = listener.activity;
        // The detail is read fresh from the presenter on each click rather than stored in this
        // task.
        MGroupDetail groupDetail = groupChatActivity.presenter.getGroupDetail();
        // The share dialog is only shown when name, share URL and face URL are all present
        String name = groupDetail.getName();
        if (name != null && name.length() != 0) {
            // A name of "Team" with an empty share URL ends here with no dialog and no message to
            // the user.
            String shareUrl = groupDetail.getShareUrl();
            if (shareUrl != null && shareUrl.length() != 0) {
                String faceUrl = groupDetail.getFaceUrl();
                if (faceUrl != null && faceUrl.length() != 0) {
                    // The keyboard is hidden first, using the app context and the activity's view,
                    // before the dialog opens.
                    KeyboardUtil.hideKeyboard(groupChatActivity.getAppContext(), groupChatActivity.getView());
                    // The dialog receives the whole MGroupDetail under the key PARAM_GROUP_INFO in
                    // a one-entry map.
                    groupChatActivity.showDialog(GroupShareDialog.class, MapsKt.mapOf(TuplesKt.to("PARAM_GROUP_INFO", groupDetail)));
                }
            }
        }
        return null;
    }
}
