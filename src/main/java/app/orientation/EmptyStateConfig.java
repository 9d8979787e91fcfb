/*
 * Plain holder for the empty-state settings that the empty view runnables read; an imageRes of 0
 * or a null imageSize makes the image code use its defaults.
 */
package app.orientation;

import android.util.Size;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

public class EmptyStateConfig {
    public String text;
    @ColorInt
    public int textColor;
    public int textSize;
    public String actionText;
    @DrawableRes
    public int imageRes;
    public Size imageSize;
    public boolean visible = false;
}
