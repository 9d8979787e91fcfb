package app.media.effect;

import com.prilanor.android.data.Cancelable;

import java.util.List;

/**
 * Runs the listener's execute for one batch, passing an EffectSourceLoader built from the same
 * presenter, items, request and flow.
 */
public final class EffectSubmitTask implements Runnable {

    public final EffectHandler.TaskBatch request;

    public final EffectHandler presenter;

    public final List items;

    public final Cancelable.Flow flow;

    public EffectSubmitTask(EffectHandler presenter, EffectHandler.TaskBatch request, List items, Cancelable.Flow flow) {
        this.request = request;
        this.presenter = presenter;
        this.items = items;
        this.flow = flow;
    }

    @Override
    public final void run() {
        EffectHandler presenter = this.presenter;
        presenter.listener.execute(
                request,
                new EffectSourceLoader(presenter, items, request, flow)
        );
    }
}
