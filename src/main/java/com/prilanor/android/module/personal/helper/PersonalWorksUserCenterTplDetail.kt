/*
 * Opens the template detail for a tapped works row in a user center context, building a UserCenter
 * request from the works items converted to topics, the origin type and the tapped row's view. The
 * reply arrives through a callback, and the private handler calls the caller block only when the
 * reply is non-null.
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
 * Opens the template detail from the works user center list and hands a non-null result to [block].
 */
class PersonalWorksUserCenterTplDetail(
    private val helper: PersonalListTabHelper<PersonalWorksItem>,
    private val topic: MTopic,
    private val originType: String,
    private val position: Int,
    private val block: (TplOpenType.UserCenter) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        // Runs first so that whatever it sets is in place when the topic is read into the request
        // just after.
        PersonalTopicBinder.fillTopicDefaults(helper, topic)
        PersonalWorksBinder.videoDetailApi.forwardTplDetail<TplOpenType.UserCenter>(
            helper.component,
            TplOpenType.UserCenter(
                helper.getViewModel().getUserId(),
                originType,
                helper.getViewModel().nameText.get() ?: "",
                ArrayList(helper.adapter.getItems(false).toTopics()),
                topic,
                true
            ),
            (helper.adapter.findHolder(position) as LocalRvHolderBase?)?.itemView
        ).then(ValueCallback<TplOpenType.UserCenter?> { onWorksUserCenterResult(block, it) })
    }
}

/**
 * Returns null and skips the block when info is null.
 */
private fun onWorksUserCenterResult(
    block: (TplOpenType.UserCenter) -> Unit,
    info: TplOpenType.UserCenter?
) = info?.run(block)
