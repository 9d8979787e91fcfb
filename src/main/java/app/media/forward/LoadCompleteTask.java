/*
 * Runnable that, when run, moves the album insert work onto a worker pool and passes its name,
 * view component and completion handle unchanged; it does no other work on the calling thread.
 */
package app.media.forward;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.Future;

import app.player.task.ThreadPools;

/**
 * Schedules an {@link AlbumInsertTask} on a worker thread.
 */
public final class LoadCompleteTask implements Runnable {
    public final String name;
    public final ViewComponent component;
    public final Future.Complete complete;

    public LoadCompleteTask(String name, ViewComponent component, Future.Complete complete) {
        this.name = name;
        this.component = component;
        this.complete = complete;
    }

    @Override
    public void run() {
        ThreadPools.execute2(new AlbumInsertTask(name,component,complete));
    }
}
