/*
 * Gives ImageLoader2 a shorter name with two static factories, with and from, that each build a
 * new loader on source; target(view) only hands view to the inherited load and returns the request
 * builder it gives back.
 */
package com.prilanor.android.image;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.prilanor.android.glide.ImageLoader2;

import app.glide.target.ImageRequestBuilder;

/** ImageLoader2 under this name; target(view) starts a request for view. */
public class ImageLoader extends ImageLoader2 {

    public ImageLoader(@NonNull Object source) {
        super(source);
    }

    public static ImageLoader with(@NonNull Object source) {
        return new ImageLoader(source);
    }

    public static ImageLoader from(@NonNull Object source) {
        return new ImageLoader(source);
    }

    public ImageRequestBuilder target(@NonNull ImageView view) {
        return load(view);
    }
}
