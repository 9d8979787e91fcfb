/*
 * Integer origin and size of the view box; SVGDrawer translates the canvas by -x, -y.
 */
package selnelio.venus.vector;

public final class SVGViewBox {
    public int x;
    public int y;
    public int w;
    public int h;
}
