/*
 * Glide view target that puts loaded resources, placeholders and error drawables into a
 * GlideTargetView and keeps any animated resource running. Subclasses decide how a resource
 * reaches the view through setResource. Every path that sets or clears a resource goes through
 * setResourceInternal, which also records and starts the Animatable. When a transition runs, it
 * draws through setDrawable and getCurrentDrawable instead.
 */
package app.glide.target;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.glide.GlideTargetView;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 为输出的drawable对象添加了动画支持。
 **/
public abstract class DrawableViewTarget<Z> extends ViewTarget<GlideTargetView, Z> implements Transition.ViewAdapter {
    @Nullable
    public Animatable animatable;

    public DrawableViewTarget(GlideTargetView view) {
        super(view);
    }

    public abstract void setResource(@Nullable Z resource);

    @Override
    public void setDrawable(Drawable drawable) {
        view.setDrawable(drawable);
    }

    @Nullable
    @Override
    public Drawable getCurrentDrawable() {
        return view.getDrawable();
    }

    @Override
    public void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> transition) {
        // With no transition, or one that declines, the resource is applied directly; otherwise
        // the transition already drew it and only the animation needs starting.
        if (transition == null || !transition.transition(resource, this)) {
            setResourceInternal(resource);
        } else {
            if (resource instanceof Animatable) {
                animatable = (Animatable) resource;
                animatable.start();
            } else {
                animatable = null;
            }
        }
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        // The resource is cleared first and the view's drawable is set last, so the error drawable
        // is what remains shown.
        setResourceInternal(null);
        view.setDrawable(errorDrawable);
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholderDrawable) {
        super.onLoadStarted(placeholderDrawable);
        setResourceInternal(null);
        view.setDrawable(placeholderDrawable);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        super.onLoadCleared(placeholder);
        // Stop before clearing, because setResourceInternal(null) drops the reference without
        // stopping it.
        if (animatable != null) {
            animatable.stop();
        }
        setResourceInternal(null);
        view.setDrawable(placeholder);
    }

    public final void setResourceInternal(@Nullable Z resource) {
        setResource(resource);
        if (resource instanceof Animatable) {
            animatable = (Animatable) resource;
            animatable.start();
        } else {
            animatable = null;
        }
    }
}
