/*
 * Flattens the album scanner's groups of media files into one list and binds each file to a grid
 * cell with its thumbnail, a video badge with duration, and a check mark. loadAlbums builds the
 * list in one pass and hands it to addItemsClear. The base list adapter keeps the checked state by
 * position: onItemClick toggles it and notifyCheckChanged mirrors it onto a bound cell.
 */
package app.mv.edit;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.view.recycler.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.glide.target.GlideRequestFactory;
import app.recycler.adapter.ItemHolder;
import selnelio.medialib.R;
import selnelio.medialib.media.meta.AlbumFileWrapper;

/**
 * The photo and video grid of the MV album pages: every scanned file, group after group in the
 * scanner's key order. A tap checks or unchecks a file (checkFilter and the check mode decide).
 */
public final class AlbumAdapter extends BaseListAdapter<AlbumFileWrapper, AlbumAdapter.FileHolder> {

    public final GlideRequestFactory imageLoader;

    public AlbumAdapter(@NonNull ViewComponent component) {
        super(component);
        this.imageLoader = GlideRequestFactory.from(component.getAppContext());
    }

    /** Shows the scanned groups: the files of keys[0], then keys[1], ... */
    public void loadAlbums(@NonNull ArrayMap<String, ArrayList<MediaFile>> groups, @NonNull List<String> keys) {
        ArrayList<AlbumFileWrapper> items = new ArrayList<>();
        // An empty keys list falls back to the map's own key order. Keys that name no group are
        // skipped below.
        List<String> order = keys.isEmpty() ? new ArrayList<>(groups.keySet()) : keys;
        for (String key : order) {
            ArrayList<MediaFile> files = groups.get(key);
            if (files == null) continue;
            for (MediaFile file : files) {
                // Each wrapper keeps its group key, so a file listed under two keys appears twice.
                items.add(new AlbumFileWrapper(AlbumFileWrapper.ALBUM_ITEM_TYPE_DATA, key, file));
            }
        }
        addItemsClear(items);
    }

    @Override
    public int onBindLayout(int viewType) {
        return R.layout.media_item_mv_album_file;
    }

    @Override
    public FileHolder onCreateHolder(@NonNull View view, int viewType) {
        return new FileHolder(view);
    }

    @Override
    public void onItemUpdate(FileHolder holder, AlbumFileWrapper item, int position) {
        MediaFile file = item.getMediaFile();
        imageLoader.buildRequest(holder.thumbnail, file.getUri(), R.color.raw_color_gray_dark_dark, R.color.raw_color_gray_dark_dark);
        boolean video = file.isVideo();
        holder.videoIcon.setVisibility(video ? View.VISIBLE : View.GONE);
        holder.duration.setVisibility(video ? View.VISIBLE : View.GONE);
        if (video) {
            // Duration is taken as milliseconds and cut to whole seconds. For example, 125700
            // becomes 125 and shows as 02:05, while 3700 seconds shows as 61:40, because minutes
            // are not capped. Locale.ROOT keeps the digits ASCII whatever the device locale.
            long seconds = file.getDuration() / 1000;
            holder.duration.setText(String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60));
        }
        // The check mark is set from the checked positions on every bind, because a recycled cell
        // still shows the previous file's state.
        holder.select.setChecked(isPositionChecked(position));
    }

    @Override
    public void onItemClick(AlbumFileWrapper item, int position) {
        // A tap flips the checked state of its position through the base adapter.
        setItemChecked(position, !isPositionChecked(position));
    }

    @Override
    public void notifyCheckChanged(@Nullable ItemHolder holder, Object data, int position, boolean checked) {
        // Only a FileHolder is updated. A null holder, such as one for a cell that is not bound,
        // changes no view.
        if (holder instanceof FileHolder) {
            ((FileHolder) holder).select.setChecked(checked);
        }
    }

    /**
     * Holds the views of one grid cell, looked up once when the cell is created.
     */
    public static final class FileHolder extends ItemHolder<AlbumFileWrapper> {
        public final ImageView thumbnail;
        public final ImageView videoIcon;
        public final CheckedTextView select;
        public final TextView duration;

        public FileHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.media_iv_album_thumbnail);
            videoIcon = itemView.findViewById(R.id.media_iv_album_video_icon);
            select = itemView.findViewById(R.id.media_ctv_album_select);
            duration = itemView.findViewById(R.id.media_tv_album_file_size);
        }
    }
}
