/*
 * Gives the album fragment's ad container view to its ad host when the task runs. If the fragment
 * has no ad host, it does nothing.
 */
package app.editing.material.ui.photo;

import android.view.View;
import android.view.ViewGroup;

import com.selvinor.module.editing.R;
import com.selvinor.module.editing.material.photo.PhotoAlbumFragment;

import app.media.api.AdHost;

public final class AdContainerTask implements Runnable {

    public final PhotoAlbumFragment fragment;

    public AdContainerTask(
            PhotoAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    final public void run() {
        final PhotoAlbumFragment _this = fragment;
        AdHost it = _this.getAdManager();
        if (it != null) {
            View view = _this.getView();
            // A fragment without a view passes null instead of looking up the container by its id.
            it.isAttached((ViewGroup) (view == null ? null : view.findViewById(R.id.sflAdContainer)));
        }
    }
}
