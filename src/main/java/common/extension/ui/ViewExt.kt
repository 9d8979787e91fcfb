package common.extension.ui

import android.content.res.Resources
import android.widget.ImageView
import app.glide.target.ImageRequestBuilder
import app.util.AppUtils

/** Loads url into this view, with placeholderRes shown while loading and on failure. */
fun ImageView.loadImage(url: String?, placeholderRes: Int): ImageRequestBuilder =
    AppUtils.loadImage(this, url, placeholderRes)

/** Rounds the loaded picture's corners by px pixels. */
fun ImageRequestBuilder.radius(px: Int): ImageRequestBuilder = roundCorners(px)

/** This many dp in pixels. */
val Int.DP: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
