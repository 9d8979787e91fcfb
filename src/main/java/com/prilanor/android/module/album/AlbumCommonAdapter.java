/*
 * Shows album media in a grid and manages picking items in single or multiple selection mode. A
 * click checks the item, rejects unsupported files or, in multi-select, posts an ItemSelectEvent.
 * onEventReceived receives that event type and updates the matching row's number or check state.
 * onItemUpdate draws each cell: a camera tile, a matting tile, or a media cover with a duration
 * mask for type 2 and the selection number when multi-select is on. The limit of 9 and the
 * numbering rely on outCallBack, when it is set, to report the shared check count.
 */
package com.prilanor.android.module.album;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.componentization.Componentization;
import com.prilanor.android.module.album.databinding.AlbumItemDataBinding;
import com.prilanor.android.module.api.AlbumAPI;
import com.prilanor.android.view.recycler.CheckMode;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.time.format.TimeFormat;
import com.prilanor.android.utils.DensityUtils;
import app.recycler.adapter.ItemHolder;
import common.app.base.view.recycler.MessageListEditor;
import com.prilanor.android.glide.ImageLoader2;
import common.app.base.album.entity.ItemSelectEvent;
import app.media.api.MatteStore;

public final class AlbumCommonAdapter extends MessageListEditor<AlbumFileWrapper, AlbumCommonAdapter.AlbumItemHolder> {
    public ImageLoader2 imageLoader;

    public ViewComponent viewComponent;

    /**
     * Set false in the constructor; it decides both how clicks select items and whether bind shows
     * the selection number.
     */
    public boolean multiSelectMode;
    public MatteStore matteDB;
    @AutoWired
    public transient AlbumAPI albumAPI;
    /**
     * Picks the camera tile label: "拍一段" when true, "拍一张" when false.
     */
    public boolean shootVideoMode;

    public boolean allowShotVideo;

    /**
     * When set, its getCheckedCount replaces this adapter's own count in the 9-item limit and in
     * numbering new picks.
     */
    public AlbumPager.IOutCallBack outCallBack;

    public AlbumCommonAdapter(@NonNull ViewComponent component) {
        super(component.getTheActivity());
        // albumAPI is fetched by hand before getMatteDB is read from it two lines below, so
        // matteDB depends on this order.
        albumAPI = (AlbumAPI) Componentization.get(AlbumAPI.class);
        multiSelectMode = false;
        matteDB = albumAPI.getMatteDB();
        viewComponent = component;
        this.imageLoader = ImageLoader2.with(component);
        setCheckMode(CheckMode.Multiple);
    }

    @Override
    public int onBindLayout(int viewType) {
        return R.layout.album_item_data;
    }

    @Override
    public AlbumItemHolder onCreateHolder(View itemView, int viewType) {
        return new AlbumItemHolder(itemView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(ItemSelectEvent event) {
        // The row is found by media file id rather than by identity, since the event's wrapper may
        // be a different object; the first match wins, and -1 means none.
        int pos = -1;
        final List<AlbumFileWrapper> list = getItems(false);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getMediaFile().getId().equals(event.wrapper.getMediaFile().getId())) {
                pos = i;
                break;
            }
        }
        // An event for a file that is not in this list is ignored.
        if (pos < 0) return;
        if (event.selected) {
            if (pos >= 0){
                // Only the number is copied from the event's wrapper; the check state itself is
                // set in onItemClick.
                getItem(pos).selectedIndex = event.wrapper.selectedIndex; //同步下键值
                notifyItemChanged(pos);
            }
        } else {
            // When keepSelected is false, deselection resets the number to -1 and unchecks the
            // row. onItemClick posts deselections with keepSelected false, so this is where a
            // tapped item is actually unchecked.
            if (!event.keepSelected){
                event.wrapper.selectedIndex = -1;
                setItemCheck(pos, false);
                notifyItemChanged(pos);
            }
        }
    }

    @Override
    public boolean onItemCheckChange(AlbumFileWrapper data, int position, boolean selected) {
        super.onItemCheckChange(data, position, selected);
        // Returns multiSelectMode whatever the superclass does, so the result is false whenever
        // single selection is active.
        return multiSelectMode;
    }

    @Override
    public void onItemClick(ItemHolder _holder, Object _data, int position) {
        AlbumItemHolder holder = (AlbumItemHolder) _holder;
        AlbumFileWrapper data = (AlbumFileWrapper) _data;
        super.onItemClick(holder, data, position);
        // The camera and matting tiles have no media checks and are simply checked.
        if (data.isCamera || data.isAllCutBody) {
            check(position);
            return;
        }
        //不支持的类型
        if (null == data.getMediaFile() || !data.getMediaFile().isSupported()) {
            // Reached when the wrapper has no media file or the file reports itself unsupported;
            // nothing is checked.
            viewComponent.showToast("暂不支持，请选择其他资源！");
            return;
        }
        if (multiSelectMode) {
            if (isItemChecked(position)) {//取消选择
                org.greenrobot.eventbus.EventBus.getDefault().post(new ItemSelectEvent(false, data, false));
            } else {
                //选则
                int count = null != outCallBack ? outCallBack.getCheckedCount() : getCheckCount();
                // The limit counts the shared total when outCallBack exists. For example, with 9
                // already picked the tap is refused; with 3 picked the item is checked and
                // numbered 4.
                if (count >= 9) {
                    viewComponent.showToast("单次添加素材已达上限，无法继续添加了哦~");
                    return;
                }
                check(position);
                data.selectedIndex = count + 1;
                org.greenrobot.eventbus.EventBus.getDefault().post(new ItemSelectEvent(true, data, false));
            }
        } else {
            check(position);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onItemUpdate(ItemHolder _holder, Object _data, int position) {
        AlbumItemHolder holder = (AlbumItemHolder) _holder;
        AlbumFileWrapper data = (AlbumFileWrapper) _data;
        super.onItemUpdate(holder, data, position);
        // Camera and matting tiles return before any media file access, so they need no media
        // file.
        if (data.isCamera) {
            holder.binding.albumLLShot.setVisibility(View.VISIBLE);
            holder.binding.albumTvShotAction.setText(shootVideoMode ? "拍一段" : "拍一张");
            return;
        }
        if (data.isAllCutBody) {
            holder.binding.albumLLMatte.setVisibility(View.VISIBLE);
            return;
        }
        //改变背景view
        if (data.getMediaFile().isMatted()) {
            holder.itemView.setBackgroundResource(R.drawable.album_bg_matte_item);
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
        //隐藏抠图View
        holder.binding.albumLLMatte.setVisibility(View.GONE);
        //隐藏可拍摄View
        holder.binding.albumLLShot.setVisibility(View.GONE);

        //填充图片
        if (!TextUtils.isEmpty(data.getMediaFile().getCover())) {
            // The file's cover path is preferred; the file URI is loaded only when the cover
            // string is null or empty.
            this.imageLoader.load(holder.binding.albumIvAlbumCover, data.getMediaFile().getCover(), R.drawable.album_default_image, R.drawable.album_default_image).apply();
        } else {
            this.imageLoader.load(holder.binding.albumIvAlbumCover, data.getMediaFile().getUri(), R.drawable.album_default_image,  R.drawable.album_default_image).apply();
        }
        //视频情况
        if (2 == data.getMediaFile().getType()) {
            // Type 2 gets the bottom mask with a duration and a hidden file size; every other type
            // hides the mask.
            holder.binding.albumLLBottomMask.setVisibility(View.VISIBLE);
            holder.binding.albumTvFileSize.setVisibility(View.GONE);
            String duration = TimeFormat.formatDuration(data.getMediaFile().getDuration(), true, 0);
            // Drops the first four characters when the string starts with "00:0", so "00:01:30"
            // becomes "1:30", while "00:12:00" does not match and stays whole.
            if (duration.startsWith("00:0")) {//过滤小时
                duration = duration.substring(4);
            }
            holder.binding.albumTvDuration.setText(duration);
        } else {
            //图片情况
            holder.binding.albumLLBottomMask.setVisibility(View.GONE);
        }
        //多选情况下
        if (multiSelectMode) {
            // The number badge is shown only for checked items, but its text is written in both
            // cases.
            if (isItemChecked(position)) {
                DensityUtils.show(holder.binding.tvBg);
            } else {
                DensityUtils.hide(holder.binding.tvBg);
            }
            // An item unchecked through an event shows -1 here, because onEventReceived resets its
            // number.
            holder.binding.tvBg.setText("" + data.selectedIndex);
        }
    }

    /**
     * The data binding is created once per holder from its item view and reused on every rebind.
     */
    public static final class AlbumItemHolder extends ItemHolder<AlbumFileWrapper> {
        public AlbumItemDataBinding binding;

        public AlbumItemHolder(@NonNull View itemView) {
            super(itemView);
            binding = AlbumItemDataBinding.bind(itemView);
        }
    }
}
