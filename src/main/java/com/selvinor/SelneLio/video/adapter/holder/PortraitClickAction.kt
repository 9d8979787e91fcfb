/*
 * After holder.checkLoggedIn passes, gives the holder's topic to the portrait binder, if the page
 * config has one.
 */
package com.selvinor.SelneLio.video.adapter.holder

internal class PortraitClickAction(private val holder: TemplateDetailViewHolder) : () -> Unit {

    override fun invoke() {
        if (holder.checkLoggedIn(null)) {
            val item = holder.topic
            holder.pageConfig.run { portraitBinder }?.bind(holder, item)
        }
    }
}
