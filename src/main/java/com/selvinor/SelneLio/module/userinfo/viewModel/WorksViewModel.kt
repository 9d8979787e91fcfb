/*
 * Loads the current user's short-video works page by page and publishes each page, or a failure,
 * through the inherited result LiveData. loadWorks sends the cursor held in sid, maps the returned
 * entries with the own-works factory, and on refresh puts the drafts entry first. The cursor from
 * each response is saved through onAction for the next call, and a refresh clears it first so
 * paging restarts.
 */
package com.selvinor.SelneLio.module.userinfo.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.personal.tab.adapter.PersonalWorksItem
import app.util.AppUtils
import app.coroutine.launchTask as launchAtPool
import com.prilanor.android.module.extension.PagedLoadResult
import app.lifecycle.observer.ResultViewModel
import app.http.banner.ServiceLazy
import app.net.api.TimelineApi
import app.personal.works.PersonalWorksFactory
import app.personal.works.toWorksItems
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.module.topic.WorkEventManger
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch

class WorksViewModel : ResultViewModel<PersonalWorksItem>() {

    @AutoWired
    @Transient
    var accountAPI: AccountAPI = AccountService

    private val worksApi: Lazy<TimelineApi> = ServiceLazy(TimelineApi::class.java)
    /**
     * With this size a refresh asks for 11 works, so the first page, with drafts prepended, still
     * holds 12 items.
     */
    private val pageSize = 12
    /**
     * Paging cursor sent with each request; a refresh resets it to empty, and each successful load
     * stores the cursor the response returned.
     */
    var sid: String = ""

    val drafts = PersonalWorksItem.Drafts()

    val draftsLiveData: LiveData<PersonalWorksItem> = MutableLiveData()

    override fun onAction(sid: String) {
        this.sid = sid
    }

    fun loadWorks(refresh: Boolean) {
        // The inherited result is declared read-only, so it is cast here to post pages and
        // failures.
        val result = result as MutableLiveData<PagedLoadResult<PersonalWorksItem>>
        if (refresh) onAction("")

        AppUtils.invokeOnException(AppUtils.scopeOf(this).launchAtPool(EmptyCoroutineContext) {
            // on refresh one slot of the page is left for the drafts entry
            val list = worksApi.value.getUserWorksList(
                accountAPI.user.id,
                if (refresh) pageSize - 1 else pageSize,
                sid,
                "shortVideo"
            )
            val items = list.data.toWorksItems(
                userId = accountAPI.user.id,
                worksFactory = PersonalWorksFactory.OwnWorksFactory
            )

            val newList = SidListResult(
                list.sid,
                if (refresh) listOf<PersonalWorksItem>(drafts) + items else items,
                list.extra
            )

            var d = AppUtils.wrapSidList(newList, refresh)
            // The cursor is stored before the page is posted, so the next non-refresh call
            // continues after this page.
            onAction(d.sid)
            result.value = d
        }) { t ->
            result.value = PagedLoadResult.Failed(refresh, t)
        }
    }

    /**
     * Deletion is handed to WorkEventManger in a coroutine, and this method does not change the
     * loaded list.
     */
    fun deleteWorks(topic: MTopic) {
        AppUtils.scopeOf(this).launch {
            WorkEventManger.deleteWorks(topic)
        }
    }
}
