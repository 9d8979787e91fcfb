package app.glide.target;

import android.graphics.drawable.Drawable;

/** The drawables shown while loading and on failure. */
public class PlaceholderConfig {
    public Drawable placeholder;
    public Drawable error;
}
