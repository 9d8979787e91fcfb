package com.selvinor.SelneLio.video.adapter.holder

import app.util.AppUtils

internal class CollectLoginAction(private val holder: TemplateDetailViewHolder) : () -> Unit {

    override fun invoke() {
        if (!holder.accountAPI.isLogin) {
            AppUtils.loginWithDefaults(holder.loginAPI, holder.component)
            return
        }

        // Returns early while lavCollect.isAnimating is true, so no collect action starts.
        if (holder.lavCollect.isAnimating) return

        holder.runIfAllowed(function = CollectClickAction(holder))
    }
}
