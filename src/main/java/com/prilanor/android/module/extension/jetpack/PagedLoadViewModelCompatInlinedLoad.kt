/*
 * Runs the paged load, wraps its list with the refresh flag, hands the sid to the owner's tag,
 * then publishes the result.
 */
package com.prilanor.android.module.extension.jetpack

import androidx.lifecycle.MutableLiveData
import app.util.AppUtils
import app.view.common.LoadResult
import app.lifecycle.observer.TaggedViewModel
import com.prilanor.android.httpcommon.plank.response.SidListResult
import kotlinx.coroutines.CoroutineScope

suspend inline fun CoroutineScope.loadPagedCompatInlined(
    result: MutableLiveData<LoadResult<*>>,
    noinline loadData: suspend CoroutineScope.() -> SidListResult,
    refresh: Boolean,
    owner: TaggedViewModel,
) {
    var loadResult = AppUtils.wrapSidList(loadData(), refresh)
    owner.setTag(loadResult.sid)
    // setValue requires the main thread, so the calling scope must dispatch there.
    result.value = loadResult
}
