/*
 * Starts a matting pass off the calling thread. It runs MattingTask on the thread pool over the
 * pending layers with a fresh output list, and joins a new child flow to the caller's flow.
 */
package tpl.rect.ui;

import app.player.task.ThreadPools;

import com.prilanor.android.data.Cancelable;
import com.selvinor.module.tpl.v2.rect.BodyMatting;

import java.util.ArrayList;
import java.util.LinkedList;

public final class MattingFlowTask implements Runnable {
    public final Cancelable.Flow flow;
    public final BodyMatting matting;
    public final LinkedList pending;

    public MattingFlowTask(Cancelable.Flow flow, BodyMatting matting, LinkedList pending) {
        this.flow = flow;
        this.matting = matting;
        this.pending = pending;
    }

    @Override
    public final void run() {
        Cancelable.Flow flow = this.flow;
        BodyMatting matting = this.matting;
        LinkedList pending = this.pending;
        Cancelable.Flow flow2 = new Cancelable.Flow();
        ArrayList arrayList = new ArrayList<>();
        // The pending list here is what MattingTask iterates as its layers; the new ArrayList
        // receives the layers that still need effect processing.
        ThreadPools.execute(new MattingTask(pending, arrayList, matting, flow2));
        // The child flow is composed after the task is queued; MattingTask composes its own effect
        // flow into flow2 later.
        flow.compose(flow2);
    }
}
