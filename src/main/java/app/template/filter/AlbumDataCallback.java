/*
 * Loads an album result into the album activity when the data call completes. It stores the page
 * sid, appends the album's templates to the adapter, and then scrolls the list to the album's
 * current template.
 */
package app.template.filter;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.SelneLio.constants.TplOpenType;
import com.selvinor.SelneLio.module.template.ui.TemplateAlbumActivity;

public final class AlbumDataCallback implements ValueCallback {
    public final TemplateAlbumActivity activity;

    public AlbumDataCallback(TemplateAlbumActivity templateAlbumActivity) {
        this.activity = templateAlbumActivity;
    }

    @Override // com.prilanor.android.data.ValueCallback
    public final void onComplete(Object o) {
        TemplateAlbumActivity activity = this.activity;
        TplOpenType.Album album = (TplOpenType.Album) o;
        // A null result is ignored, so no sid is set and the adapter is left unchanged.
        if (album != null) {
            activity.setPageSid(album.getSid());
            activity.getAdapter().addAll(album.getTemplates());
            int position = activity.getAdapter().indexOfItem(album.getCurrentTemplate());
            // Only a position above 0 scrolls. Index 0 is already at the top, and any lower result
            // leaves the list where it is.
            if (position > 0) {
                activity.getAdapter().recyclerView.scrollToPosition(position);
            }
        }
    }
}
