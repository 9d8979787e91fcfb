/*
 * Binds Modifier items into a checkable grid of video cells. Each cell loads its thumbnail from
 * urlNative through the Glide request factory, using the default icon both as placeholder and as
 * error image. It shows the duration as a shortened time label, and shows the select icon only
 * when the base adapter reports that position as checked. The ViewHolder looks up its three views
 * once when it is created, and onBindItem reuses them for every item.
 */
package flip.callbacks;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.glide.target.GlideRequestFactory;
import app.recycler.adapter.CheckableAdapter;
import app.recycler.adapter.ItemHolder;
import app.util.AppUtils;

import selnelio.medialib.R;
import selnelio.medialib.module.flip.Modifier;

public class AlbumAdapter extends CheckableAdapter<Modifier, AlbumAdapter.ViewHolder> {
    public GlideRequestFactory imageLoader;

    public AlbumAdapter(@NonNull Context context) {
        super(context);
        this.imageLoader = GlideRequestFactory.from(context);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.media_album_item_data;
    }

    @Override
    public ViewHolder createViewHolder(View itemLayoutView, int viewType) {
        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindItem(ViewHolder viewHolder, Modifier data, int position) {

        imageLoader.buildRequest(viewHolder.thumbnail, data.urlNative, R.drawable.media_default_icon, R.drawable.media_default_icon);
        String s = AppUtils.formatTimeWithFraction(data.duration, true, 0);
        // When the formatted text begins with "00:0", its first four characters are cut off, which
        // leaves a shorter label for short durations.
        if (s.startsWith("00:0")) {
            s = s.substring(4);
        }
        viewHolder.hintView.setText(s);
        // INVISIBLE rather than GONE keeps the icon's space, so the cell layout does not shift
        // when the checked state changes.
        viewHolder.selectIcon.setVisibility(isPositionChecked(position) ? View.VISIBLE : View.INVISIBLE);
    }

    public static class ViewHolder extends ItemHolder<Modifier> {
        public ImageView thumbnail;
        public TextView hintView;
        public ImageView selectIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.media_iv_album_thumbnail);
            hintView = itemView.findViewById(R.id.media_tv_thumb_hint);
            selectIcon = itemView.findViewById(R.id.media_iv_grid_select);
        }
    }

}
