/*
 * Wraps the GlideRequestFactory that GlideRequestFactory.from makes for a host. Every load variant
 * returns an ImageRequestBuilder made by that factory for one target, and the variants differ only
 * in which of URL, Uri, placeholder and error they fill in.
 */
package com.prilanor.android.glide;

import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.glide.target.GlideRequestFactory;
import app.glide.target.ImageRequestBuilder;

/**
 * The image loader of a host (ViewComponent, activity, context or fragment): each load builds a
 * request of the host's GlideRequestFactory for one view.
 */
public class ImageLoader2 {
    @NonNull
    public final GlideRequestFactory factory;

    public ImageLoader2(@NonNull Object source) {
        // Fixed at construction, so a loader always serves the host it was made for.
        this.factory = GlideRequestFactory.from(source);
    }

    /**
     * with, from, obtain, get, create, getInstance, attach and of all do the same: each call
     * builds a new loader, so nothing is cached or shared between calls.
     */
    public static ImageLoader2 with(@NonNull Object source) {
        return new ImageLoader2(source);
    }

    public static ImageLoader2 from(@NonNull Object source) {
        return new ImageLoader2(source);
    }

    public static ImageLoader2 obtain(@NonNull Object source) {
        return new ImageLoader2(source);
    }

    public static ImageLoader2 get(@NonNull Object source) {
        return new ImageLoader2(source);
    }

    public static ImageLoader2 create(@NonNull Object source) {
        return new ImageLoader2(source);
    }

    public static ImageLoader2 getInstance(@NonNull Object source) {
        return new ImageLoader2(source);
    }

    public static ImageLoader2 attach(@NonNull Object source) {
        return new ImageLoader2(source);
    }

    public static ImageLoader2 of(@NonNull Object source) {
        return new ImageLoader2(source);
    }

    public ImageRequestBuilder load(@NonNull ImageView view) {
        return factory.load(view);
    }

    public ImageRequestBuilder load(@NonNull Object view, @Nullable String url) {
        // 0 is no resource id, so neither an error nor a placeholder drawable is given.
        return factory.buildRequest(view, url, 0, 0);
    }

    /** Loads url into view, showing placeholder while it loads and error when it fails. */
    public ImageRequestBuilder load(@NonNull Object view, @Nullable String url, @DrawableRes int placeholder, @DrawableRes int error) {
        // The factory takes error before placeholder, the reverse of this method's parameters, so
        // the two are passed in swapped order to match it.
        return factory.buildRequest(view, url, error, placeholder);
    }

    public ImageRequestBuilder load(@NonNull Object view, @Nullable Uri uri, @DrawableRes int placeholder, @DrawableRes int error) {
        // The request is built without a URL and the Uri is then set on its params, so the Uri is
        // the only source given.
        ImageRequestBuilder builder = factory.buildRequest(view, null, error, placeholder);
        builder.params.uri = uri;
        return builder;
    }

    public ImageRequestBuilder loadWithUrl(@NonNull ImageView view, @Nullable String url) {
        return factory.loadWithUrl(view, url);
    }

    public ImageRequestBuilder loadWithPlaceholder(@NonNull Object view, @Nullable String url, @DrawableRes int placeholder, @DrawableRes int error) {
        // Only forwards to the four-argument load, with the same argument order.
        return load(view, url, placeholder, error);
    }

    public ImageRequestBuilder display(@NonNull Object view, @Nullable String url) {
        // Forwards to the two-argument load, so no placeholder or error drawable is set.
        return load(view, url);
    }

    public ImageRequestBuilder buildRequest(@NonNull Object view, @Nullable String url, @DrawableRes int errorRes, @DrawableRes int placeholderRes) {
        // Uses the factory's own argument order, error first, unlike the load overloads.
        return factory.buildRequest(view, url, errorRes, placeholderRes);
    }
}
