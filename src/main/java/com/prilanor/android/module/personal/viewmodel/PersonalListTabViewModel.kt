/*
 * Shared paging for personal list tabs: launchPagedLoad runs the subclass's loadList through
 * loadRunner, saves the returned sid as the next cursor and posts a Succeed or Failed LoadResult
 * to result.
 */
package com.prilanor.android.module.personal.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.util.AppUtils
import com.prilanor.android.httpcommon.plank.response.NonClientToast
import com.prilanor.android.httpcommon.plank.response.SidListResult
import app.coroutine.ComponentCoroutines
import com.prilanor.android.module.coroutine.ControlledRunner
import app.view.common.LoadResult
import app.lifecycle.observer.TaggedViewModel
import java.io.Serializable

abstract class PersonalListTabViewModel<T : Serializable> : TaggedViewModel<T>() {

    val loadRunner = ControlledRunner<SidListResult<T>>()

    /** Load results that ask the list to reload itself (a refresh success posted here reloads). */
    val markEvents: LiveData<LoadResult<T>> = MutableLiveData()

    var sid = ""
    override fun setTag(tag: String) {
        sid = tag
    }

    abstract suspend fun loadList(
        refresh: Boolean,
        userId: String
    ): SidListResult<T>

    fun launchPagedLoad(refresh: Boolean, userId: String) {
        val loadResultStateFlow = result as MutableLiveData<LoadResult<T>>

        // a refresh starts again from the first page
        if (refresh) setTag("")

        // Failures from loadList land in the onError block and leave sid unchanged, so after a
        // failed refresh it stays empty and the next call starts over.
        AppUtils.onError(ComponentCoroutines.launchOnScope(AppUtils.scopeOf(this), NonClientToast) {
            val list = loadRunner.execute {
                loadList(refresh, userId)
            }
            val loadResult = LoadResult.Succeed(refresh, list.sid, list.data, list.extra)
            // The cursor is updated before posting, so a next-page request made by an observer
            // reacting to this result already uses the new sid.
            setTag(loadResult.sid)
            loadResultStateFlow.value = loadResult
        }) {
            loadResultStateFlow.value = LoadResult.Failed(refresh, it)
        }
    }
}
