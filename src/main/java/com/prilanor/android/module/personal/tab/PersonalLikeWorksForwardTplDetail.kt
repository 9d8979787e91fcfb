package com.prilanor.android.module.personal.tab

import common.kit.android.module.personal.tab.works.WorksItemFactory
import app.personal.works.toWorksItems
import base.util.ext.updateValue
import app.view.common.LoadResult
import com.selvinor.SelneLio.constants.TplOpenType

class PersonalLikeWorksForwardTplDetail(
    private val fragment: PersonalLikeWorksFragment
) : (TplOpenType.CollectionAndLike) -> Unit {

    override fun invoke(like: TplOpenType.CollectionAndLike) = fragment.run {
        worksViewModel.also {
            val userId = viewModel.userId()
            it.sid = like.sid
            // This is -1 when currentTemplate is null or absent. getOrNull(-1) then gives null,
            // and currentItem is left as it was.
            val index = like.templates.indexOfFirst { me -> me == like.currentTemplate }
            // The index is applied to ls, which assumes toWorksItems keeps the templates' order
            // and count.
            val ls = toWorksItems(like.templates, userId, WorksItemFactory.OtherWorksFactory)
            val current = ls.getOrNull(index)

            it.updateValue(it.result, LoadResult.Succeed(true, it.sid, ls))
            if (current != null) {
                it.updateValue(it.currentItem, current)
            }
        }
        // run returns its last expression. Without this, invoke would return the view model
        // instead of Unit.
        Unit
    }
}
