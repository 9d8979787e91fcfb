/*
 * A width and height in pixels; both are zero until set.
 */
package app.glide.target;

import androidx.annotation.Px;

public class PixelSize {
    @Px
    public int widthPx;
    @Px
    public int heightPx;
}
