/*
 * Creates a transition on the given layer when the task runs, passing the transition name and
 * duration straight to the designer.
 */
package editing.design.host;

/**
 * 内部任务类，用于创建转场效果。
 * <p>
 * An internal task class for creating a transition effect.
 * </p>
 */
public final class CreateTransitionTask implements Runnable {
    public final DesignFacade host;
    public final long layerHandle;
    public final String transitionName;
    public final long duration;

    public CreateTransitionTask(DesignFacade host, long layerHandle, String transitionName, long duration) {
        this.host = host;
        this.layerHandle = layerHandle;
        this.transitionName = transitionName;
        this.duration = duration;
    }

    @Override
    public final void run() {
        // The duration is passed through without any conversion, so callers must supply it in the
        // unit the designer expects.
        host.getDesigner().createTransition(layerHandle, transitionName, duration);
    }
}
