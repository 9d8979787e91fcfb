/*
 * Holds a view's size and its position in window and screen coordinates, as filled in by
 * ViewUtils2.observeSize.
 */
package app.ui.effect;

/**
 * View 尺寸描述（主要是位置、大小）
 */
public final class ViewSize {
    public int windowX = 0;
    public int windowY = 0;
    public int width = 0;
    public int height = 0;
    public int screenX = 0;
    public int screenY = 0;

    @Override
    public boolean equals(Object obj) {
        // Equal only when all six fields match; null or another type is unequal, so the first
        // comparison against a listener's null size always differs.
        if (obj instanceof ViewSize){
            ViewSize viewSize = (ViewSize) obj;
            return viewSize.windowX == windowX && viewSize.windowY == windowY
                    && viewSize.width == width && viewSize.height == height
                    && viewSize.screenX == screenX && viewSize.screenY == screenY;
        }
        return false;
    }

    @Override
    public String toString() {
        // Window coordinates print as x/y and screen coordinates as lawX/lawY.
        StringBuilder sb = new StringBuilder("ViewSize{x=").append(windowX)
                .append(", y=").append(windowY)
                .append(", width=").append(width)
                .append(", height=").append(height)
                .append(", lawX=").append(screenX)
                .append(", lawY=");
        sb.append(screenY).append('}');
        return sb.toString();
    }
}
