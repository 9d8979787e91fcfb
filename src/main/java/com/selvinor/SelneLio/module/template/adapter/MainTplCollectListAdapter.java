/*
 * Recycler adapter that shows RecommendAlbumEntity items as an image and a name in the
 * item_home_tools layout. A quarter-screen cell width is computed once at construction. With four
 * or more items every cell takes that width; with fewer, cells stretch to the parent width. The
 * image loader is created only in onAttachedToRecyclerView, and onBindItem needs it, so items can
 * be bound only after the adapter is attached.
 */
package com.selvinor.SelneLio.module.template.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.base.LocalRvHolderBase;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.RecommendAlbumEntity;

import app.glide.target.VisibilityLoader;
import app.handler.SystemInfo;
import app.login.state.BaseRecyclerAdapter;
import app.recycler.adapter.ItemHolder;
import app.util.AppUtils;

public class MainTplCollectListAdapter extends BaseRecyclerAdapter<RecommendAlbumEntity, MainTplCollectListAdapter.ViewHolder> {
    /**
     * Null until onAttachedToRecyclerView, which replaces it with a new loader on each attach.
     */
    public VisibilityLoader imageLoader;
    public final int itemWidth;

    /**
     * Holder for one cell; MainTplCollectListAdapter$ViewHolder_ViewBinding fills its ivImg and
     * tvName fields.
     */
    public static class ViewHolder extends LocalRvHolderBase<RecommendAlbumEntity> {
        @BindView
        public ImageView ivImg;
        @BindView
        public TextView tvName;

        public ViewHolder(View view, ViewComponent viewComponent) {
            super(view, viewComponent);
            AppUtils.bindNoTouchListener(viewComponent, view);
        }
    }

    public MainTplCollectListAdapter(@NonNull ViewComponent viewComponent) {
        super(viewComponent);
        // Integer quarter of the screen width: a width of 1080 gives 270, and 1082 also gives 270
        // because the remainder is dropped.
        this.itemWidth = SystemInfo.getScreenSize(this.context).getWidth() / 4;
    }

    @Override // app.login.state.BaseRecyclerAdapter
    public int getLayoutRes(int i) {
        // Every view type uses the same layout, so the argument plays no part.
        return R.layout.item_home_tools;
    }

    @Override // app.login.state.BaseRecyclerAdapter
    public ViewHolder createViewHolder(View view, int i) {
        return new ViewHolder(view, this.component);
    }

    @Override // app.login.state.BaseRecyclerAdapter
    public void onBindItem(ViewHolder itemHolder, RecommendAlbumEntity item, int i) {
        ViewHolder viewHolder = itemHolder;
        RecommendAlbumEntity entity = item;
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        // Four or more items give fixed quarter-width cells, so four fit across the screen; fewer
        // items make each cell fill the parent. Layout params are reassigned only when the width
        // changes, so an unchanged rebind does not trigger a new layout pass.
        if (listSize() >= 4) {
            if (layoutParams.width != this.itemWidth) {
                layoutParams.width = this.itemWidth;
                viewHolder.itemView.setLayoutParams(layoutParams);
            }
        } else if (layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            viewHolder.itemView.setLayoutParams(layoutParams);
        }
        // Loads imageUrl with ic_home_tool_default as placeholder; imageLoader must already be set
        // by an attach.
        this.imageLoader.loadPlaceholder(viewHolder.ivImg, entity.imageUrl, R.drawable.ic_home_tool_default).submit();
        viewHolder.tvName.setText(entity.name);
    }

    @Override // app.login.state.BaseRecyclerAdapter, androidx.recyclerview.widget.RecyclerView.Adapter
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Each attach builds a loader tied to this RecyclerView and the adapter's component.
        this.imageLoader = new VisibilityLoader(this.component, recyclerView);
    }
}
