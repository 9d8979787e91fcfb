/*
 * Hands a Glide load to a plain callback. A loaded drawable goes to onImageReady, and a failed
 * load goes to onImageFailed, which does nothing unless the callback overrides it.
 */
package app.glide.target;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/** A Glide target that hands the loaded drawable to an {@link ImageCallback}. */
public class CallbackTarget extends CustomTarget<Drawable> {

    public final ImageCallback callback;

    public CallbackTarget(ImageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        callback.onImageReady(resource);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        callback.onImageFailed(errorDrawable);
    }

    /**
     * The target holds no drawable of its own, so a clear has nothing to release and the callback
     * is not told of it.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
