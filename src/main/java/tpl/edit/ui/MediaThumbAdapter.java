/*
 * Adapter for the page thumbnail strip. Each item is a page, shown as its rendered bitmap with a
 * 1-based index label and a check mark. Single check mode plus item clicks that call changeCheck
 * keep one page marked. The checkbox does not toggle itself, so its state comes only from the
 * adapter's checked position at bind time.
 */
package tpl.edit.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prilanor.android.view.core.checked.CheckView;
import com.prilanor.android.view.recycler.CheckMode;

import selnelio.medialib.R;

import app.editor.layer.RenderLayer;
import app.recycler.adapter.CheckableAdapter;
import app.recycler.adapter.ItemHolder;
import app.ui.effect.ViewUtils2;

public final class MediaThumbAdapter extends CheckableAdapter<RenderLayer, MediaThumbAdapter.ThumbHolder> {
    /**
     * Thumbnail height in pixels, 60 dp converted in the constructor.
     */
    public int thumbSize;
    /**
     * Width-to-height factor for each thumbnail. The constructor sets it to 1.0, giving square
     * items.
     */
    public float thumbScale;

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.media_thumb_list_item;
    }

    @Override
    public ThumbHolder createViewHolder(View itemView, int viewType) {
        return new ThumbHolder(itemView);
    }

    @Override
    public void onItemClick(ThumbHolder holder, RenderLayer item, int position) {
        this.changeCheck(position, true, false);
    }

    @Override
    public void onBindItem(ThumbHolder holder, RenderLayer item, int position) {
        ThumbHolder thumbHolder = holder;
        RenderLayer page = item;
        ViewGroup.LayoutParams layoutParams = thumbHolder.itemView.getLayoutParams();
        // Height is thumbSize and width is thumbSize × thumbScale, truncated. Example: 60 dp at
        // density 2 gives 120 px, so a scale of 1.5 makes items 180 × 120.
        layoutParams.width = (int) ((layoutParams.height = this.thumbSize) * this.thumbScale);

        thumbHolder.itemView.requestLayout();

        thumbHolder.indexLabel.setText(String.valueOf(position + 1));
        // The page bitmap is fetched on every bind. The notifyItemChanged calls for the focused
        // page in PreviewSurfaceHolder rebind it here.
        thumbHolder.thumb.setImageBitmap(page.obtainBitmap(true, false));
        thumbHolder.checkBox.setChecked(this.isPositionChecked(position));
    }

    public MediaThumbAdapter(@NonNull Context context) {
        super(context);

        this.thumbScale = 1.0F;
        // Single mode lets only one page be checked at a time.
        this.setCheckMode(CheckMode.Single);
        this.thumbSize = ViewUtils2.dpToPx(context, 60.0F);
    }

    public final class ThumbHolder extends ItemHolder<RenderLayer> {
        public CheckView checkBox;
        public ImageView thumb;
        public TextView indexLabel;

        public ThumbHolder(@NonNull View itemView) {
            super(itemView);
            this.thumb = itemView.findViewById(R.id.media_item_iv_thumb);
            this.indexLabel = itemView.findViewById(R.id.media_item_ctv_thumb_index);
            this.checkBox = itemView.findViewById(R.id.media_item_cv_check_style);
            // With auto-check off, the check state is set only by onBindItem from
            // isPositionChecked.
            this.checkBox.setAutoCheck(false);
        }
    }
}
