/*
 * Mutable holder of a view's x, y, width, height and the two values lawX and lawY, all starting at
 * zero. Equality compares all six ints, and toString lists them.
 */
package app.view.rotate;

public class ViewSize {
    public int x = 0;
    public int y = 0;
    public int width = 0;
    public int height = 0;
    public int lawX = 0;
    public int lawY = 0;

    @Override
    public boolean equals(Object obj) {
        // A null or non-ViewSize argument is unequal, since instanceof is false for null.
        if (!(obj instanceof ViewSize)) {
            return false;
        }
        ViewSize viewSize = (ViewSize) obj;
        return viewSize.x == x && viewSize.y == y && viewSize.width == width && viewSize.height == height && viewSize.lawX == lawX && viewSize.lawY == lawY;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ViewSize{");
        sb.append("x=").append(x);
        sb.append(", y=").append(y);
        sb.append(", width=").append(width);
        sb.append(", height=").append(height);
        sb.append(", lawX=").append(lawX);
        sb.append(", lawY=").append(lawY);
        sb.append('}');
        return sb.toString();
    }
}
