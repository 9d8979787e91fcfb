/*
 * Share click handler that shows a "not allowed" toast in one blocked case; otherwise it calls the
 * share binder and then hides the share animation.
 */
package com.selvinor.SelneLio.video.adapter.holder

import com.prilanor.android.module.api.isCurrentUserOrNull
import com.selvinor.SelneLio.R

internal class ShareClickAction(private val holder: TemplateDetailViewHolder) :
    () -> Unit {

    override fun invoke() {

        val item = holder.topic

        // Blocks only when all three hold: it is a topic, its userId fails isCurrentUserOrNull,
        // and it has not passed status.
        if(item.isTopic() && !item.userId.isCurrentUserOrNull()&&!item.isPassedStatus()){
            holder.component.showToast(holder.context.getString(R.string.tpl_detail_template_not_allow_operate))
            return
        }

        holder.pageConfig.run { shareBinder }
            ?.bind(holder, item)
        holder.hideShareAnimation()
    }
}
