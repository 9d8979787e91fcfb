/*
 * Handles a click on an album item that cannot be selected. If the holder's item is already
 * selected, it is removed through the manager's MaterialViewModel. Otherwise the view model's
 * cant-select hint callback is invoked with the item's media file and whether the selection is
 * full.
 */
package selnelio.medialib.ui.adapter.holder.photo_album;

import com.prilanor.android.module.api.material.MaterialViewModel;
import com.prilanor.android.module.api.material.PhotoAlbum;

import widget.click.MethodExecutor;

public class CantSelectTask extends MethodExecutor {

    private final OnCantSelectClickListener listener;

    public CantSelectTask(OnCantSelectClickListener listener, String mMethodName) {
        super(mMethodName);
        this.listener = listener;
    }

    @Override
    public Object invoke2() {
        PhotoAlbumViewHolder holder = listener.holder;
        if (holder.getManager().isSelected(holder.getItem())) {
            holder.getManager().getMaterialViewModel().removeMaterial(holder.getItem());
        } else {
            MaterialViewModel viewModel = holder.getManager().getMaterialViewModel();
            // The cast needs the holder's item to be a PhotoAlbum, because only that type supplies
            // the media file handed to the hint callback.
            viewModel.getCantSelect().getShowHints().invoke(((PhotoAlbum) holder.getItem()).getMediaFile(),
                    viewModel.isFull());
        }
        return null;
    }
}
