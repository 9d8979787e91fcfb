/*
 * Runs the paged load, wraps the list with the refresh flag, hands its sid to updateSid, then
 * publishes the result.
 */
package com.prilanor.android.module.extension.jetpack

import androidx.lifecycle.MutableLiveData
import app.util.AppUtils
import app.view.common.LoadResult
import com.prilanor.android.httpcommon.plank.response.SidListResult
import kotlinx.coroutines.CoroutineScope

suspend inline fun CoroutineScope.launchPagedLoad(
    result: MutableLiveData<LoadResult<*>>,
    noinline loadData: suspend CoroutineScope.() -> SidListResult,
    refresh: Boolean,
    noinline updateSid: (sid: String) -> Unit,
) {
    var loadResult = AppUtils.wrapSidList(loadData(), refresh)
    updateSid(loadResult.sid)
    // setValue requires the main thread, so the calling scope must dispatch there.
    result.value = loadResult
}
