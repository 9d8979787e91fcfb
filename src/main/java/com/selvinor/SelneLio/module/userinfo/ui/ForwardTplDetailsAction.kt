/*
 * Callback for a tapped work. It fills in missing owner details from the signed-in account. It
 * then asks the video detail API to open the template detail view, passing the whole works list as
 * context, and chains a load callback onto the result.
 */
package com.selvinor.SelneLio.module.userinfo.ui

import app.personal.works.toTopics
import app.album.matte.UserDisplayHelper
import app.userinfo.ui.WorksLoadCallback
import com.prilanor.android.module.personal.tab.adapter.PersonalWorksAdapter
import com.selvinor.SelneLio.constants.TplOpenType
import com.selvinor.SelneLio.model.MTopic

class ForwardTplDetailsAction constructor(
    private val receiver: WorksActivity
) : (MTopic, Int) -> Unit{

    override fun invoke(topic: MTopic, position: Int) {
        var item = topic
        // A blank owner id or name is filled from the signed-in account. Because item is the same
        // reference as topic, this writes into the passed topic itself.
        if (item.userId.id.isEmpty()) {
            item.userId.id = receiver.accountAPI.user.id
        }
        if (item.userId.name.isEmpty()) {
            item.userId.name = UserDisplayHelper.getDisplayName(receiver.accountAPI.user)
        }
        // Opens the detail view in user-center mode with every adapter item as topics and the
        // tapped item. It also passes the row's view when a holder exists for position, otherwise
        // null.
        receiver.videoDetailAPI.forwardTplDetail<TplOpenType.UserCenter>(receiver, TplOpenType.UserCenter(
            receiver.accountAPI.user.id,
            "shortVideo",
            receiver.viewModel.sid,
            ArrayList(receiver.worksAdapter.getItems(false).toTopics()),
            item
            ),  (receiver.worksAdapter.findHolder(position) as PersonalWorksAdapter.ViewHolder?)?.itemView
        ).then(WorksLoadCallback(receiver))
    }
}
