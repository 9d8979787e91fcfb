/*
 * Opens the template detail for a tapped topic from a works list of PersonalWorksItem rows,
 * converting those rows to topics for the request. Topic defaults come from PersonalTopicBinder,
 * while the request goes through PersonalWorksBinder's video detail API, and only a non-null reply
 * reaches the caller block.
 */
package com.prilanor.android.module.personal.helper

import app.personal.list.PersonalTopicBinder
import app.personal.list.PersonalWorksBinder
import app.personal.works.toTopics
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.personal.tab.adapter.PersonalWorksItem
import com.selvinor.SelneLio.constants.TplOpenType
import com.selvinor.SelneLio.model.MTopic
import java.util.ArrayList

/**
 * Opens the template detail from the works like list and hands a non-null result to [block].
 */
class PersonalWorksLikeTplDetail(
    private val helper: PersonalListTabHelper<PersonalWorksItem>,
    private val topic: MTopic,
    private val originType: String,
    private val position: Int,
    private val block: (TplOpenType.CollectionAndLike) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        PersonalTopicBinder.fillTopicDefaults(helper, topic)
        // The items pass through toTopics and are then copied into a new ArrayList, so the request
        // holds a separate list taken at tap time.
        PersonalWorksBinder.videoDetailApi.forwardTplDetail<TplOpenType.CollectionAndLike>(
            helper.component,
            TplOpenType.CollectionAndLike(
                helper.getViewModel().getUserId(),
                helper.getViewModel().nameText.get() ?: "",
                true,
                originType,
                ArrayList(helper.adapter.getItems(false).toTopics()),
                topic
            ),
            (helper.adapter.findHolder(position) as LocalRvHolderBase?)?.itemView
        ).then(ValueCallback<TplOpenType.CollectionAndLike?> { onWorksLikeResult(block, it) })
    }
}

private fun onWorksLikeResult(
    block: (TplOpenType.CollectionAndLike) -> Unit,
    info: TplOpenType.CollectionAndLike?
) = info?.run(block)
