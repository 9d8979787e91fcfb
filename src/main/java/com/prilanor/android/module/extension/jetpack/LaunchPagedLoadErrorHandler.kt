/*
 * Turns a caught throwable into a failed load result posted to LiveData, tagged with the refresh
 * flag.
 */
package com.prilanor.android.module.extension.jetpack

import androidx.lifecycle.MutableLiveData
import app.view.common.LoadResult

class LaunchPagedLoadErrorHandler(
    private val result: MutableLiveData<LoadResult<*>>,
    private val refresh: Boolean
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        result.value = LoadResult.Failed(refresh, e)
    }
}
