/*
 * Pages through the current user's collected or liked works, depending on likeMode, and publishes
 * each page into the inherited result LiveData. loadWorks clears the cursor on refresh and
 * requests 12 items from TimelineApi through the ControlledRunner. It converts the response with a
 * factory matching the mode and stores the returned sid as the cursor for the next call.
 * Exceptions from the job are posted as a Failed result. deleteCollectWorks removes a praise or a
 * collect, again chosen by likeMode.
 */
package com.selvinor.SelneLio.module.userinfo.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.util.AppUtils
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.coroutine.ControlledRunner
import com.prilanor.android.module.extension.PagedLoadResult
import app.lifecycle.observer.TaggedViewModel
import app.http.banner.ServiceLazy
import app.net.api.TimelineApi
import com.prilanor.android.module.personal.tab.adapter.PersonalWorksItem
import app.personal.works.PersonalWorksFactory
import app.personal.works.toWorksResult
import kotlinx.coroutines.launch
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.module.topic.WorkEventManger
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope

class CollectWorksViewModel : TaggedViewModel<PersonalWorksItem>() {

    @Transient
    @AutoWired
    var accountApi: AccountAPI = AccountService

    /**
     * When true, both loading and deleting act on liked works; when false, on collected works.
     */
    var likeMode: Boolean = false

    val userId get() = accountApi.user.id

    val apiLazy: Lazy<TimelineApi> = ServiceLazy(TimelineApi::class.java)

    private val pageSize = 12

    private val controlledRunner = ControlledRunner<SidListResult<PersonalWorksItem>>()

    /**
     * Paging cursor sent with each request; setTag overwrites it, with an empty value on refresh
     * and the response sid after each page.
     */
    var cursor = ""

    override fun setTag(tag: String) {
        cursor = tag
    }

    val worksData: LiveData<PersonalWorksItem> = MutableLiveData()

    fun loadWorks(refresh: Boolean): Job {

        // The cast succeeds only if the base class holds a MutableLiveData here; otherwise a
        // ClassCastException is thrown before any request starts.
        @Suppress("UNCHECKED_CAST")
        val resultData = result as MutableLiveData<PagedLoadResult<PersonalWorksItem>>
        // The cursor is cleared before the coroutine launches, so the refreshed request reads the
        // reset value.
        if (refresh) {
            setTag("")
        }

        val job = AppUtils.scopeOf(this).launch(EmptyCoroutineContext) {
            val d = AppUtils.wrapSidList(controlledRunner.execute {
                val works = if (!likeMode) {
                    apiLazy.value
                        .getCollectWorksList(
                            userId,
                            pageSize,
                            cursor,
                            ""
                        )
                } else {
                    apiLazy.value
                        .getLikeWorksList(
                            userId,
                            pageSize,
                            cursor,
                            ""
                        )
                }
                // Like mode maps items with OtherWorksFactory, and collect mode maps them with
                // GuestWorksFactory.
                works.toWorksResult(userId, if (likeMode) PersonalWorksFactory.OtherWorksFactory else PersonalWorksFactory.GuestWorksFactory)
            }, refresh).apply {
                // The sid of this page becomes the cursor for the following loadWorks call.
                setTag(sid)
            }

            resultData.value = d
        }
        // A failed job posts Failed with the same refresh flag, so observers can tell a failed
        // refresh from a failed load-more.
        AppUtils.invokeOnException(job) {
            resultData.value = PagedLoadResult.Failed(refresh, it)
        }
        return job
    }

    /**
     * Returns the launched Job, so callers can wait for or cancel the deletion.
     */
    fun deleteCollectWorks(topic: MTopic) = AppUtils.scopeOf(this).launch {
        if (likeMode) {
            WorkEventManger.deletePraise(topic)
        } else {
            WorkEventManger.deleteCollect(topic)
        }
    }
}
