/*
 * Fills the four view fields of a GroupAtMemberAdapter.ViewHolder from its item view: the avatar,
 * the user name, the owner tips label and a divider. It sets no click handlers.
 */
package com.tencent.qcloud.tim.uikit.ui.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.R2;

/** The view binding of GroupAtMemberAdapter.ViewHolder (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class GroupAtMemberAdapter$ViewHolder_ViewBinding implements Unbinder {

    /**
     * Runs on the UI thread. Every lookup is required, so an item layout that lacks any of these
     * ids, or holds a view of another type, throws.
     */
    @UiThread
    public GroupAtMemberAdapter$ViewHolder_ViewBinding(final GroupAtMemberAdapter.ViewHolder target, View source) {
        target.ivAvatar = Utils.findRequiredViewAsType(source, R2.id.ivAvatar, "field 'ivAvatar'", android.widget.ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R2.id.tvUserName, "field 'tvUserName'", android.widget.TextView.class);
        target.tvOwnerTips = Utils.findRequiredViewAsType(source, R2.id.tvOwnerTips, "field 'tvOwnerTips'", android.widget.TextView.class);
        // The divider is bound as a plain View, so any view type in the layout satisfies it.
        target.viewDivider = Utils.findRequiredViewAsType(source, R2.id.viewDivider, "field 'viewDivider'", android.view.View.class);
    }
}
