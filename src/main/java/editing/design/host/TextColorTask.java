package editing.design.host;

/**
 * 内部任务类，用于设置文字渐变色或描边颜色。
 * <p>
 * An internal task class for setting the text gradient color or the text outline color.
 * </p>
 */
public final class TextColorTask implements Runnable {
    public final boolean gradient;
    public final DesignFacade host;
    public final long colorValue;
    public final int colorIndex;

    public TextColorTask(boolean gradient, DesignFacade host, long colorValue, int colorIndex) {
        this.gradient = gradient;
        this.host = host;
        this.colorValue = colorValue;
        this.colorIndex = colorIndex;
    }

    @Override
    public final void run() {
        // The flag picks the target: true sets the gradient color, false the outline color. Both
        // calls get the same value and index.
        if (gradient) {
            host.getDesigner().setTextGradualColor(colorValue, colorIndex);
        } else {
            host.getDesigner().setTextOutLineColor(colorValue, colorIndex);
        }
    }
}
