/*
 * Toggles collect on the detail page: the label flips at once, and the binder update runs
 * immediately when uncollecting but only after the animation ends when collecting.
 */
package com.selvinor.SelneLio.video.adapter.holder

import com.selvinor.SelneLio.R

internal class CollectClickAction(private val holder: TemplateDetailViewHolder) :
    () -> Unit {

    override fun invoke() {
        val topic = holder.topic
        val action = CollectUpdateAction(holder, topic)
        if (topic.isCollect()) {
            holder.tvCollect.text = holder.context.getString(R.string.tpl_detail_button_collect)
            holder.lavCollect.apply {
                cancelAnimation()
                // Resetting progress to 0 shows the first animation frame before the update runs.
                progress = 0.0F
                action()
            }
        } else {
            holder.tvCollect.text = holder.context.getString(R.string.tpl_detail_button_collected)
            holder.lavCollect.apply {
                // The listener receives the update action and runs it once, after playback
                // finishes.
                addAnimatorListener(CollectAnimationEndListener(true, this, action))
                playAnimation()
            }
        }
    }
}
