/*
 * Shows the edit model's photos as square rounded tiles in a recycler list, with an add
 * placeholder as the footer, and keeps the model and the list in step. The constructor registers a
 * PhotoSyncObserver on the model, so inserts and removals made through MvEditModel reach this
 * adapter. Each tile's delete button calls model.removePhotos with the holder's position. Drag
 * reordering moves the entry inside model.photos directly, and the footer is cleared while a drag
 * runs.
 */
package app.mv.edit;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.prilanor.android.data.CheckKits;
import com.prilanor.android.view.core.container.SuperFrameLayout;

import selnelio.medialib.R;
import selnelio.medialib.module.mv.PhotoInfo;

import app.glide.target.GlideRequestFactory;
import app.recycler.adapter.BaseItemAdapter;
import app.recycler.adapter.ItemHolder;
import app.ui.effect.ViewUtils2;

import java.util.List;

/** 图集照片显示*/
public final class MvPhotoAdapter extends BaseItemAdapter {
    
    //------------------------------------------------------------------------------
    
    public final MvEditModel model;
    
    //------------------------------------------------------------------------------

    public static PhotoInfo addPlaceholder = new PhotoInfo("add", "");

    /**
     * Builds the image request that loads each photo's uri into its tile.
     */
    public GlideRequestFactory imageLoader;

    public MvPhotoAdapter(@NonNull Context context, MvEditModel model) {
        super(context);
        this.imageLoader = GlideRequestFactory.from(context);
        updateFooter(addPlaceholder);
        this.model = model;

        // Without this registration, photos added or deleted through the model would not show up
        // in the list.
        final PhotoSyncObserver observer = new PhotoSyncObserver(model, this);
        model.observers.add(observer);
    }
    
    //------------------------------------------------------------------------------
    
    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.media_item_mv_photo;
    }
    
    @Override
    public ItemHolder createViewHolder(View itemView, int viewType) {
        return new PhotoViewHolder(itemView, viewType);
    }

    @Override
    public void onItemSwapped(int fromPos, int toPos) {
        super.onItemSwapped(fromPos, toPos);
        CheckKits.UIThread();
        List<PhotoInfo> photos = model.photos;
        // Removing and then inserting moves the photo, so for [A, B, C] a move from 0 to 2 gives
        // [B, C, A], matching the reordered rows.
        PhotoInfo fromInfo = photos.remove(fromPos);
        photos.add(toPos, fromInfo);
    }

    @Override
    public void onBindItem(ItemHolder holder, Object item, int index) {
        PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
        PhotoInfo info = (PhotoInfo) item;
        // The same gray color resource is passed for both of the request's color arguments.
        imageLoader.buildRequest(photoHolder.photoView, info.uri, R.color.raw_color_gray_dark_dark, R.color.raw_color_gray_dark_dark);
    }

    @Override
    public void onDragStart(int position) {
        super.onDragStart(position);
        // The footer is removed for the length of the drag, and onDragFinished puts addPlaceholder
        // back.
        updateFooter(null);
    }

    @Override
    public void onDragFinished(int position) {
        super.onDragFinished(position);
        updateFooter(addPlaceholder);
    }

    @Override
    public boolean onAllowDragStart(int position) {
        super.onAllowDragStart(position);
        // Every position may start a drag.
        return true;
    }

    //------------------------------------------------------------------------------
    
    public class PhotoViewHolder extends ItemHolder<PhotoInfo> implements View.OnClickListener {
        
        public ImageView photoView;
        
        public ImageView deleteView;
        
        public ImageView addView;
        
        public PhotoViewHolder(View itemView, int viewType) {
            super(itemView);
            SuperFrameLayout superFrameLayout = (SuperFrameLayout) itemView;
            superFrameLayout.setAspectRatio(1.f);
            superFrameLayout.setCorner(ViewUtils2.dpToPx(appContext, 10.0F));
            photoView = itemView.findViewById(R.id.rciv_photo);
            deleteView = itemView.findViewById(R.id.iv_delete);
            addView = itemView.findViewById(R.id.iv_add);
            // View type -2 builds the add tile, which shows only the add icon on a gray
            // background. Every other type shows the photo with a working delete button.
            if (-2 != viewType) {
                deleteView.setOnClickListener(this);
                addView.setVisibility(View.GONE);
                this.itemView.setBackgroundColor(Color.TRANSPARENT);
            } else {
                photoView.setVisibility(View.GONE);
                deleteView.setVisibility(View.GONE);
                addView.setVisibility(View.VISIBLE);
                this.itemView.setBackgroundResource(R.color.gray_e9ea);
            }
        }
        
        @Override
        public void onClick(View v) {
            // Deleting goes through the model rather than the adapter, so every observer, this
            // adapter included, is told of the removal.
            MvPhotoAdapter.this.model.removePhotos(getItemPosition());
        }
    }
    
}
