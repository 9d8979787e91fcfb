package com.prilanor.android.glide;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.glide.target.ImageRequestBuilder;
import app.glide.target.VisibilityLoader;

/** The image loader of a list: loads only into the views shown while the list is not scrolling. */
public class ImageLoader3 extends VisibilityLoader {

    public ImageLoader3(@NonNull Object component, @NonNull ViewGroup container) {
        super(component, container);
    }

    public ImageRequestBuilder load(@NonNull ImageView view, @Nullable String url, @DrawableRes int placeholder) {
        return loadPlaceholder(view, url, placeholder);
    }
}
