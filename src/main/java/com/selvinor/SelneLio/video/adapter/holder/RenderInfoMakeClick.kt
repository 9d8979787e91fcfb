package com.selvinor.SelneLio.video.adapter.holder

import android.view.View

internal class RenderInfoMakeClick(private val holder: TemplateDetailViewHolder) :
    (View) -> Unit {

    override fun invoke(view: View) {
        // Reads the topic from getItem(), not the holder's topic as other actions do.
        holder.pageConfig.run { makeBinder }?.bind(holder, holder.getItem().topic)
    }
}
