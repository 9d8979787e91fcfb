/*
 * Pairs a placeholder and an error drawable; both start as null.
 */
package app.glide.target;

import android.graphics.drawable.Drawable;

public class DrawablePair {
    public Drawable placeholderDrawable;
    public Drawable errorDrawable;
}
