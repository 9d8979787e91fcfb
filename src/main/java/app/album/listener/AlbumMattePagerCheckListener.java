/*
 * Keeps a reference to the album matte pager for use as a check text view's check listener; the
 * body adds only that field and its constructor.
 */
package app.album.listener;

import com.prilanor.android.module.album.AlbumMattePager;
import com.prilanor.android.view.core.checked.CheckTextView;

public final class AlbumMattePagerCheckListener implements CheckTextView.CheckListener {
    public final AlbumMattePager pager;

    public AlbumMattePagerCheckListener(AlbumMattePager pager) {
        this.pager = pager;
    }

}
