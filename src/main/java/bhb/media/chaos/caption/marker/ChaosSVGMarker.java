/*
 * Non-text marker that draws an SVG: the drawer builds the drawing context at the requested size,
 * and each foreground pass is forwarded to that drawer.
 */
package bhb.media.chaos.caption.marker;

import androidx.annotation.NonNull;

import bhb.media.chaos.caption.ChaosVecContext;
import bhb.media.chaos.caption.svg.ChaosSVGDrawer;

public class ChaosSVGMarker extends ChaosVectorMarker {

    private final ChaosSVGDrawer drawer;

    public ChaosSVGMarker(@NonNull ChaosSVGDrawer drawer, float wid, float hei) {
        super(drawer.makeContext(wid, hei));
        this.drawer = drawer;
    }

    @Override
    public int getStrokeWidth(int lineIdx) {
        return 0;
    }

    @Override
    public void onDrawForeground(ChaosVecContext ctx) {
        drawer.draw(ctx);
    }
}
