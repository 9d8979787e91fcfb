/*
 * Lays text out in rows of up to ten characters with MTextLayout and draws each row onto an
 * MTextCanvas. One paint, built once from the default MTextAttribute settings, is used for every
 * row.
 */
package bhb.media.chaos.atlas.text;

import android.graphics.Paint;

import bhb.media.chaos.atlas.text.attr.MTextAttribute;

public class MTextDrawer {

    private MTextAttribute mTextAttribute = new MTextAttribute();
    private MTextLayout mTextLayout = new MTextLayout(10);

    /**
     * Built during field initialisation, after mTextAttribute, which is declared above it and so
     * already exists.
     */
    private Paint mPaint = mTextAttribute.createPaint();

    public void drawText(MTextCanvas canvas, String text) {
        MTextLine[] lines = mTextLayout.compute(text, mPaint);

        for (int row = 0; row < lines.length; row++) {
            MTextLine line = lines[row];
            canvas.drawText(line.text, line.x, line.y, mPaint);
        }
    }


}
