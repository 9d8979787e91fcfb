package app.media.effect;

/**
 * Posted through the component so onSourcesReady receives the group only after it was trimmed to
 * the sources needing upload.
 */
public final class NotifyResultTask implements Runnable {
    public final EffectSourceLoader owner;
    public final EffectUploadManager.SourceBatch group;

    public NotifyResultTask(EffectSourceLoader owner, EffectUploadManager.SourceBatch group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public final void run() {
        EffectSourceLoader owner = this.owner;
        EffectUploadManager.SourceBatch itemGroup = this.group;
        owner.presenter.listener.onSourcesReady(itemGroup);
    }
}
