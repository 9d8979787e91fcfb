/*
 * A thumbnail bitmap plus the inclusive time range it previews.
 */
package app.media.thumb2;

import android.graphics.Bitmap;

public class ThumbSegment {

    public final int start, end;

    public Bitmap bitmap;

    public ThumbSegment(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
