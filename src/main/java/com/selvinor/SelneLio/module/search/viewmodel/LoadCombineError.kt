/*
 * Publishes the given throwable to the view model's error LiveData.
 */
package com.selvinor.SelneLio.module.search.viewmodel

import app.search.viewmodel.SearchViewModel
import app.util.AppUtils

fun SearchViewModel.loadCombineError(it: Throwable) {
    AppUtils.updateLiveData(this, error, it)
}
