package com.prilanor.android.notice.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilanor.android.notice.R;

/** The view binding of NoticeSystemAdapter.ViewHolder (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class NoticeSystemAdapter$ViewHolder_ViewBinding implements Unbinder {

    @UiThread
    public NoticeSystemAdapter$ViewHolder_ViewBinding(final NoticeSystemAdapter.ViewHolder target, View source) {
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", android.widget.ImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", android.widget.TextView.class);
    }
}
