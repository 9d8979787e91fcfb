package app.glide.target;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/** Receives a loaded image instead of a view. */
public interface ImageCallback {
    void onImageReady(Drawable drawable);

    default void onImageFailed(@Nullable Drawable errorDrawable) {
    }
}
