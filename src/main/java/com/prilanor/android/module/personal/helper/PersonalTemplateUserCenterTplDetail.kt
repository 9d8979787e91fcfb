/*
 * Opens the template detail for a tapped topic from a user center list and passes the result back
 * to a caller block. Invoking the object prepares the topic, sends a request holding the list
 * snapshot and the row's view, then filters out a null reply.
 */
package com.prilanor.android.module.personal.helper

import app.personal.list.PersonalTopicBinder
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.base.LocalRvHolderBase
import com.selvinor.SelneLio.constants.TplOpenType
import com.selvinor.SelneLio.model.MTopic
import java.util.ArrayList

/**
 * Opens the template detail from the user center list and hands a non-null result to [block].
 */
class PersonalTemplateUserCenterTplDetail(
    private val helper: PersonalListTabHelper<MTopic>,
    private val topic: MTopic,
    private val originType: String,
    private val position: Int,
    private val block: (TplOpenType.UserCenter) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        // Runs before the request is built, so anything it sets is in place when the topic is
        // read.
        PersonalTopicBinder.fillTopicDefaults(helper, topic)
        PersonalTopicBinder.videoDetailApi.forwardTplDetail<TplOpenType.UserCenter>(
            helper.component,
            TplOpenType.UserCenter(
                helper.getViewModel().getUserId(),
                originType,
                helper.getViewModel().nameText.get() ?: "",
                ArrayList(helper.adapter.getItems(false)),
                topic,
                true
            ),
            (helper.adapter.findHolder(position) as LocalRvHolderBase?)?.itemView
        ).then(ValueCallback<TplOpenType.UserCenter?> { onUserCenterResult(block, it) })
    }
}

/**
 * A null result skips the block; otherwise the block runs once with the result.
 */
private fun onUserCenterResult(
    block: (TplOpenType.UserCenter) -> Unit,
    info: TplOpenType.UserCenter?
) = info?.run(block)
