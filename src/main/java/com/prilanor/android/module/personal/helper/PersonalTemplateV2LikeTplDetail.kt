/*
 * Opens the template detail for a tapped topic from a like list, sending the user id, the name, a
 * copy of the adapter items and the tapped row's view, and passes a non-null reply to the caller
 * block.
 */
package com.prilanor.android.module.personal.helper

import app.personal.list.PersonalTopicBinder
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.base.LocalRvHolderBase
import com.selvinor.SelneLio.constants.TplOpenType
import com.selvinor.SelneLio.model.MTopic
import java.util.ArrayList

/**
 * Opens the template detail from the like list and hands a non-null result to [block].
 */
class PersonalTemplateV2LikeTplDetail(
    private val helper: PersonalListTabHelper<MTopic>,
    private val topic: MTopic,
    private val position: Int,
    private val block: (TplOpenType.V2Like) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        PersonalTopicBinder.fillTopicDefaults(helper, topic)
        // The row view is null when the adapter finds no holder at that position, and the name
        // falls back to an empty string when unset.
        PersonalTopicBinder.videoDetailApi.forwardTplDetail<TplOpenType.V2Like>(
            helper.component,
            TplOpenType.V2Like(
                helper.getViewModel().getUserId(),
                helper.getViewModel().nameText.get() ?: "",
                ArrayList(helper.adapter.getItems(false)),
                topic
            ),
            (helper.adapter.findHolder(position) as LocalRvHolderBase?)?.itemView
        ).then(ValueCallback<TplOpenType.V2Like?> { onV2LikeResult(block, it) })
    }
}

private fun onV2LikeResult(
    block: (TplOpenType.V2Like) -> Unit,
    info: TplOpenType.V2Like?
) = info?.run(block)
