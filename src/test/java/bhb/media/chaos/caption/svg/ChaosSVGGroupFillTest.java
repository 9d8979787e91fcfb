/*
 * Parses a small SVG with ChaosSVGLoader into ChaosSVGDefine shapes and draws the first one on a
 * Canvas subclass. That subclass's drawPath only records the style of each paint it receives, so
 * the list shows exactly which passes ran. A second test checks that makeFillPaint turns a named
 * colour into a fully opaque ARGB value.
 */
package bhb.media.chaos.caption.svg;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** A caption SVG's stroke-only outline inside a plain group is drawn as a stroke, not filled. */
@RunWith(RobolectricTestRunner.class)
public class ChaosSVGGroupFillTest {

    @Test
    public void strokeOnlyPathInPlainGroupIsNotFilled() throws Exception {
        String svg = "<svg viewBox=\"0 0 10 10\"><g>"
                + "<path fill=\"none\" stroke=\"#ff0000\" stroke-width=\"2\" d=\"M0 0 L10 10\"/>"
                + "</g></svg>";
        ArrayList<ChaosSVGDefine> shapes = new ArrayList<>();
        ChaosSVGLoader.parse(new ChaosSVGViewBox(), shapes,
                new ByteArrayInputStream(svg.getBytes(StandardCharsets.UTF_8)));

        List<Paint.Style> drawn = new ArrayList<>();
        Canvas canvas = new Canvas() {
            @Override
            public void drawPath(Path path, Paint paint) {
                drawn.add(paint.getStyle());
            }
        };
        // The first parsed shape is drawn with a fresh Paint; any fill pass would add FILL to the
        // recorded list.
        shapes.get(0).draw(canvas, new Paint());

        // The list must hold exactly one STROKE; a fill pass before the stroke would give [FILL,
        // STROKE].
        assertEquals(List.of(Paint.Style.STROKE), drawn);
    }

    @Test
    public void namedColourOutsidePlatformListIsOpaque() {
        ChaosSVGShape shape = new ChaosSVGShape();
        shape.setFillColor("coral");
        Paint paint = new Paint();
        ChaosSVGDefine.makeFillPaint(paint, shape);
        // The top byte ff is full alpha, and the low 24 bits are the standard RGB for coral.
        assertEquals(0xffff7f50, paint.getColor());
    }
}
