package app.player.task;

import com.prilanor.android.data.ObjectBox;

/** Runs task, then sets the flag box to true (also when the task throws). */
public class CompletionFlagTask implements Runnable {

    public final Runnable task;
    public final ObjectBox<Boolean> flag;

    public CompletionFlagTask(Runnable task, ObjectBox<Boolean> flag) {
        this.task = task;
        this.flag = flag;
    }

    @Override
    public void run() {
        try {
            task.run();
        } finally {
            flag.reset(Boolean.TRUE);
        }
    }
}
