/*
 * Styles a span for a template detail holder by giving it a fixed foreground color and a click
 * handler tied to that holder.
 */
package com.selvinor.SelneLio.video.adapter.holder

import app.spannable.SpannableBuilder

internal class RenderInfoStyle(private val holder: TemplateDetailViewHolder) :
    Function1<SpannableBuilder, Unit> {
    override fun invoke(builder: SpannableBuilder) {
        builder.foregroundColor = -14703370
        builder.onClick = RenderInfoMakeClick(holder)
    }
}
