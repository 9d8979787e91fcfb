/*
 * A non-editable sticker that renders one SVG. Its context is sized by
 * svgDrawer.makeContext(scale), and all edit methods keep the VectorMarker no-op defaults.
 */
package selnelio.venus.sticker;

import selnelio.venus.vector.SVGDrawer;
import selnelio.venus.vector.VecContext;

/**
 * SVG 类型贴纸
 */
public final class SVGMarker extends VectorMarker {

    private SVGDrawer drawer;

    public SVGMarker(SVGDrawer svgDrawer, float scale) {
        super(svgDrawer.makeContext(scale));
        this.drawer = svgDrawer;
    }

    @Override
    public boolean hasBackground() {
        return false;
    }

    @Override
    public boolean isSingleLine() {
        return false;
    }

    @Override
    public boolean isVertical() {
        return false;
    }

    @Override
    public boolean isImageChanged() {
        return false;
    }

    @Override
    public void onDrawCache(VecContext ctx) {
        drawer.draw(ctx);
    }

    @Override
    public void onDrawImage(VecContext ctx) {
        drawer.draw(ctx);
    }

    @Override
    public String getJsonText() {
        return null;
    }

}
