package app.media.effect;

import com.prilanor.android.data.Cancelable;

import java.util.List;

/**
 * Runs the listener's submitBatch for one batch, passing an EffectSourceLoader built from the same
 * presenter, items, request and flow.
 */
public final class EffectSubmitTask implements Runnable {

    public final EffectUploadManager.SourceBatch request;

    public final EffectUploadManager presenter;

    public final List items;

    public final Cancelable.Flow flow;

    public EffectSubmitTask(EffectUploadManager presenter, EffectUploadManager.SourceBatch request, List items, Cancelable.Flow flow) {
        this.request = request;
        this.presenter = presenter;
        this.items = items;
        this.flow = flow;
    }

    @Override
    public final void run() {
        EffectUploadManager presenter = this.presenter;
        presenter.listener.submitBatch(
                request,
                new EffectSourceLoader(presenter, items, request, flow)
        );
    }
}
