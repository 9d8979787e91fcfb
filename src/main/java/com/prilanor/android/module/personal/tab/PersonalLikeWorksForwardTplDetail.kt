/*
 * Takes the result of opening a liked template's detail and republishes it into the works view
 * model of PersonalLikeWorksFragment. It converts the templates to works items for the viewed
 * user, then sets the list and the current item.
 */
package com.prilanor.android.module.personal.tab

import app.personal.works.PersonalWorksFactory
import app.personal.works.toWorksItems
import app.util.setLiveDataValue
import app.view.common.LoadResult
import com.selvinor.SelneLio.constants.TplOpenType

class PersonalLikeWorksForwardTplDetail(
    private val fragment: PersonalLikeWorksFragment
) : (TplOpenType.CollectionAndLike) -> Unit {

    override fun invoke(like: TplOpenType.CollectionAndLike) = fragment.run {
        worksViewModel.also {
            val userId = viewModel.getUserId()
            it.sid = like.sid
            // This returns -1 when currentTemplate is absent or null, so getOrNull(-1) yields null
            // and worksLiveData is left as it was.
            val index = like.templates.indexOfFirst { me -> me == like.currentTemplate }
            val ls = like.templates.toWorksItems(userId, PersonalWorksFactory.OtherWorksFactory)
            val current = ls.getOrNull(index)

            setLiveDataValue(it.result, LoadResult.Succeed(true, it.sid, ls))
            if (current != null) {
                setLiveDataValue(it.worksLiveData, current)
            }
        }
        // run returns its last expression, and invoke must return Unit.
        Unit
    }
}
