/*
 * Applies a layer reordering request when run, encoding the requested move in one int and
 * forwarding the completion runnable to whichever designer call it picks.
 */
package editing.design.host;

public final class LayerPriorityRunnable implements Runnable {
    /**
     * Integer.MIN_VALUE and Integer.MAX_VALUE are sentinels for bottom and top; any other value
     * contributes only its sign.
     */
    public final int priority;
    public final DesignFacade presenter;
    public final long layerHandle;
    public final Runnable callback;

    @Override
    public final void run() {
        int priority = this.priority;
        DesignFacade designFacade = this.presenter;
        long layerHandle = this.layerHandle;
        Runnable completion = this.callback;
        // MIN_VALUE sends the layer to the bottom, MAX_VALUE to the top; otherwise the sign picks the direction.
        if (priority == Integer.MIN_VALUE) {
            designFacade.getDesigner().setLayerBottomLevel(layerHandle, completion);
        }
        else if (priority == Integer.MAX_VALUE) {
            designFacade.getDesigner().setLayerTopLevel(layerHandle, completion);
        }
        else {
            // Zero is not positive, so priority 0 behaves like -3 and modifyLayerPriority gets
            // false; only values above zero pass true.
            designFacade.getDesigner().modifyLayerPriority(layerHandle, priority > 0, completion);
        }
    }

    public LayerPriorityRunnable(int priority, DesignFacade designFacade, long layerHandle, Runnable completion) {
        this.priority = priority;
        this.presenter = designFacade;
        this.layerHandle = layerHandle;
        this.callback = completion;
    }
}
