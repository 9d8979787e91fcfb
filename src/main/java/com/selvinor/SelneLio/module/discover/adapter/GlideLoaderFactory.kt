/*
 * Supplies an ImageLoader2 tied to the given view component, obtained through ImageLoader2.with
 * each time invoke runs.
 */
package com.selvinor.SelneLio.module.discover.adapter

import com.prilanor.android.app.core.ViewComponent

import com.prilanor.android.glide.ImageLoader2

internal class GlideLoaderFactory(private val component: ViewComponent): () -> ImageLoader2 {

    override fun invoke(): ImageLoader2 {
        return ImageLoader2.with(component);
    }
}
