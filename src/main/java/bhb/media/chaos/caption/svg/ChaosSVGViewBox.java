/*
 * Origin and size of an SVG view box, all zero until set.
 */
package bhb.media.chaos.caption.svg;

public final class ChaosSVGViewBox {
    public int x;
    public int y;
    public int w;
    public int h;

    public ChaosSVGViewBox() {
        x = 0;
        y = 0;
        w = 0;
        h = 0;
    }
}
