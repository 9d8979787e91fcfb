/*
 * Looks up the five views of a draft list item by id in the item view, casts each one to its
 * field's type and stores it in the holder's public field. It also wires the check view's clicks
 * to a SwitchCheckListener, so a tap on it ends in the holder's switchCheck. Each lookup and cast
 * carries a field description for ButterKnifeFinder to use.
 */
package com.selvinor.SelneLio.module.userinfo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.view.core.checked.CheckImageView;
import com.selvinor.SelneLio.R;

import widget.click.ButterKnifeFinder;

public class RvDraftsAdapter$ViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public RvDraftsAdapter$ViewHolder_ViewBinding(RvDraftsAdapter.ViewHolder holder, View source) {
        View checkView = ButterKnifeFinder.findRequiredView(source, R.id.civ_check, "field 'civCheck' and method 'switchCheck'");
        holder.civCheck = ButterKnifeFinder.castView(checkView, R.id.civ_check, "field 'civCheck'", CheckImageView.class);
        // The check view is the only view that gets a listener. The listener holds the holder and
        // routes the click through SwitchCheckAction to holder.switchCheck.
        checkView.setOnClickListener(new SwitchCheckListener(this, holder));

        View coverView = ButterKnifeFinder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
        holder.ivCover = ButterKnifeFinder.castView(coverView, R.id.iv_cover, "field 'ivCover'", ImageView.class);

        View msgView = ButterKnifeFinder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
        holder.tvMsg = ButterKnifeFinder.castView(msgView, R.id.tv_msg, "field 'tvMsg'", TextView.class);

        View modifyTimeView = ButterKnifeFinder.findRequiredView(source, R.id.tv_modify_time, "field 'tvModifyTime'");
        holder.tvModifyTime = ButterKnifeFinder.castView(modifyTimeView, R.id.tv_modify_time, "field 'tvModifyTime'", TextView.class);

        View modifyDateView = ButterKnifeFinder.findRequiredView(source, R.id.tv_modify_date, "field 'tvModifyDate'");
        holder.tvModifyDate = ButterKnifeFinder.castView(modifyDateView, R.id.tv_modify_date, "field 'tvModifyDate'", TextView.class);

    }

    /**
     * Nothing is released here: the holder's fields and the check view's listener stay set after
     * unbind.
     */
    @Override
    public void unbind() {
    }
}
