/*
 * Logged-out users are sent to login and nothing else happens; otherwise the holder's topic goes
 * to the attention binder, if the page config has one.
 */
package com.selvinor.SelneLio.video.adapter.holder

import app.util.AppUtils

internal class AttentionClickAction(private val holder: TemplateDetailViewHolder) :
    () -> Unit {

    override fun invoke() {
        if (!holder.accountAPI.isLogin) {
            AppUtils.loginWithDefaults(holder.loginAPI, holder.component)
            return
        }

        val item = holder.topic
        holder.pageConfig.run { attentionBinder }?.bind(holder, item)
    }
}
