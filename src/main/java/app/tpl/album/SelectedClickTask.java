package app.tpl.album;

import com.selvinor.module.tpl.v2.album.TplAlbumPager;

/**
 * Defers pager.onSelectedClicked until the task is posted and run. The pager is held until then.
 */
public final class SelectedClickTask implements Runnable {
    public SelectedClickTask(TplAlbumPager pager) {
        this.pager = (pager);
    }

    public final TplAlbumPager pager;

    /**
     * When an object implementing interface <code>Runnable</code> is used
     * to create a thread, starting the thread causes the object's
     * <code>run</code> method to be called in that separately executing
     * thread.
     * <p>
     * The general contract of the method <code>run</code> is that it may
     * take any action whatsoever.
     *
     * @see Thread#run()
     */
    @Override
    public final void run() {
        pager.onSelectedClicked();
    }
}
