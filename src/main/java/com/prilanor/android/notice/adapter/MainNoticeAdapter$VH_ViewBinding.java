/*
 * Looks up the five views of a notice-list row by id under the row view and stores each in the
 * holder's field, so the holder never calls findViewById itself.
 */
package com.prilanor.android.notice.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilanor.android.notice.R;

/** The view binding of MainNoticeAdapter.VH (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class MainNoticeAdapter$VH_ViewBinding implements Unbinder {

    /**
     * Everything is bound once, at construction; a missing id or a view of another class makes
     * butterknife throw, naming the field in its message.
     */
    @UiThread
    public MainNoticeAdapter$VH_ViewBinding(final MainNoticeAdapter.VH target, View source) {
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", android.widget.ImageView.class);
        target.tvLastMessage = Utils.findRequiredViewAsType(source, R.id.tv_last_message, "field 'tvLastMessage'", android.widget.TextView.class);
        // The time field is read from tv_time, an id that does not match its field name.
        target.tvLastTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvLastTime'", android.widget.TextView.class);
        target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", android.widget.TextView.class);
        target.viewUnreadMute = Utils.findRequiredViewAsType(source, R.id.view_unread_mute, "field 'viewUnreadMute'", android.view.View.class);
    }
}
