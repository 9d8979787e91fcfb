package editing.design.host;

/**
 * 内部任务类，用于设置图片抠图。
 * <p>
 * An internal task class for setting image matting.
 * </p>
 */
public final class SetImageMattingTask implements Runnable {
    public final DesignFacade host;
    public final boolean matting;

    public SetImageMattingTask(DesignFacade host, boolean matting) {
        this.host = host;
        this.matting = matting;
    }

    @Override
    public final void run() {
        // Both true and false are forwarded, so the same task turns matting on or off.
        host.getDesigner().setImageMatting(matting);
    }
}
