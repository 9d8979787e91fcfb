package app.mv.edit;

/**
 * Keeps the photo grid in step with the model: inserted and removed photos are shown at once.
 */
public final class PhotoSyncObserver extends MvEditModel.PhotoChangeObserver {
    public final MvEditModel model;
    public final MvPhotoAdapter adapter;

    public PhotoSyncObserver(MvEditModel model, MvPhotoAdapter adapter) {
        this.model = model;
        this.adapter = adapter;
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        adapter.replaceAll(new java.util.ArrayList<>(model.photos));
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        adapter.replaceAll(new java.util.ArrayList<>(model.photos));
    }
}
