/*
 * Adapter for the pick bar that shows each picked AlbumFileWrapper as a thumbnail row from
 * album_pick_bar_item and keeps the pager's pick counter current. Each bind loads the media file's
 * URI into the row and calls updateCounter. Deleting a row removes it from the list and calls
 * updateCounter again, so the counter follows both paths. The listener passed in must be an
 * AlbumPager.PickBarListener, since both calls cast it to that type and would otherwise throw
 * ClassCastException.
 */
package com.prilanor.android.module.album;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.base.LocalRvHolderBase;
import com.prilanor.android.view.recycler.CheckMode;

import com.prilanor.android.view.recycler.BaseListAdapter;
import com.prilanor.android.glide.ImageLoader2;

public final class AlbumPickAdapter extends BaseListAdapter<AlbumFileWrapper, AlbumPickAdapter.AlbumHolder> {
    public ImageLoader2 imageLoader;
    public PickListener<AlbumFileWrapper> listener;

    public final class AlbumHolder extends LocalRvHolderBase<AlbumFileWrapper> {
        @BindView(3299)
        public ImageView ivThumbnail;

        public AlbumHolder(@NonNull View view, @NonNull ViewComponent viewComponent) {
            super(view, viewComponent);
        }

        // Removes this item from the pick bar and lets the pager refresh its counter.
        void deleteItem() {
            int dataPosition = getDataPosition();
            // The counter update comes after removeItem, so the pager is told only once the item
            // has left the list.
            AlbumPickAdapter.this.removeItem(dataPosition);
            ((AlbumPager.PickBarListener) AlbumPickAdapter.this.listener).updateCounter();
        }
    }

    public interface PickListener<T> {
    }

    public AlbumPickAdapter(@NonNull ViewComponent viewComponent, @NonNull PickListener<AlbumFileWrapper> pickListener) {
        super(viewComponent);
        this.imageLoader = ImageLoader2.from(viewComponent);
        this.listener = pickListener;
        // Selects multiple-check mode and passes Integer.MAX_VALUE, the largest int, as the second
        // argument.
        setCheckMode(CheckMode.Multiple, Integer.MAX_VALUE);
    }

    @Override
    public boolean onAllowDragStart(int i) {
        // Every row may start a drag, whatever its position.
        return true;
    }

    @Override
    public int onBindLayout(int i) {
        return R.layout.album_pick_bar_item;
    }

    @Override
    public AlbumHolder onCreateHolder(View view, int i) {
        return new AlbumHolder(view, this.component);
    }

    @Override
    public void onItemClick(AlbumHolder albumHolder, AlbumFileWrapper albumFileWrapper, int i) {
        super.onItemClick(albumHolder, albumFileWrapper, i);
        // After the base class has handled the click, the clicked position is passed to check.
        check(i);
    }

    @Override
    public void onItemUpdate(AlbumHolder albumHolder, AlbumFileWrapper albumFileWrapper, int i) {
        super.onItemUpdate(albumHolder, albumFileWrapper, i);
        this.imageLoader.load(albumHolder.ivThumbnail, albumFileWrapper.getMediaFile().getUri());
        ((AlbumPager.PickBarListener) this.listener).updateCounter();
    }
}
