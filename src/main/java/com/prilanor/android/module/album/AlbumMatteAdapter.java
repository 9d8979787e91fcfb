/*
 * Displays album media as a multi-select grid. Each cell shows a cover image, and type-2 items
 * also get a duration overlay. A tap runs a chain of checks on the item's uri and, if they pass,
 * toggles that position's check. Partial rebinds come with one of two payloads: selectPayload only
 * refreshes whether the select box is visible, and CHECK_PAYLOAD only refreshes the checked state.
 * The selectMode flag is shared state that outside code sets, and the binding code reads it.
 */
package com.prilanor.android.module.album;

import android.text.TextUtils;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.module.base.LocalRvHolderBase;
import com.prilanor.android.view.core.checked.CheckImageView;
import com.prilanor.android.view.recycler.CheckMode;
import com.prilanor.android.view.recycler.Payload;

import app.util.AppUtils;
import app.login.state.BaseRecyclerAdapter;
import app.media.MediaUtils;
import app.glide.target.GlideRequestFactory;
import app.recycler.adapter.CheckableAdapter;
import app.recycler.adapter.ItemHolder;

public final class AlbumMatteAdapter extends BaseRecyclerAdapter<AlbumFileWrapper, AlbumMatteAdapter.AlbumHolder> {

    public GlideRequestFactory imageLoader;
    /**
     * Public and never set in this class. When it is false, every cell hides its select box.
     */
    public boolean selectMode;

    public AlbumMatteAdapter(@NonNull ViewComponent component) {
        super(component);
        imageLoader = GlideRequestFactory.from(component);
        // Multiple mode lets several positions stay checked at the same time.
        setCheckMode(CheckMode.Multiple);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.album_matte_item;
    }

    @Override
    public AlbumHolder createViewHolder(View view, int viewType) {
        return new AlbumHolder(view, component);
    }

    @Override
    public void onItemClick(AlbumHolder holder, AlbumFileWrapper item, int position) {
        // Items with no media file or an empty uri are rejected with the unsupported-resource
        // toast.
        if (item.getMediaFile() == null || TextUtils.isEmpty(item.getMediaFile().getUri())) {
            component.showToast(component.getAppString(R.string.tpl_common_tips_no_support_resource));
            return;
        }
        // Type-1 items must also have a uri that MediaUtils accepts as an image; otherwise the
        // unsupported-MIME toast is shown.
        if (item.getMediaFile().getType() == 1 && !MediaUtils.isImage(item.getMediaFile().getUri())) {
            component.showToast(component.getAppString(R.string.tpl_common_tips_no_support_file_mime));
            return;
        }
        if (item.getMediaFile().getType() == 2) {
            // For type-2 items, a fresh MediaFile is built from the uri, and any width, height or
            // duration of zero or less rejects the tap.
            String uri = item.getMediaFile().getUri();
            MediaFile mediaFile = new MediaFile(uri);
            if (mediaFile.getWidth() <= 0 || mediaFile.getHeight() <= 0 || mediaFile.getDuration() <= 0) {
                component.showToast(component.getAppString(R.string.tpl_common_tips_no_support_resource));
                return;
            }
        }
        // A type-2 item with no MIME type is dropped silently, without a toast.
        if (2 == item.getMediaFile().getType() &&
                TextUtils.isEmpty(MediaUtils.getMimeType(item.getMediaFile().getUri()))) {
            return;
        }
        // Toggles the current check, so one tap checks the position and a second tap unchecks it.
        boolean isChecked = !isPositionChecked(position);
        changeCheck(position, isChecked, false);
    }

    @Override
    public void onBindItem(AlbumHolder holder, AlbumFileWrapper item, int position) {
        // Loads the cover when there is one and falls back to the media uri. The same default
        // drawable is passed for both drawable arguments.
        if (!TextUtils.isEmpty(item.getMediaFile().getCover())) {
            imageLoader.buildRequest(holder.ivCover, item.getMediaFile().getCover(), R.drawable.album_default_image, R.drawable.album_default_image).load();
        } else {
            imageLoader.buildRequest(holder.ivCover, item.getMediaFile().getUri(), R.drawable.album_default_image, R.drawable.album_default_image).load();
        }

        if (2 == item.getMediaFile().getType()) {
            holder.llBottomMask.setVisibility(View.VISIBLE);
            holder.tvFileSize.setVisibility(View.GONE);
            String duration = AppUtils.formatTimeWithFraction(item.getMediaFile().getDuration(), true, 0);
            // Strips the first four characters from a leading "00:0". For example, "00:05:30"
            // becomes "5:30", while "00:12:00" does not match and is kept whole.
            if (duration.startsWith("00:0")) {
                duration = duration.substring(4);
            }
            holder.tvDuration.setText(duration);
        } else {
            holder.llBottomMask.setVisibility(View.GONE);
        }
        holder.ivSelect.setVisibility(!selectMode ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBindItemWithPayload(AlbumHolder holder, AlbumFileWrapper item, int position, Payload payload) {
        // Payloads are compared by identity, so only the shared static instances match.
        if (payload == selectPayload) holder.ivSelect.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // Casts the cell's root view to Checkable, so the item layout's root has to implement that
        // interface.
        if (payload == CheckableAdapter.CHECK_PAYLOAD) ((Checkable) holder.itemView).setChecked(isPositionChecked(position));
    }

    public final static Payload<AlbumFileWrapper> selectPayload = new Payload<>();

    /** Leaving the select mode drops the checks made in it. */
    public void onSelectModeChanged() {
        if (!selectMode) uncheckAll();
    }

    @Override
    public Payload<AlbumFileWrapper> diffPayload(AlbumFileWrapper oldData, AlbumFileWrapper newData) {

        return selectPayload;
    }

    /**
     * Its public fields are filled by AlbumMatteAdapter$AlbumHolder_ViewBinding.
     */
    public static final class AlbumHolder extends LocalRvHolderBase<AlbumFileWrapper> {
        @BindView
        public ImageView ivCover;
        @BindView
        public CheckImageView ivSelect;
        @BindView
        public TextView tvDuration;
        @BindView
        public TextView tvFileSize;
        @BindView
        public LinearLayout llBottomMask;

        public AlbumHolder(@NonNull View itemView, @NonNull ViewComponent component) {
            super(itemView, component);
        }
    }
}
