/*
 * Creates image request builders tied to a context, optionally remembering through weak references
 * the Activity, Fragment or other source they came from. from picks the context by the type of
 * source. buildRequest fills a builder with the url and fallback drawables, queues a load task for
 * it on dispatcher, and gives the builder a cancel action bound to that task. resolveModel and
 * resolveSource turn a path or uri into the model Glide loads, adding headers only for http and
 * https addresses.
 */
package app.glide.target;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import app.player.task.HandlerTaskQueue;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.ReflectType;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * 是一个glide请求构建器。<br/>
 **/
final public class GlideRequestFactory {
    @Deprecated
    public static GlideRequestFactory createEmpty() {
        return new GlideRequestFactory(null, null);
    }

    public static final ReflectType glideExtensionType = ReflectType.fromName("com.prilanor.android.app.extension.GlideExtension");
    public static final ReflectType viewComponentType = ReflectType.fromName("com.prilanor.android.app.core.ViewComponent");
    /**
     * Weak references, so a factory does not keep a screen or context alive; get may later return
     * null.
     */
    public WeakReference<Context> contextRef;
    public WeakReference<Fragment> fragmentRef;
    public WeakReference<Activity> activityRef;
    public WeakReference<Object> sourceRef;
    public final HandlerTaskQueue dispatcher;

    public GlideRequestFactory(Context context, Handler handler) {
        if (context != null) {
            this.contextRef = new WeakReference<>(context);
        }
        this.dispatcher = new HandlerTaskQueue(null);
    }

    public ImageRequestBuilder loadWithUrl(@NonNull ImageView view, @Nullable String url) {
        // Zero resource ids mean no error and no placeholder drawable.
        return buildRequest(view, url, 0, 0);
    }

    public ImageRequestBuilder load(@NonNull ImageView view) {
        return buildRequest(view, null, 0, 0);
    }

    public final ImageRequestBuilder buildRequest(@NonNull Object view, @Nullable String url, @DrawableRes int errorRes, @DrawableRes int placeholderRes) {
        final Context ctx;
        // A View supplies its own context; any other target falls back to the context the factory
        // holds, which may be null.
        if (view instanceof View) {
            ctx = ((View) view).getContext();
        } else {
            ctx = contextRef != null ? contextRef.get() : null;
        }
        ImageRequestBuilder builder = new ImageRequestBuilder(ctx);
        if (!TextUtils.isEmpty(url)) {
            builder.params.url = url;
        }
        builder.setFallback(errorRes);
        Drawable placeholder = null;
        if (placeholderRes > 0) {
            placeholder = ResourcesCompat.getDrawable(builder.context.getResources(), placeholderRes, null);
        }
        builder.fallback.placeholderDrawable = placeholder;
        // The task and the returned builder share one builder object, and the cancel action is
        // bound to the same task that was queued.
        final GlideLoadTask loadTask = new GlideLoadTask(this, ctx, builder, view);
        dispatcher.enqueue(loadTask);
        builder.cancelAction = new RunAndDetachRunnable(this, loadTask);
        return builder;
    }

    public static GlideRequestFactory from(@NonNull Object source) {
        GlideRequestFactory factory = null;
        if (viewComponentType.isInstance(source)) {
            ReflectType reflectType = ReflectType.fromInstance(source);
            try {
                // If getAppContext throws, factory stays null and an empty factory is returned
                // without the source reference.
                Context context = (Context) reflectType.invoke("getAppContext");
                factory = new GlideRequestFactory(context, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (factory == null) {
                return createEmpty();
            }
            factory.sourceRef = new WeakReference<>(source);
            return factory;
        }

        // Activity is tested before Context because every Activity is a Context; in the other
        // order activityRef would never be set.
        if (source instanceof Activity) {
            Activity activity = (Activity) source;
            factory = new GlideRequestFactory(activity, null);
            factory.activityRef = new WeakReference<>(activity);
            return factory;
        }

        if (source instanceof Context) {
            return new GlideRequestFactory((Context) source, null);
        }

        if (source instanceof Fragment) {
            Fragment fragment = (Fragment) source;
            // getContext is null when the fragment is detached, which leaves contextRef unset.
            Context context = fragment.getContext();
            factory = new GlideRequestFactory(context, null);
            factory.fragmentRef = new WeakReference<>(fragment);
            return factory;
        }

        return createEmpty();
    }

    public static Object resolveModel(RequestParams params) {
        // 地址做兼容（看是否需要自定义http请求头）
        String url = "";
        // A url string wins over the uri when both are http or https; the prefix check on the
        // string is case-sensitive, and the uri's scheme must be exactly http or https.
        if (params.url != null && (params.url.startsWith("http://") || params.url.startsWith("https://"))) {
            url = params.url;
        } else if (params.uri != null && ("http".equals(params.uri.getScheme()) || "https".equals(params.uri.getScheme()))) {
            url = params.uri.toString();
        }

        final Object model;
        if (!TextUtils.isEmpty(url)) {
            LazyHeaders.Builder builder = new LazyHeaders.Builder();
            if (!DataKits.isEmpty(params.headers)) {
                for (String k : params.headers.keySet()) {
                    builder.addHeader(k, Objects.requireNonNull(params.headers.get(k)));
                }
            }
            model = new GlideUrl(url, builder.build());
        } else {
            model = params.uri != null ? params.uri : !TextUtils.isEmpty(params.url) ? params.url : "blank";
        }
        return model;
    }

    /** The Glide model of a load: an http(s) path as a GlideUrl with the request headers, else the uri or path. */
    public static Object resolveSource(LoadOptions source) {
        RequestParams params = new RequestParams();
        params.url = source.path;
        params.uri = source.uri;
        // The default header map is assigned, not copied, so params shares it.
        if (ImageRequestBuilder.defaultHeaders != null) params.headers = ImageRequestBuilder.defaultHeaders.headers;
        return resolveModel(params);
    }
}
