/*
 * Lists the template's render layers as single-choice thumbnails. A tap checks the tapped
 * position. Binding draws each layer's bitmap and marks the root layout checked when its position
 * is the checked one. diffPayload returns null, so no partial-update payload is produced for
 * changed items.
 */
package media.tpl.head;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.recycler.adapter.CheckableAdapter;
import app.recycler.adapter.ItemHolder;
import app.editor.layer.RenderLayer;

import com.prilanor.android.view.core.container.SuperRelativeLayout;
import com.prilanor.android.view.recycler.CheckMode;
import com.prilanor.android.view.recycler.Payload;
import com.selvinor.module.tpl.R;

public final class ThumbListAdapter extends CheckableAdapter<RenderLayer, ThumbListAdapter.ThumbHolder> {

    public ThumbListAdapter(@NonNull Context context) {
        super(context);
        setCheckMode(CheckMode.Single);
    }

    @Override
    public int getLayoutRes(int itemViewType) {
        return R.layout.media_lite_thumb_list_item;
    }

    @Override
    public ThumbHolder createViewHolder(View itemView, int viewType) {
        return new ThumbHolder(itemView);
    }

    @Override
    public void onItemClick(ThumbHolder holder, RenderLayer layer, int position) {
        changeCheck(position, true, false);
    }

    @Override
    public void onBindItem(ThumbHolder holder, RenderLayer layer, int position) {
        // obtainBitmap is called on every bind, so rebinding a row shows the layer's latest
        // render.
        holder.thumb.setImageBitmap(layer.obtainBitmap(true, false));
        holder.itemRoot.setChecked(isPositionChecked(position));
    }

    public final class ThumbHolder extends ItemHolder<RenderLayer> {
        public SuperRelativeLayout itemRoot;

        /**
         * @id:media_item_iv_thumb
         */
        public ImageView thumb;

        public ThumbHolder(@NonNull View convertView) {
            super(convertView);
            // The root view of the item layout is cast to SuperRelativeLayout, so the layout's
            // root must be that type. The checked state is shown on it.
            itemRoot = (SuperRelativeLayout) convertView;
            thumb = convertView.findViewById(R.id.media_item_iv_thumb);
        }
    }

    @Override
    public Payload diffPayload(RenderLayer oldItem, RenderLayer newItem) {
        return null;
    }
}
