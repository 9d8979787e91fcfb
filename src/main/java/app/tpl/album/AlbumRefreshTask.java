package app.tpl.album;

import com.selvinor.module.tpl.v2.album.TplAlbumMultiSelectAdapter;

public final class AlbumRefreshTask implements Runnable {
    public AlbumRefreshTask(TplAlbumMultiSelectAdapter adapter) {
        this.adapter = adapter;
    }

    public final TplAlbumMultiSelectAdapter adapter;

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
        // selectPayload is read when the task runs, not when it is created. Every row is rebound
        // with it.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount(), adapter.selectPayload);
    }
}
