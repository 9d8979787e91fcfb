/*
 * Runnable that forwards to the album pager's onSelectedClicked, so that call can be passed
 * wherever a Runnable is expected.
 */
package app.album.listener;

import com.prilanor.android.module.album.CommonAlbumPager;

public final class SelectedClickRunnable implements Runnable {

    public final CommonAlbumPager pager;

    public SelectedClickRunnable(CommonAlbumPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        pager.onSelectedClicked();
    }
}
