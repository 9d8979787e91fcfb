/*
 * Share step for the share button. invoke2 reads the activity's current video. When there is one,
 * it picks a group-chat share type from the collect type and opens a CommunityShareDialog built
 * from the video's H5 share source. With no video it does nothing. It returns null in both cases.
 */
package com.selvinor.SelneLio.module.template.ui;

import com.prilanor.android.module.community.CommunityShareDialog;
import com.selvinor.SelneLio.model.MSquareVideo;
import com.selvinor.SelneLio.params.ShareToGroupChatType;

import widget.click.MethodExecutor;

import app.community.share.ShareSource;

public class BaseVideoCollectActivity_ViewBinding$ShareClickListener$ShareAction extends MethodExecutor {
    public final BaseVideoCollectActivity_ViewBinding$ShareClickListener listener;
    public BaseVideoCollectActivity_ViewBinding$ShareClickListener$ShareAction(BaseVideoCollectActivity_ViewBinding$ShareClickListener listener,String method) {
        super(method);
        this.listener=listener;
    }
    @Override
    public java.lang.Object invoke2() {
        BaseVideoCollectActivity activity = listener.activity;
        MSquareVideo square = activity.getVideo();

        if (null != square) {
            ShareToGroupChatType type;
            // Collect types are matched exactly, case included. For example "intime" gives
            // COLLECTION_IN_TIME, while "InTime" or any unlisted value falls through to OTHER.
            switch (activity.getCollectType()) {
                case "template":
                    type = ShareToGroupChatType.COLLECTION_TPL;
                    break;
                case "intime":
                    type = ShareToGroupChatType.COLLECTION_IN_TIME;
                    break;
                case "subject":
                    type = ShareToGroupChatType.COLLECTION_SUBJECT;
                    break;
                case "props":
                    type = ShareToGroupChatType.COLLECTION_PROPS;
                    break;

                default:
                    type = ShareToGroupChatType.OTHER;
                    break;
            }
            // The dialog shares square.h5Share.
            CommunityShareDialog dialog = new CommunityShareDialog(activity, new ShareSource.H5ShareSource((square.h5Share)), null);
            dialog.show();
        }
        return null;
    }
}
