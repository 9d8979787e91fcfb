/*
 * Holds image requests until their views are on screen and then starts them, pausing them while a
 * list scrolls. loadPlaceholder builds a request through the factory and records it in
 * pendingRequests. loadVisible checks isVisibleToUser through viewComponent, and for each pending
 * request whose view overlaps the container in window coordinates, it posts a start on that view.
 * pauseLoads marks every pending request invisible and either stops its target or clears its
 * started state. A RecyclerView container calls these from its scroll listener.
 */
package app.glide.target;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.data.ReflectType;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 是一个基于ui可见性的加载器，部分场景下可优化显示顺序，加加速率。
 * 特别是大量加载时，显示顺序将是按页顺次排列。<br/>
 **/
public class VisibilityLoader {
    public final ReflectType viewComponent;
    /** 待查询队列 */
    public Map<ImageRequestBuilder, Class> pendingRequests;
    public GlideRequestFactory loader;
    public ViewGroup container;

    public ImageRequestBuilder loadPlaceholder(final ImageView view, final String url, @DrawableRes final int placeholder) {
        Map<ImageRequestBuilder, Class> pendingRequests = this.pendingRequests;
        GlideRequestFactory loader = this.loader;
        ImageRequestBuilder builder = loader.buildRequest(view, url, 0, 0);
        builder.setFallback(placeholder);
        Drawable placeholderDrawable = null;
        if (placeholder > 0) {
            placeholderDrawable = ResourcesCompat.getDrawable(builder.context.getResources(), placeholder, null);
        }
        builder.fallback.placeholderDrawable = placeholderDrawable;
        // pendingRequests is a WeakHashMap, so a builder nobody else holds drops out; the
        // void.class value is only a marker.
        pendingRequests.put(builder, void.class);
        return builder;
    }

    public VisibilityLoader(Object model) {
        viewComponent = ReflectType.fromName("com.prilanor.android.app.core.ViewComponent");
        viewComponent.bind(model);
        pendingRequests = new WeakHashMap<>();
        this.loader = GlideRequestFactory.from(model);
    }

    public VisibilityLoader(Object model, @NonNull ViewGroup container) {
        this(model);
        this.container = container;
        if (container instanceof RecyclerView) {
            ((RecyclerView) this.container).addOnScrollListener(new RecyclerScrollListener(this));
        }
    }

    public void pauseLoads() {
        final Set<ImageRequestBuilder> keys = pendingRequests.keySet();
        for (ImageRequestBuilder builder : keys) {
            builder.visible = false;
            // A request with a target is stopped through it and keeps its started state as is; one
            // without a target is marked not started.
            LifecycleListener target = builder.target;
            if (target != null) {
                target.onStop();
                continue;
            }
            builder.startState.started = false;
        }
    }

    public static Rect getVisibleRect(@NonNull View view) {
        Rect frame = new Rect();
        frame.setEmpty();
        // A detached view gives an empty rect, which makes loadVisible skip it. Example: a 200x100
        // view at window position (40,300) gives (40,300,240,400).
        if (view.isAttachedToWindow()) {
            frame.set(0, 0, view.getWidth(), view.getHeight());
            int[] location = new int[2];
            view.getLocationInWindow(location);
            frame.offsetTo(location[0], location[1]);
        }
        return frame;
    }

    public void loadVisible() {
        // 查询失败时按可见处理，仍由容器状态决定
        boolean canLoad = true;
        try {
            Boolean returns = viewComponent.invoke("isVisibleToUser");
            // A null result fails on unboxing and, like any failure, leaves canLoad true.
            canLoad = returns;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Inside a RecyclerView, loads wait until the list is shown and not scrolling.
        if (!canLoad || (container instanceof RecyclerView && !(container.isShown() && ((RecyclerView) container).getScrollState() == RecyclerView.SCROLL_STATE_IDLE))) {
            return;
        }
        final Set<ImageRequestBuilder> keys = pendingRequests.keySet();
        for (ImageRequestBuilder builder : keys) {
            final Target target = builder.target;
            View rootView = null;
            if (target instanceof ViewTarget) {
                rootView = ((ViewTarget<?, ?>) target).getView();
            }
            if (rootView == null) continue;

            if (container != null) {
                final Rect screenRect = getVisibleRect(container);

                // view可见区域
                final Rect itemRect = getVisibleRect(rootView);

                // Recomputed for each request from fresh rects, since intersect overwrites
                // screenRect. For example, container (0,0,1080,1920) and item (0,2000,300,2300) do
                // not overlap, so that item waits. Without a container, canLoad stays true.
                canLoad = !screenRect.isEmpty() && !itemRect.isEmpty() && screenRect.intersect(itemRect);
            }

            if (canLoad) {
                // Posted to run on the view's UI thread.
                rootView.post(new StartLifecycleRunnable(builder));
            }
        }
    }
}
