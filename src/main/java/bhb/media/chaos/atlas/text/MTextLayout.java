/*
 * Splits a string into rows of at most mLineNum characters. Each row's baseline is placed below
 * the previous one using measured text heights.
 */
package bhb.media.chaos.atlas.text;

import android.graphics.Paint;
import android.graphics.Rect;

public class MTextLayout {

    private int mLineNum = 10;

    public MTextLayout(int lineNum) {
        mLineNum = lineNum;
    }

    public MTextLine[] compute(String text, Paint paint) {
        int length = text.length();

        // Ceiling division: 25 characters at 10 per row gives 3 rows, the last holding 5. An empty
        // string gives zero rows.
        int lineNum = (int) Math.ceil(length * 1.0f / mLineNum);
        MTextLine[] lines = new MTextLine[lineNum];

        int sumX = 0;
        for (int row = 0; row < lineNum; row++) {

            int start = row * mLineNum;
            int end = (row + 1) * mLineNum;
            if (end > length) {
                end = length;
            }
            lines[row] = new MTextLine();
            lines[row].text = text.substring(start, end);

            Rect bounds = new Rect();
            paint.getTextBounds(lines[row].text, 0, lines[row].text.length(), bounds);
            lines[row].x = bounds.left;
            // y stacks the row heights: rows 40 and 38 px tall get baselines at 40 and 78.
            lines[row].y = bounds.height() + sumX;

            sumX += bounds.height();
        }

        return lines;
    }
}
