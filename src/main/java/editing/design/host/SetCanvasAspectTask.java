package editing.design.host;

/**
 * 内部任务类，用于设置画布宽高比。
 * <p>
 * An internal task class for setting the canvas aspect ratio.
 * </p>
 */
public final class SetCanvasAspectTask implements Runnable {
    public final DesignFacade host;
    public final int width;
    public final int height;

    public SetCanvasAspectTask(DesignFacade host, int width, int height) {
        this.host = host;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        // Width and height pass through unchecked and unreduced, so 1920 and 1080 stay as given.
        host.getDesigner().setCanvasAspect(width, height);
    }
}
