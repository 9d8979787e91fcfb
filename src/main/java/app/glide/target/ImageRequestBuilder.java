package app.glide.target;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.prilanor.android.glide.GlideTargetView;

import java.io.File;
import java.util.HashMap;

/**
 * One image request as GlideRequestFactory builds it: the source (params: url, uri, headers, cache
 * flags), the fallback drawables, shape and size, and the Glide target it is loaded into. The
 * factory has already queued the load when the builder is handed out; changes made before the main
 * thread runs it take effect. listener gets the loaded image as a bitmap, fileListener the
 * downloaded file.
 */
public class ImageRequestBuilder {

    /** Headers sent with every http(s) image request (the user agent). */
    public static GlideHeaders defaultHeaders = new GlideHeaders();

    /** A flag that pauses an animated image's animation. */
    public static class AnimationFlag {
        public boolean enabled = true;
    }

    /** A start asked for before the target existed. */
    public static class PendingStart {
        public boolean requested;
    }

    /** Whether the target has been started. */
    public static class StartState {
        public boolean started;
    }

    public final Context context;
    public final RequestParams params = new RequestParams();
    public final DrawablePair fallback = new DrawablePair();
    public final LoadOptions source = new LoadOptions();
    public final ShowFlag crossFade = new ShowFlag();
    public final AnimationFlag animation = new AnimationFlag();
    public final PlaceholderConfig placeholders = new PlaceholderConfig();
    public final OverrideSize size = new OverrideSize();
    public final ShapeConfig shape = new ShapeConfig();
    public final ImageSizeConfig sizeConfig = new ImageSizeConfig();
    public final PendingStart pendingStart = new PendingStart();
    public final StartState startState = new StartState();
    /** The blur step under the names callers use: radius = sizeConfig.width, sampling = sizeConfig.maxRetries. */
    public final BlurOptions options = new BlurOptions();

    public class BlurOptions {
        public int getBlurRadius() {
            return sizeConfig.width;
        }

        public void setBlurRadius(int radius) {
            sizeConfig.width = radius;
        }

        public int getBlurSampling() {
            return sizeConfig.maxRetries;
        }

        public void setBlurSampling(int sampling) {
            sizeConfig.maxRetries = sampling;
        }
    }

    public Target target;
    public BitmapLoadTarget listener;
    public FileResultCallback fileListener;
    public Runnable cancelAction;
    public boolean started;
    public boolean visible = true;
    public boolean active = true;

    public ImageRequestBuilder(Context context) {
        this.context = context;
        crossFade.visible = false;
        sizeConfig.width = 0;
        if (defaultHeaders != null && !defaultHeaders.headers.isEmpty()) {
            params.headers = new HashMap<>(defaultHeaders.headers);
        }
    }

    /** The drawable shown when the load fails (0: none). */
    public ImageRequestBuilder setFallback(@DrawableRes int res) {
        fallback.errorDrawable = res > 0 && context != null ? ResourcesCompat.getDrawable(context.getResources(), res, null) : null;
        return this;
    }

    public ImageRequestBuilder addHeader(String key, String value) {
        if (params.headers == null) params.headers = new HashMap<>();
        params.headers.put(key, value);
        return this;
    }

    /** Loads the app asset name (e.g. an animated webp). */
    public ImageRequestBuilder fromAsset(String name) {
        params.url = "file:///android_asset/" + name;
        return this;
    }

    public ImageRequestBuilder fromFile(String path) {
        params.uri = path == null ? null : Uri.fromFile(new File(path));
        return this;
    }

    public ImageRequestBuilder circleCrop() {
        shape.circle = true;
        return this;
    }

    /** Scales the image to fill the target, cropping the overflow (also sets the view's scale type). */
    public ImageRequestBuilder centerCrop() {
        shape.scaleType = android.widget.ImageView.ScaleType.CENTER_CROP;
        return this;
    }

    /** Fades the image in. */
    public ImageRequestBuilder crossFade() {
        params.crossFade = true;
        crossFade.visible = true;
        return this;
    }

    /** Shows the image at once: no cross-fade and no Glide animation. */
    public ImageRequestBuilder disableTransition() {
        params.crossFade = false;
        crossFade.visible = false;
        animation.enabled = false;
        return this;
    }

    public ImageRequestBuilder roundCorners(int radiusPx) {
        shape.cornerRadius = radiusPx;
        return this;
    }

    /**
     * Copies params into the load options (the path or uri, the cache flag and the fallback
     * drawables); GlideLoadTask calls it right before loading.
     */
    public void syncSource() {
        if (source.path == null && !TextUtils.isEmpty(params.url)) source.path = params.url;
        if (source.uri == null && params.uri != null) source.uri = params.uri;
        if (source.bitmap == null && params.bitmap != null) source.bitmap = params.bitmap;
        if (params.skipCache) {
            source.skipMemoryCache = true;
            source.skipDiskCache = true;
        }
        if (params.skipMemoryCache) source.skipMemoryCache = true;
        if (placeholders.placeholder == null) placeholders.placeholder = fallback.placeholderDrawable;
        if (placeholders.error == null) placeholders.error = fallback.errorDrawable;
        if (params.centerCrop && shape.scaleType == null) shape.scaleType = ImageView.ScaleType.CENTER_CROP;
        if (params.crossFade) crossFade.visible = true;
    }

    /** The request is queued when the builder is made; these return it for chaining. */
    public ImageRequestBuilder build() {
        return this;
    }

    /** Starts the queued load now instead of on the next main-thread pass (once; later calls do nothing). */
    public ImageRequestBuilder submit() {
        // Off the main thread the queued load runs on its own (Glide's into() needs the main thread).
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) return this;
        Runnable start = cancelAction;
        cancelAction = null;
        if (start != null && active) start.run();
        return this;
    }

    public ImageRequestBuilder load() {
        return this;
    }

    /** Cancels the queued load. */
    public void cancel() {
        active = false;
        if (target != null && target.getRequest() != null) target.getRequest().clear();
    }

    private void notifyLoaded(Drawable drawable) {
        if (listener != null && drawable != null) listener.dispatchDrawable(drawable);
    }

    /** Loads into an ImageView as a drawable. */
    public class ImageDrawableTarget extends DrawableImageViewTarget {
        public ImageDrawableTarget(ImageView view) {
            super(view);
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            super.onResourceReady(resource, transition);
            notifyLoaded(resource);
        }
    }

    /** Loads into an ImageView as a bitmap. */
    public class ImageBitmapTarget extends BitmapImageViewTarget {
        public ImageBitmapTarget(ImageView view) {
            super(view);
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            super.onResourceReady(resource, transition);
            if (listener != null) listener.onBitmap(resource);
        }
    }

    /** Loads a drawable into a GlideTargetView. */
    public class ViewDrawableTarget extends DrawableViewTarget<Drawable> {
        public ViewDrawableTarget(GlideTargetView view) {
            super(view);
        }

        @Override
        public void setResource(@Nullable Drawable resource) {
            view.setDrawable(resource);
            notifyLoaded(resource);
        }
    }

    /** Loads a bitmap into a GlideTargetView. */
    public class ViewBitmapTarget extends DrawableViewTarget<Bitmap> {
        public ViewBitmapTarget(GlideTargetView view) {
            super(view);
        }

        @Override
        public void setResource(@Nullable Bitmap resource) {
            view.setDrawable(resource == null ? null : new BitmapDrawable(view.getResources(), resource));
            if (listener != null) listener.onBitmap(resource);
        }
    }

    /** Downloads the image file and hands it to fileListener. */
    public class FileTarget extends CustomTarget<File> {
        public FileTarget(@Nullable Object unused) {
        }

        @Override
        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
            if (fileListener != null) fileListener.onFileReady(resource);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            if (fileListener != null) fileListener.onFileReady(null);
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
        }
    }
}
