package selnelio.venus.vector;

import static org.junit.Assert.assertEquals;

import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A named colour that Color.parseColor rejects is drawn in that colour, fully opaque. */
@RunWith(RobolectricTestRunner.class)
public class SVGDefineColorTest {

    @Test
    public void namedColourOutsidePlatformListIsOpaque() {
        SVGShape shape = new SVGShape();
        shape.setFillColor("orange");
        Paint paint = new Paint();
        SVGDefine.makeFillPaint(paint, shape);
        assertEquals(0xffffa500, paint.getColor());
    }
}
