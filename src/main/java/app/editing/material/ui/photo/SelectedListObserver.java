/*
 * Keeps the selector activity in step with the selected materials. With a single-selection limit
 * and a non-empty list, it posts SelectedClickTask to finish at once. Otherwise it updates the
 * select button's opacity and count text, animates the selector in or out, and replaces the
 * selected adapter's items with Selected entries before AlbumReloadTask runs.
 */
package app.editing.material.ui.photo;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.api.material.IMaterial;
import com.prilanor.android.module.api.material.PhotoAlbumStyle;
import com.prilanor.android.module.api.material.entity.local.Selected;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.material.photo.PhotoAlbumSelectorActivity;

import app.recycler.adapter.BaseItemAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SelectedListObserver implements Observer {

    public final PhotoAlbumSelectorActivity activity;

    public SelectedListObserver(
            PhotoAlbumSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object data) {
        final PhotoAlbumSelectorActivity _this = activity;
        List it = (List) data;
        // Single selection finishes right away
        if (!it.isEmpty() && _this.getMaterialViewModel().getMaxSelectCount() == 1) {
            // In this case the button and the selected adapter are left untouched.
            _this.postVisible(new SelectedClickTask(_this));
        } else {
            // An empty list dims the button to half opacity and shows a count of 0. Three
            // materials give full opacity and a count of 3.
            if (it.isEmpty()) {
                ((TextView) _this.findViewById(R.id.btnSelect)).setAlpha(0.5F);
                ((TextView) _this.findViewById(R.id.btnSelect)).setText(_this.getAppString(R.string.album_select_count_format, new Object[]{0}));
                _this.animateSelector(false);
            } else {
                ((TextView) _this.findViewById(R.id.btnSelect)).setAlpha(1.0F);
                ((TextView) _this.findViewById(R.id.btnSelect)).setText(_this.getAppString(R.string.album_select_count_format, new Object[]{it.size()}));
                _this.animateSelector(true);
            }

            BaseItemAdapter selectedAdapter = _this.getSelectedAdapter();
            ArrayList resItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(it, 10));
            for (IMaterial material : (List<IMaterial>) it) {
                // The style is read from the activity arguments for each item. A missing style
                // falls back to a new default PhotoAlbumStyle.
                Serializable serializable = _this.arguments.bundle.getSerializable("photoAlbumStyle");
                PhotoAlbumStyle style = (PhotoAlbumStyle) serializable;
                resItems.add(new Selected(material, style == null ? new PhotoAlbumStyle() : style, material.getImage()));
            }

            // AlbumReloadTask is passed to replaceAllThen so it follows the replacement of the
            // selected items.
            selectedAdapter.replaceAllThen(resItems, new AlbumReloadTask(_this));
        }
    }
}
