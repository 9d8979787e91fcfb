/*
 * Opens the album preview when an album item is clicked, unless the clicked item is a matted video
 * album, in which case the click does nothing. The preview gets the clicked item and its position,
 * the pager's selected items with matted video albums filtered out, the full selected list, and
 * the multi-select settings from the pager's album style. The list the preview returns is handed
 * to SelectedListCallback.
 */
package app.album.listener;

import app.recycler.adapter.ItemClickListener;
import app.media2.MediaKits;
import com.prilanor.android.module.album.CommonAlbumPager;
import com.prilanor.android.module.api.material.IMaterial;
import com.prilanor.android.module.api.material.OpenAlbumPreviewParams;
import com.prilanor.android.module.api.material.PhotoAlbumApi;
import com.prilanor.android.module.api.material.PhotoAlbumStyle;

import java.util.ArrayList;
import java.util.List;

public final class AlbumPreviewOpener implements ItemClickListener<IMaterial> {

    public final CommonAlbumPager pager;

    public AlbumPreviewOpener(CommonAlbumPager pager) {
        this.pager = pager;
    }

    @Override
    public void onItemClick(IMaterial itemData, int position) {
        IMaterial mediaFile = itemData;
        if (!MediaKits.isMattedVideoAlbum(mediaFile)) {
            PhotoAlbumApi albumApi = pager.albumApi;

            Iterable selectedItems = pager.getMultiSelectAdapter().getItems(true);
            ArrayList<IMaterial> previewList = new ArrayList<>();
            for (Object item : selectedItems) {
                if (!MediaKits.isMattedVideoAlbum((IMaterial) item)) {
                    previewList.add((IMaterial) item);
                }
            }

            // Fetched a second time and left unfiltered, so matted video albums stay in the
            // selected list passed alongside the filtered preview list.
            List selectedList = pager.getMultiSelectAdapter().getItems(true);
            PhotoAlbumStyle albumStyle = pager.albumStyle;
            // An item style of 0 means single selection; any other value turns multi-select on.
            boolean multiSelect = albumStyle.getItemStyle() != 0;
            int maxMultiSelectNum = albumStyle.getMaxMultiSelectNum();
            albumApi.openAlbumPreview(pager,
                    new OpenAlbumPreviewParams(position, mediaFile, previewList, selectedList, multiSelect, maxMultiSelectNum, null))
                    .then(new SelectedListCallback(pager));
        }

    }
}
