/*
 * Acts as a failure callback that posts any thrown error to the view model's postsResult as a
 * Failed result with the refresh flag.
 */
package com.selvinor.SelneLio.module.search.viewmodel

import app.search.viewmodel.LegacySearchViewModel
import app.view.common.LoadResult

class LoadVideoListFailure(
    private val viewModel: LegacySearchViewModel, private val refresh: Boolean
) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        viewModel.postsResult.value = LoadResult.Failed(refresh, it)
    }

}
