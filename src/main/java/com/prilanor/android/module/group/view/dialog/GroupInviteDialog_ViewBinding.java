/*
 * Finds the invite dialog's avatar, nickname, group name and group count views by their R2 ids and
 * stores them in the dialog's fields. No listeners are attached here.
 */
package com.prilanor.android.module.group.view.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilanor.android.module.R;
import com.prilanor.android.module.R2;

/** The view binding of GroupInviteDialog (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class GroupInviteDialog_ViewBinding implements Unbinder {

    @UiThread
    public GroupInviteDialog_ViewBinding(final GroupInviteDialog target, View source) {
        // Each lookup fails with its field description when the id is missing or the view is not
        // of the given class, so a layout lacking any of the four cannot be bound.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R2.id.iv_avatar, "field 'ivAvatar'", android.widget.ImageView.class);
        target.tvNicky = Utils.findRequiredViewAsType(source, R2.id.tv_nicky, "field 'tvNicky'", android.widget.TextView.class);
        target.tvGroupName = Utils.findRequiredViewAsType(source, R2.id.tv_group_name, "field 'tvGroupName'", android.widget.TextView.class);
        target.tvGroupCount = Utils.findRequiredViewAsType(source, R2.id.tv_group_count, "field 'tvGroupCount'", android.widget.TextView.class);
    }
}
