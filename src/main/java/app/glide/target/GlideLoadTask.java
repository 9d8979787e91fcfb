/*
 * Runs one image load on a Glide request manager. It first picks a lifecycle owner from the
 * factory's weak references: a fragment, then an activity, then a plain context. It then builds a
 * typed request from the builder's source and applies cache, transition, placeholder, size and
 * transformation options. Last, it wraps the caller's target, stores the Glide target back on the
 * builder and starts the load. When no usable owner remains, the run does nothing and the target
 * is never called.
 */
package app.glide.target;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.glide.GlideTargetView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public final class GlideLoadTask implements Runnable {
    
    public GlideLoadTask(GlideRequestFactory host, Context context, ImageRequestBuilder options, Object target) {
        this.host = host;
        this.context = context;
        this.options = options;
        this.target = target;
    }
    public final GlideRequestFactory host;
    public final Context context;
    public final ImageRequestBuilder options;
    /**
     * Expected to be an ImageView, a GlideTargetView, an ImageCallback, a ControlledTarget or a
     * Glide Target; download-only loads ignore it.
     */
    public final Object target;

    @Override
    public final void run() {
        GlideRequestFactory host = this.host;
        Context context = this.context;
        ImageRequestBuilder options = this.options;
        Object target = this.target;
        // Any weak reference may be unset or already cleared, so each owner can be null here.
        WeakReference<Activity> activityRef = host.activityRef;
        Activity activity = activityRef != null ? activityRef.get() : null;
        WeakReference<Fragment> fragmentRef = host.fragmentRef;
        Fragment fragment = fragmentRef != null ? fragmentRef.get() : null;
        WeakReference<Object> hostRef = host.sourceRef;
        Object owner = hostRef != null ? hostRef.get() : null;
        // A live sourceRef owner overrides what the activity and fragment references gave: an
        // Activity replaces activity, and anything else goes through the reflective bind.
        if (owner != null) {
            if (owner instanceof Activity) {
                activity = (Activity) owner;
            } else {
                // Any other owner is resolved to a fragment through the reflective binder
                try {
                    fragment = (Fragment) GlideRequestFactory.glideExtensionType.invokeStatic("bind",
                            new KeyValuePair[]{new KeyValuePair(Object.class, owner)});
                } catch (Exception e) {
                    // On failure the fragment from fragmentRef is kept, so the load can still fall
                    // back to it or to the activity.
                    e.printStackTrace();
                }
            }
        }
        RequestManager manager;
        // Priority is an attached fragment that still has a context, then a live activity that is
        // not finishing, then a context.
        if (fragment != null && !fragment.isDetached() && fragment.getContext() != null) {
            manager = Glide.with(fragment);
        } else if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            manager = Glide.with(activity);
        } else {
            WeakReference<Context> contextRef = host.contextRef;
            Context refContext = contextRef != null ? contextRef.get() : null;
            // The constructor's context wins; contextRef is only a fallback when none was passed.
            if (context == null && refContext != null) {
                context = refContext;
            }
            if (context != null) {
                if (context instanceof Activity) {
                    Activity contextActivity = (Activity) context;
                    // Glide rejects a destroyed Activity, so a dead activity context leaves
                    // manager null and skips the load.
                    if (contextActivity.isDestroyed() || contextActivity.isFinishing()) {
                        manager = null;
                    } else {
                        manager = Glide.with(context);
                    }
                } else {
                    manager = Glide.with(context);
                }
            } else {
                manager = null;
            }
        }
        if (manager != null) {
            // Called before options.source is read, so every flag below comes from the synced
            // state.
            options.syncSource();
            LoadOptions source = options.source;
            RequestBuilder typedBuilder;
            // The checks run in order, so asBitmap wins over asWebp, downloadOnly and asDrawable.
            // When none is set, for example with asDefault only, typedBuilder stays null and
            // manager.load builds Glide's default drawable request.
            if (source.asBitmap) {
                typedBuilder = manager.asBitmap();
            } else if (source.asWebp) {
                // No animated-WebP decoder (a native library) is in the build: Glide's own
                // decoders load the WebP as a still drawable.
                typedBuilder = manager.asDrawable();
            } else if (source.downloadOnly) {
                typedBuilder = manager.downloadOnly();
            } else if (source.asDrawable) {
                typedBuilder = manager.asDrawable();
            } else {
                typedBuilder = null;
            }
            RequestBuilder request;
            if (typedBuilder == null) {
                // With no path or uri, the model falls back to the drawable, then the bitmap, then
                // an empty string.
                if (source.path == null && source.uri == null) {
                    Drawable drawable = source.drawable;
                    if (drawable != null) {
                        request = manager.load(drawable);
                    } else {
                        Bitmap bitmap = source.bitmap;
                        if (bitmap != null) {
                            request = manager.load(bitmap);
                        } else {
                            request = manager.load("");
                        }
                    }
                } else {
                    request = manager.load(GlideRequestFactory.resolveSource(source));
                }
            } else if (source.path == null && source.uri == null) {
                Drawable drawable = source.drawable;
                if (drawable != null) {
                    request = typedBuilder.load(drawable);
                } else {
                    Bitmap bitmap = source.bitmap;
                    if (bitmap != null) {
                        request = typedBuilder.load(bitmap);
                    } else {
                        request = typedBuilder.load("");
                    }
                }
            } else {
                request = typedBuilder.load(GlideRequestFactory.resolveSource(source));
            }
            // Download-only requests get no cache flags.
            if (!source.downloadOnly) {
                if (source.skipMemoryCache) {
                    request = request.apply(RequestOptions.skipMemoryCacheOf(true));
                }
                if (source.skipDiskCache) {
                    request = request.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE));
                }
            }
            // Transition, animation and placeholder options are drawable-only, so bitmap and
            // download-only requests skip them.
            if (source.asDefault || source.asDrawable || source.asWebp) {
                if (options.crossFade.visible) {
                    DrawableCrossFadeFactory.Builder fadeBuilder = new DrawableCrossFadeFactory.Builder();
                    fadeBuilder.setCrossFadeEnabled(true);
                    request = request.transition(DrawableTransitionOptions.with(fadeBuilder.build()));
                }
                if (!options.animation.enabled) {
                    request = request.apply(RequestOptions.noAnimation());
                }
                PlaceholderConfig placeholders = options.placeholders;
                Drawable placeholder = placeholders.placeholder;
                if (placeholder != null) {
                    request = request.apply(RequestOptions.placeholderOf(placeholder));
                }
                Drawable error = placeholders.error;
                if (error != null) {
                    request = request.apply(RequestOptions.errorOf(error));
                }
            }
            if (source.asDefault || source.asBitmap || source.asDrawable || source.asWebp) {
                OverrideSize size = options.size;
                ArrayList list = new ArrayList<>();
                int height = size.height;
                int width = size.width;
                // A zero in either dimension skips the override. For example, 200 by 100 gives
                // 20000, which is positive, so override(200, 100) is applied.
                if (height * width > 0) {
                    request = request.apply(RequestOptions.overrideOf(width, height));
                }
                ShapeConfig shape = options.shape;
                ImageView.ScaleType scaleType = shape.scaleType;
                // Transformations apply in list order: scale first, then corners or circle, then
                // blur. CENTER_CROP with cornerRadius 8 crops first and then rounds the cropped
                // result.
                if (ImageView.ScaleType.CENTER_CROP == scaleType) {
                    list.add(new CenterCrop());
                } else if (ImageView.ScaleType.FIT_CENTER == scaleType) {
                    list.add(new FitCenter());
                } else if (ImageView.ScaleType.CENTER_INSIDE == scaleType) {
                    list.add(new CenterInside());
                }
                // A positive corner radius takes precedence, so circle is ignored whenever
                // cornerRadius is above zero.
                if (shape.cornerRadius > 0) {
                    list.add(new RoundedCornersTransformation(shape.cornerRadius, shape.cornerMargin, shape.cornerType.to()));
                } else if (shape.circle) {
                    list.add(new CircleCrop());
                }
                ImageSizeConfig sizeConfig = options.sizeConfig;
                // Blur is added only when width and maxRetries are both positive; they become the
                // transformation's two arguments.
                if (sizeConfig.width > 0 && sizeConfig.maxRetries > 0) {
                    list.add(new jp.wasabeef.glide.transformations.BlurTransformation(sizeConfig.width, sizeConfig.maxRetries));
                }
                // When nothing was chosen, no bitmapTransform is applied at all.
                if (!list.isEmpty()) {
                    Transformation[] transformations = (Transformation[]) list.toArray(new Transformation[0]);
                    request = request.apply(RequestOptions.bitmapTransform(new MultiTransformation<>(transformations)));
                }
            }
            // Callbacks and controlled targets (a view-less bitmap) are wrapped before dispatch, so
            // the checks below see the wrapper.
            if (target instanceof ImageCallback) {
                target = new CallbackTarget((ImageCallback) target);
            } else if (target instanceof ControlledTarget) {
                target = new GlideDrawableTarget((ControlledTarget) target);
            }
            LoadOptions current = options.source;
            Target glideTarget;
            // Download-only loads always go to a FileTarget built on the builder, whatever target
            // was passed in.
            if (current.downloadOnly) {
                glideTarget = options.new FileTarget(null);
                // Stored on the builder so StartLifecycleRunnable can call onStart on it as a
                // LifecycleListener.
                options.target = glideTarget;
            } else {
                if (target instanceof ImageView) {
                    if (current.asBitmap) {
                        options.target = options.new ImageBitmapTarget((ImageView) target);
                    } else {
                        options.target = options.new ImageDrawableTarget((ImageView) target);
                    }
                    ShapeConfig shape = options.shape;
                    ImageView.ScaleType scaleType = shape.scaleType;
                    if (scaleType != null) {
                        ((ImageView) target).setScaleType(scaleType);
                    } else {
                        // When no scale type was set, the view's current one is copied into shape,
                        // so later reads match the view.
                        shape.scaleType = ((ImageView) target).getScaleType();
                    }
                } else if (target instanceof GlideTargetView) {
                    if (current.asBitmap) {
                        options.target = options.new ViewBitmapTarget((GlideTargetView) target);
                    } else {
                        options.target = options.new ViewDrawableTarget((GlideTargetView) target);
                    }
                } else {
                    // Any other object must already be a Glide Target, or the load fails with
                    // UnsupportedOperationException.
                    if (!(target instanceof Target)) {
                        throw new UnsupportedOperationException("\u53ea\u652f\u6301 ImageView \u548c GlideTargetViewBase\u4f5c\u4e3a\u76ee\u6807");
                    }
                    options.target = (Target) target;
                }
                glideTarget = options.target;
            }
            request.into(glideTarget);
        }
    }
}
