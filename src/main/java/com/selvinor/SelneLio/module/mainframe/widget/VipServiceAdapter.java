/*
 * Lists VIP services in a recycler adapter whose rows use item_vip_service. onBindItem writes the
 * service name into tvService, which the holder binding provides, and removes the top margin of
 * the first row only. Each holder keeps the margin its layout started with, so reused rows can get
 * it back.
 */
package com.selvinor.SelneLio.module.mainframe.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.base.LocalRvHolderBase;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.MVipPermission;

import app.login.state.BaseRecyclerAdapter;

public class VipServiceAdapter extends BaseRecyclerAdapter<MVipPermission, VipServiceAdapter.Holder> {

    public static final int DEFAULT_VALUE = 0;

    public VipServiceAdapter(@NonNull ViewComponent component) {
        super(component);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_vip_service;
    }


    @Override
    public Holder createViewHolder(View root, int viewType) {
        return new Holder(root);
    }

    /**
     * Position 0 has no top margin. Other positions keep the layout's own top margin.
     */
    @Override
    public void onBindItem(Holder holder, MVipPermission item, int position) {
        // The name comes from the holder's own item, and the text is left unchanged when that item
        // is null.
        if(holder.getItem()!=null) {
            holder.tvService.setText(holder.getItem().name);
        }
        // The first item has no top margin
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // The margin is captured once, before any zeroing. Example: with a layout margin of 12, a
        // holder first bound at position 0 stores 12 and then sets 0; rebound at position 4, it
        // gets 12 back.
        if (holder.defaultTopMargin == null) holder.defaultTopMargin = lp.topMargin;
        lp.topMargin = holder.getPosition() == 0 ? 0 : holder.defaultTopMargin;
    }

    @Override
    public void onItemClick(Holder holder, MVipPermission item, int position) {

    }

    public final class Holder extends LocalRvHolderBase<MVipPermission> {

        @BindView(R.id.tv_vip_service_terms)
        public TextView tvService;

        private Integer defaultTopMargin;

        public Holder(View itemView) {
            super(itemView, VipServiceAdapter.this.component);
        }

    }

}
