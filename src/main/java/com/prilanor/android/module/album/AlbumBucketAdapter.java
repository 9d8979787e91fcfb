/*
 * Lists album buckets, one row per bucket, and lets the user pick one of them. The constructor
 * switches the list to single-check mode. Tapping a row checks it through check. Each bind loads
 * the bucket cover into its row and shows the bucket's name and item count. Rows are inflated from
 * album_bucket_item and wrapped in AlbumBucketHolder, whose annotated fields receive the three
 * views.
 */
package com.prilanor.android.module.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.base.LocalRvHolderBase;
import com.prilanor.android.view.recycler.CheckMode;

import app.recycler.adapter.ItemHolder;
import common.app.base.album.entity.AlbumBucket;
import com.prilanor.android.view.recycler.BaseListAdapter;
import com.prilanor.android.glide.ImageLoader2;

public final class AlbumBucketAdapter extends BaseListAdapter<AlbumBucket, AlbumBucketAdapter.AlbumBucketHolder> {
    /**
     * Built once from the view component in the constructor and reused for every row's cover load.
     */
    public ImageLoader2 imageLoader;

    public AlbumBucketAdapter(@NonNull ViewComponent component) {
        super(component);
        imageLoader = ImageLoader2.with(component);
        // Single mode applies to the check calls made from onItemClick.
        setCheckMode(CheckMode.Single);
    }

    @Override
    public int onBindLayout(int viewType) {
        return R.layout.album_bucket_item;
    }

    @Override
    public AlbumBucketHolder onCreateHolder(View itemView, int viewType) {
        return new AlbumBucketHolder(itemView, component);
    }

    @Override
    public void onItemClick(ItemHolder _holder, Object _data, int position) {
        super.onItemClick((AlbumBucketHolder) _holder, (AlbumBucket) _data, position);
        // Called after the base click handling, so a tap both runs the superclass logic and marks
        // this position as checked.
        check(position);
    }

    @Override
    public void onItemUpdate(ItemHolder _holder, Object _data, int position) {
        AlbumBucketHolder holder = (AlbumBucketHolder) _holder;
        AlbumBucket data = (AlbumBucket) _data;
        super.onItemUpdate(holder, data, position);
        // The same default drawable is passed for both drawable arguments, so a row shows one
        // image whatever state that load call uses them for.
        imageLoader.load(holder.ivCover, data.cover.getUri(), R.drawable.album_default_image,  R.drawable.album_default_image);
        holder.tvBucketName.setText(data.name);
        // The count is shown as a plain decimal number, so a bucket of 12 files shows "12".
        holder.tvBucketSize.setText(String.valueOf(data.count));
    }

    public static final class AlbumBucketHolder extends LocalRvHolderBase<AlbumBucket> {
        @BindView(R2.id.albumIvBucketCover)
        public ImageView ivCover;
        @BindView(R2.id.albumTvBucketName)
        public TextView tvBucketName;
        @BindView(R2.id.albumTvBucketSize)
        public TextView tvBucketSize;

        public AlbumBucketHolder(@NonNull View itemView, @NonNull ViewComponent component) {
            super(itemView, component);
        }
    }
}
