/*
 * Spannable style hook with the same body as RenderInfoForegroundColor: it sets foreground color
 * R.color.black_0303 through the holder's component.
 */
package com.selvinor.SelneLio.video.adapter.holder

import com.selvinor.SelneLio.R
import app.spannable.SpannableBuilder

internal class RenderInfoSecondaryForegroundColor(private val holder: TemplateDetailViewHolder) :
    (SpannableBuilder) -> Unit {

    override fun invoke(builder: SpannableBuilder) {
        builder.foregroundColor = holder.component.getAppColor(R.color.black_0303)
    }
}
