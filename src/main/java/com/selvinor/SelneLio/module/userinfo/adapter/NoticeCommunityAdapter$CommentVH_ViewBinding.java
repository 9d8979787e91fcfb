package com.selvinor.SelneLio.module.userinfo.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvinor.SelneLio.R;

/** The view binding of NoticeCommunityAdapter.CommentVH (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class NoticeCommunityAdapter$CommentVH_ViewBinding extends NoticeCommunityAdapter$ViewHolder_ViewBinding {

    @UiThread
    public NoticeCommunityAdapter$CommentVH_ViewBinding(final NoticeCommunityAdapter.CommentVH target, View source) {
        super(target, source); // the holder's own views (avatar, name, time ...), as butterknife chains a subclass binding
        target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", android.widget.TextView.class);
    }
}
