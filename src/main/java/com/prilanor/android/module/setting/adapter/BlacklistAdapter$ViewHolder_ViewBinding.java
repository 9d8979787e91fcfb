/*
 * Binds a BlacklistAdapter.ViewHolder to the views found under source: each view is looked up by
 * id through ButterKnifeFinder and cast to its field's type, with a description string naming the
 * field, and the tv_blacklist view also gets a click listener that forwards to the holder.
 */
package com.prilanor.android.module.setting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.setting.R;

import widget.click.ButterKnifeFinder;
import widget.click.DebouncedClickListener;

/**
 * The binding of BlacklistAdapter.ViewHolder's @BindView fields and its @OnClick(tv_blacklist)
 * (the holder is bound by ButterKnife through this class, as the generated bindings of the other
 * holders are).
 */
public class BlacklistAdapter$ViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public BlacklistAdapter$ViewHolder_ViewBinding(final BlacklistAdapter.ViewHolder holder, View source) {
        View avatarView = ButterKnifeFinder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
        holder.ivAvatar = ButterKnifeFinder.castView(avatarView, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        View nameView = ButterKnifeFinder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        holder.tvName = ButterKnifeFinder.castView(nameView, R.id.tv_name, "field 'tvName'", TextView.class);
        // One view serves both the tvBlacklist field and the onChangeBlock click, so its lookup
        // description names both.
        View blacklistView = ButterKnifeFinder.findRequiredView(source, R.id.tv_blacklist, "field 'tvBlacklist' and method 'onChangeBlock'");
        holder.tvBlacklist = ButterKnifeFinder.castView(blacklistView, R.id.tv_blacklist, "field 'tvBlacklist'", TextView.class);
        // The holder is captured as final so the listener can call it; clicks reach onChangeBlock
        // only through onSingleClick of DebouncedClickListener.
        blacklistView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                holder.onChangeBlock();
            }
        });
        // viewDivider is kept as a plain View, so there is no castView step for it.
        holder.viewDivider = ButterKnifeFinder.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    }

    @Override
    public void unbind() {
    }
}
