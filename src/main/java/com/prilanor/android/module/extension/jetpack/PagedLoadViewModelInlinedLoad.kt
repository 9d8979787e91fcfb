/*
 * Runs the paged load, wraps its list with the refresh flag, reports the sid through the owner's
 * onAction, then publishes the result.
 */
package com.prilanor.android.module.extension.jetpack

import androidx.lifecycle.MutableLiveData
import app.util.AppUtils
import app.view.common.LoadResult
import app.lifecycle.observer.ResultViewModel
import com.prilanor.android.httpcommon.plank.response.SidListResult
import kotlinx.coroutines.CoroutineScope

suspend inline fun CoroutineScope.loadPagedInlined(
    result: MutableLiveData<LoadResult<*>>,
    refresh: Boolean,
    noinline loadData: suspend CoroutineScope.() -> SidListResult,
    owner: ResultViewModel,
) {
    // A throwing loadData propagates out, leaving the sid and result untouched.
    var loadResult = AppUtils.wrapSidList(loadData(), refresh)
    owner.onAction(loadResult.sid)
    result.value = loadResult
}
