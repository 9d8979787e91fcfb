/*
 * Spannable style hook that sets the builder's foreground color to R.color.black_0303, resolved
 * through the holder's component.
 */
package com.selvinor.SelneLio.video.adapter.holder

import com.selvinor.SelneLio.R
import app.spannable.SpannableBuilder

internal class RenderInfoForegroundColor(private val holder: TemplateDetailViewHolder) :
    (SpannableBuilder) -> Unit {

    override fun invoke(builder: SpannableBuilder) {
        builder.foregroundColor = holder.component.getAppColor(R.color.black_0303)
    }
}
