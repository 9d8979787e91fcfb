/*
 * Binds the eight views shared by the community notice rows. The CommentVH binding calls this
 * constructor first and then adds its reply text, so a change here reaches both row types.
 */
package com.selvinor.SelneLio.module.userinfo.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvinor.SelneLio.R;

/** The view binding of NoticeCommunityAdapter.ViewHolder (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class NoticeCommunityAdapter$ViewHolder_ViewBinding implements Unbinder {

    /**
     * Each lookup throws when its id is missing from source. Every layout bound through this
     * holder, the comment row's included, must therefore contain all eight ids.
     */
    @UiThread
    public NoticeCommunityAdapter$ViewHolder_ViewBinding(final NoticeCommunityAdapter.ViewHolder target, View source) {
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", android.widget.ImageView.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", android.widget.ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", android.widget.TextView.class);
        // The tvDescribe field reads the view whose id is tv_event_describe.
        target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_event_describe, "field 'tvDescribe'", android.widget.TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", android.widget.TextView.class);
        target.tvConcern = Utils.findRequiredViewAsType(source, R.id.tv_concern, "field 'tvConcern'", android.widget.TextView.class);
        // ivPoint and viewDivider are taken as plain View, so any view type fits these two ids.
        target.ivPoint = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'ivPoint'", android.view.View.class);
        target.viewDivider = Utils.findRequiredViewAsType(source, R.id.view_divider, "field 'viewDivider'", android.view.View.class);
    }
}
