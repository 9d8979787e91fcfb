/*
 * Posted by SourceVerifyTask once the batch holds only sources that still need work; it tells the
 * presenter's listener to start that batch.
 */
package app.media.effect;

public final class NotifyResultTask implements Runnable {
    public final EffectSourceLoader owner;
    public final EffectHandler.TaskBatch group;

    public NotifyResultTask(EffectSourceLoader owner, EffectHandler.TaskBatch group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public final void run() {
        EffectSourceLoader owner = this.owner;
        EffectHandler.TaskBatch itemGroup = this.group;
        owner.presenter.listener.start(itemGroup);
    }
}
