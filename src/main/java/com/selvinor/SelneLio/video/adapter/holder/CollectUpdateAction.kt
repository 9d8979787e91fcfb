/*
 * Wraps the optional collect binder call for the holder and a fixed topic, returning null when no
 * collect binder is set.
 */
package com.selvinor.SelneLio.video.adapter.holder

import com.selvinor.SelneLio.model.MTopic

internal class CollectUpdateAction(
    private val holder: TemplateDetailViewHolder,
    val topic: MTopic
) :
    () -> Unit? {
    override fun invoke(): Unit? {
        return holder.pageConfig.run { collectBinder }?.bind(holder, topic)
    }
}
