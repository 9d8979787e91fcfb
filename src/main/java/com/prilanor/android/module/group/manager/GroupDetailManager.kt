/*
 * Looks up and stores group details for one view component. getGroupDetail2 first tries a per-user
 * key-value entry and calls the remote GroupCardService only when that lookup yields null.
 * cacheDetail writes a trimmed copy into the DetailCache held in the public cache field. The
 * service is reached through a Lazy wrapper.
 */
package com.prilanor.android.module.group.manager

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.api.AccountAPI
import com.selvinor.SelneLio.model.MGroupDetail
import com.prilanor.android.module.group.api.GroupCardService
import com.prilanor.android.componentization.LazyApi

class GroupDetailManager(component: ViewComponent) {
    /**
     * Typed as Lazy, so every call goes through .value to reach the service bound to this
     * component and its handler.
     */
    private val groupService: Lazy<GroupCardService> =
        LazyApi(component, component.handler, GroupCardService::class.java)
    val cache: DetailCache = DetailCache()


    /**
     * The service's result is returned as is and not written back here, so a caller who wants it
     * stored must call cacheDetail.
     */
    suspend fun getGroupDetail2(groupId: String): MGroupDetail? {
        return loadCachedDetail(groupId) ?: groupService.value.getGroupDetail(groupId)
    }

    /**
     * The user id is read on each call, so lookups follow whichever account is current; the
     * nullable result lets getGroupDetail2 fall through to the service.
     */
    fun loadCachedDetail(groupId: String): MGroupDetail? {
        val accountAPI = Componentization.get(AccountAPI::class.java)
        // Entries are keyed per user: "<userId>-<groupId>"
        return KeyValueCache("GroupDetailEntry").get(
            accountAPI.user.id + "-" + groupId,
            MGroupDetail::class.java
        )
    }


    suspend fun removeRemindMessage(groupId: String) {
        groupService.value.removeGroupRemindMessage(groupId)
    }

    fun cacheDetail(groupId: String, detail: MGroupDetail) {
        // The stored copy has the 10th field set to false, the 14th to 17th to null and the 18th to 0
        val cached = detail.copy(
            detail.component1(),
            detail.component2(),
            detail.component3(),
            detail.component4(),
            detail.component5(),
            detail.component6(),
            detail.component7(),
            detail.component8(),
            detail.component9(),
            false,
            detail.component11(),
            detail.component12(),
            detail.component13(),
            null,
            null,
            null,
            null,
            0L,
            detail.component19(),
            detail.component20(),
            detail.component21(),
            detail.component22(),
            detail.component23()
        )
        // DetailCache.keyOf decides the key format for cache.store.
        val key = cache.keyOf(groupId)
        cache.store.put(key, cached)
    }

}
