package selnelio.medialib.ui.adapter.holder.photo_album;

import com.prilanor.android.module.api.material.MaterialViewModel;

import widget.click.MethodExecutor;

/**
 * Runs onCantSelect for the clicked item. A selected item is deselected. Otherwise the view
 * model's hint callback receives the item's media file and whether the selection is full.
 */
public class CantSelectTask extends MethodExecutor {

    private final OnCantSelectClickListener listener;

    public CantSelectTask(OnCantSelectClickListener listener, String mMethodName) {
        super(mMethodName);
        this.listener = listener;
    }

    @Override
    public Object invoke2() {
        PhotoAlbumViewHolder holder = listener.holder;
        if (holder.manager.isSelected(holder.getItem())) {
            holder.manager.deselect();
        } else {
            MaterialViewModel viewModel = holder.manager.getMaterialViewModel();
            viewModel.getCantSelect().getShowHints().invoke(holder.getItem().getMediaFile(),
                    viewModel.isFull());
        }
        return null;
    }
}
