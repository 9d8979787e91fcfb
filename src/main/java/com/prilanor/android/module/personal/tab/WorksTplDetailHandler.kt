/*
 * Applies a template detail's UserCenter state to the works fragment's view model. It stores the
 * detail's cursor, converts the templates into works items, publishes them as a Succeed result and
 * selects the item matching the current template.
 */
package com.prilanor.android.module.personal.tab

import app.view.common.LoadResult
import app.personal.works.PersonalWorksFactory
import app.personal.works.toWorksItems
import app.util.setLiveDataValue
import com.selvinor.SelneLio.constants.TplOpenType

class WorksTplDetailHandler(private val fragment: PersonalOwnWorksFragment) : (TplOpenType.UserCenter) -> Unit {
    override fun invoke(center: TplOpenType.UserCenter) {
        fragment.run {
            worksViewModel.run {
                // This local sid is the user id, separate from this.sid.
                val sid = viewModel.getUserId()
                this.sid = center.sid
                // Gives -1 when there is no match, so getOrNull returns null and worksData stays
                // unchanged.
                val selectPos = center.templates.indexOfFirst { it == center.currentTemplate }
                val listWorks = center.templates.toWorksItems(sid, PersonalWorksFactory.OwnWorksFactory)
                val target = listWorks.getOrNull(selectPos)
                setLiveDataValue(result, LoadResult.Succeed(true, this.sid, listWorks))
                target?.let { setLiveDataValue(worksData, target) }
            }
        }
    }
}
