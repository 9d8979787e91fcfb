/*
 * Collects the settings for one Glide image load through chainable setters and supplies the Glide
 * targets that route results back to it. Each inner target class calls shared static helpers with
 * the enclosing instance. Successes go through dispatchDrawable to listener, failures go through
 * notifyFailed to both listener and fileListener, and starts go through on_start_gif. Those
 * helpers read the target, animation and active fields, so target must be assigned before Glide
 * starts a target or delivers an animated result. Global headers held in one static object are
 * copied into each new instance's request when it is constructed.
 */
package app.glide.target;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.core.content.res.ResourcesCompat;

import com.prilanor.android.glide.Corners;
import com.prilanor.android.glide.GlideTargetView;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.webp.WebpDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.HashMap;

@SuppressWarnings({"unused", "rawtypes", "unchecked"})
public class PrepareCallback {

    public final Context context;

    // Receives the drawable from dispatchDrawable on success and onFailed(null) from notifyFailed
    // on failure; when null, both helpers skip it.
    public BitmapLoadTarget listener;

    // Gets the downloaded File from FileTarget, or null from notifyFailed when a load fails.
    public FileResultCallback fileListener;

    // Used by the static helpers to stop or start animation; they dereference it without a null
    // check.
    public Target<?> target;

    public RequestParams request;

    // Its visible field decides, in dispatchDrawable and on_start_gif, whether animated results
    // keep running.
    public ShowFlag animation;

    public LoadFlags flags;

    public ImageSizeConfig options;

    public ImageOptions cornerConfig;

    public PixelSize placeholder;

    public DrawablePair fallback;

    // Lets on_start_gif keep animating even when animation.visible is false.
    public boolean active;

    // Run once by cancel and then cleared.
    public Runnable cancelAction;

    // Shared by every instance; the constructor copies its entries, so edits reach only instances
    // constructed afterwards.
    public static GlideHeaders globalHeaders = new GlideHeaders();

    // Shows drawables in a GlideTargetView and reports results to the enclosing instance; starting
    // is left to on_start_gif, while stopping halts the animatable directly.
    public class DrawableViewTarget extends GlideViewTarget {

        public static final int DEFAULT_FLAG = 0;

        public DrawableViewTarget(GlideTargetView view) {
            super(view);
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            super.onLoadCleared(placeholder);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            notifyFailed(PrepareCallback.this, errorDrawable);
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            super.onLoadStarted(placeholder);
        }

        @Override
        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
            Drawable drawable = (Drawable) resource;
            super.onResourceReady(drawable, transition);
            dispatchDrawable(PrepareCallback.this, drawable);
        }

        @Override
        public void setResource(@Nullable Object object) {
            // The cast throws ClassCastException if the load produced a resource that is not a
            // Drawable.
            Drawable drawable = (Drawable) object;
            ((GlideTargetView) view).setDrawable(drawable);
        }

        @Override
        public void onStart() {
            // Replaces the default start so that the visibility and active flags decide whether
            // the animation runs.
            on_start_gif(PrepareCallback.this);
        }

        @Override
        public void onStop() {
            if (animatable != null) {
                animatable.stop();
            }
        }
    }

    // Works like DrawableViewTarget but for Bitmap loads; each bitmap is wrapped in a
    // BitmapDrawable built with the context's resources.
    public class BitmapViewTarget extends GlideViewTarget {

        public BitmapViewTarget(GlideTargetView targetView) {
            super(targetView);
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            super.onLoadCleared(placeholder);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            notifyFailed(PrepareCallback.this, errorDrawable);
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            super.onLoadStarted(placeholder);
        }

        @Override
        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
            Bitmap bitmap = (Bitmap) resource;
            super.onResourceReady(bitmap, transition);
            // The listener receives a different wrapper object from the one setResource installs
            // in the view.
            dispatchDrawable(PrepareCallback.this, new BitmapDrawable(context.getResources(), bitmap));
        }

        @Override
        public void setResource(@Nullable Object object) {
            Bitmap bitmap =  (Bitmap) object;
            ((GlideTargetView) view).setDrawable(new BitmapDrawable(context.getResources(), bitmap));
        }

        @Override
        public void onStart() {
            on_start_gif(PrepareCallback.this);
        }

        @Override
        public void onStop() {
            if (animatable != null) {
                animatable.stop();
            }
        }
    }

    // Drawable target for a plain ImageView; on_start_gif calls startAnimated to reach the
    // ImageViewTarget default start.
    public class ImageViewDrawableTarget extends ImageViewTarget {

        public ImageViewDrawableTarget(ImageView view) {
            super(view);
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            super.onLoadCleared(placeholder);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            notifyFailed(PrepareCallback.this, errorDrawable);
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            super.onLoadStarted(placeholder);
        }

        @Override
        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
            Drawable drawable = (Drawable) resource;
            super.onResourceReady(drawable, transition);
            dispatchDrawable(PrepareCallback.this, drawable);
        }

        @Override
        public void setResource(@Nullable Object object) {
            Drawable drawable = (Drawable) object;
            ((ImageView) view).setImageDrawable(drawable);
        }

        @Override
        public void onStart() {
            on_start_gif(PrepareCallback.this);
        }

        @Override
        public void onStop() {
            super.onStop();
        }

        // Runs the default ImageViewTarget start, which starts the animatable.
        public void startAnimated() {
            super.onStart();
        }
    }

    // Bitmap target for a plain ImageView: the view gets the raw bitmap, while the listener gets
    // it wrapped in a BitmapDrawable. on_start_gif starts nothing for this type.
    public class ImageViewBitmapTarget extends ImageViewTarget {

        public ImageViewBitmapTarget(ImageView view) {
            super(view);
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            super.onLoadCleared(placeholder);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            notifyFailed(PrepareCallback.this, errorDrawable);
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            super.onLoadStarted(placeholder);
        }

        @Override
        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
            Bitmap bitmap = (Bitmap) resource;
            super.onResourceReady(bitmap, transition);
            dispatchDrawable(PrepareCallback.this, new BitmapDrawable(context.getResources(), bitmap));
        }

        @Override
        public void setResource(@Nullable Object object) {
            Bitmap bitmap =  (Bitmap) object;
            ((ImageView) view).setImageBitmap(bitmap);
        }

        @Override
        public void onStart() {
            on_start_gif(PrepareCallback.this);
        }

        @Override
        public void onStop() {
            super.onStop();
        }
    }

    // Target for loads that produce a File; the private constructor limits creation to code inside
    // PrepareCallback.
    public class FileTarget extends CustomTarget {

        @Override
        public void onLoadCleared(Drawable placeholder) {
            // Nothing is held by this target.
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            notifyFailed(PrepareCallback.this, errorDrawable);
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            super.onLoadStarted(placeholder);
        }

        @Override
        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
            File file = (File) resource;
            // Without a fileListener the file result is dropped.
            if (fileListener != null) {
                fileListener.onFileReady(file);
            }
        }

        @Override
        public void onStart() {
            on_start_gif(PrepareCallback.this);
        }

        @Override
        public void onStop() {
            super.onStop();
        }

        private FileTarget() {
        }
    }

    // Creates a fresh set of option holders, then copies each global header into request.headers.
    // The map is created only when at least one global header exists. A null header value is
    // stored as empty text; for example, a global entry Accept mapped to null yields a request
    // entry Accept mapped to empty text.
    public PrepareCallback(Context context) {
        request = new RequestParams();
        animation = new ShowFlag();
        options = new ImageSizeConfig();
        cornerConfig = new ImageOptions();
        flags = new LoadFlags();
        placeholder = new PixelSize();
        fallback = new DrawablePair();

        this.context = context;
        for (String key : globalHeaders.headers.keySet()) {
            String text = globalHeaders.headers.get(key);
            if (request.headers == null) {
                request.headers = new HashMap<>();
            }

            request.headers.put(key, text == null ? "" : text);
        }
    }

    public PrepareCallback circleCrop() {
        cornerConfig.circleCrop = true;
        return this;
    }

    // A second call finds cancelAction null and does nothing.
    public void cancel() {
        if (cancelAction != null) {
            cancelAction.run();
        }
        cancelAction = null;
    }

    public PrepareCallback drawableRes(@DrawableRes int v) {
        Resources resources = context.getResources();
        // The resolved drawable is stored as the request placeholder.
        request.placeholder = resources.getDrawable(v);
        return this;
    }

    public PrepareCallback disableTransition() {
        flags.transitionDisabled = true;
        return this;
    }

    // The relative asset path is appended to the Android asset file URI prefix; for example,
    // img/a.png becomes a URI ending in android_asset/img/a.png.
    public PrepareCallback fromAsset(String uri) {
        request.uri = Uri.parse("file:///android_asset/" + uri);
        return this;
    }

    public PrepareCallback fromFile(String path) {
        // Turns a filesystem path into a file-scheme Uri.
        request.uri = Uri.fromFile(new File(path));
        return this;
    }

    @SuppressLint("ResourceType")
    public PrepareCallback setFallback(@DrawableRes int v) {
        // A resource id of zero or below clears the error drawable instead of resolving one.
        fallback.errorDrawable = v > 0 ? ResourcesCompat.getDrawable(context.getResources(), v, null) : null;
        return this;
    }

    // Sets all four corners to radius v pixels and resets margin to zero; for example,
    // roundCorners(12) gives radius 12, margin 0 and Corners.ALL. The circleCrop flag is left as
    // it was.
    public PrepareCallback roundCorners(@Px int v) {
        cornerConfig.radius = v;
        cornerConfig.margin = 0;
        cornerConfig.corners = Corners.ALL;
        return this;
    }

    // Passes a ready drawable to listener according to its type. A BitmapDrawable is handed over
    // as it is. GIF and WebP animations are first set to loop endlessly (-1), then delivered, and
    // then the target is stopped if animation.visible is false. Any other Drawable type reaches no
    // listener.
    public static void dispatchDrawable(PrepareCallback callback, Drawable resource) {
        if (resource instanceof BitmapDrawable) {
            if (null != callback.listener) {
                callback.listener.onResourceReady(resource);
            }
        } else if (resource instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) resource;
            gifDrawable.setLoopCount(-1);
            if (null != callback.listener) {
                callback.listener.onResourceReady(resource);
            }
            if (!callback.animation.visible) {
                callback.target.onStop();
            }
        } else if (resource instanceof WebpDrawable) {
            WebpDrawable webpDrawable = (WebpDrawable) resource;
            webpDrawable.setLoopCount(-1);
            if (null != callback.listener) {
                callback.listener.onResourceReady(resource);
            }
            if (!callback.animation.visible) {
                callback.target.onStop();
            }
        }
    }

    // Both listeners learn of the failure through null; the drawable argument is not passed on.
    public static void notifyFailed(PrepareCallback callback, Drawable drawable) {
        if (null != callback.listener) {
            callback.listener.onFailed(null);
        }

        if (null != callback.fileListener) {
            callback.fileListener.onFileReady(null);
        }
    }

    // Stops the target when neither visible nor active, otherwise starts its animation.
    public static void on_start_gif(PrepareCallback callback) {
        // Either flag being true keeps the animation going; stopping runs the target's own onStop,
        // so a DrawableViewTarget halts its animatable.
        if (!callback.animation.visible && !callback.active) {
            callback.target.onStop();
            return;
        }
        // Only the two drawable target types start animation here; for bitmap and file targets
        // nothing happens.
        Target target = callback.target;
        if (target instanceof ImageViewDrawableTarget) {
            ((ImageViewDrawableTarget) target).startAnimated();
        } else if (target instanceof DrawableViewTarget) {
            Animatable animatable = ((DrawableViewTarget) target).animatable;
            if (animatable != null) {
                animatable.start();
            }
        }
    }
}
