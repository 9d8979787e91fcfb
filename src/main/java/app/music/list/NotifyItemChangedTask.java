/*
 * Runnable that asks the holder's adapter to redraw the holder's item. The position is read when
 * the task runs, not when it is created.
 */
package app.music.list;

import com.prilanor.android.module.music.adapter.RvMusicAdapter;

public final class NotifyItemChangedTask implements Runnable {
    public final RvMusicAdapter.ViewHolder holder;

    @Override
    public final void run() {
        this.holder.adapter.notifyItemChanged(this.holder.getItemPosition());
    }

    public NotifyItemChangedTask(RvMusicAdapter.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }
}
