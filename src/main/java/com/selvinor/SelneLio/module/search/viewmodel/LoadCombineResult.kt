/*
 * Wraps loadCombineBlock in the view model's runner for the given keyword and inlet.
 */
package com.selvinor.SelneLio.module.search.viewmodel

import app.search.viewmodel.SearchViewModel

suspend fun SearchViewModel.loadCombineResult(keyword: String, inlet: String) {
    runner.execute {
        loadCombineBlock(keyword, inlet)
    }
}
