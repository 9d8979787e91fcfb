/*
 * Shows layer groups as a single-choice strip of thumbnails, each with a one-based index and a
 * check mark. Items have a fixed 60 dp height and a width scaled by scale. Binding reads each
 * group's cached bitmap, and a click selects that position through the base adapter's check
 * handling.
 */
package tpl.rect.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prilanor.android.view.core.checked.CheckView;
import com.prilanor.android.view.recycler.CheckMode;

import app.recycler.adapter.CheckableAdapter;
import app.recycler.adapter.ItemHolder;
import app.ui.effect.ViewUtils2;
import selnelio.medialib.R;
import app.tpl.param.LayerGroup;

public final class MediaThumbAdapter extends CheckableAdapter<LayerGroup, MediaThumbAdapter.ThumbHolder>
{
    /**
     * Width-to-height factor for each item, applied only in onBindItem, so it must be set before
     * binding. Example: itemSize 180 px and scale 1.5 give items 270 px wide.
     */
    public float scale = 1f;
    public int itemSize;

    public MediaThumbAdapter(@NonNull Context context) {
        super(context);
        setCheckMode(CheckMode.Single);
        itemSize = ViewUtils2.dpToPx(context, 60);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.media_thumb_list_item;
    }

    @Override
    public ThumbHolder createViewHolder(View itemView, int viewType) {
        return new ThumbHolder(itemView);
    }

    @Override
    public void onBindItem(ThumbHolder holder, LayerGroup data, int position) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();

        params.height = itemSize;
        params.width = (int) (itemSize * scale);

        // The layout params are changed in place, so requestLayout is needed for a recycled view
        // to take the new size.
        holder.itemView.requestLayout();

        holder.indexView.setText(String.valueOf(position + 1));
        holder.thumbView.setImageBitmap(data.getCachedBitmap());
        holder.checkView.setChecked(isPositionChecked(position));
    }

    @Override
    public void onItemClick(ThumbHolder holder, LayerGroup data, int position) {
        changeCheck(position, true, false);
    }

    public final class ThumbHolder extends ItemHolder<LayerGroup>
    {
        public ImageView thumbView;
        public TextView indexView;
        public CheckView checkView;

        public ThumbHolder(@NonNull View itemView)
        {
            super(itemView);
            thumbView = itemView.findViewById(R.id.media_item_iv_thumb);
            indexView = itemView.findViewById(R.id.media_item_ctv_thumb_index);
            checkView = itemView.findViewById(R.id.media_item_cv_check_style);
            // With auto-check off the view does not toggle itself; its state comes only from
            // isPositionChecked in onBindItem.
            checkView.setAutoCheck(false);
        }
    }
}
