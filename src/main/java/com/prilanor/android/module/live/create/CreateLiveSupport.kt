package com.prilanor.android.module.live.create

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.entity.LiveConfigBean
import com.prilanor.android.module.entity.LiveVerifyStatusBean
import com.prilanor.android.module.manager.OnJoinLiveRoomIntercept
import com.prilanor.android.common.mic.LiveConfigHolder

/**
 * The tabs of the create-live page: type 0 is the video live (CreateVideoLiveFragment), any other
 * type the voice live (CreateMicLiveFragment). Each page gets the verification status ("entity"),
 * the group id ("groupId") and the join intercept ("KEY_JOIN_INTERCEPT").
 */
class LivePagerAdapter(private val host: CreateLiveFragment) :
    FragmentPagerAdapter(host.childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    var verifyStatus: LiveVerifyStatusBean? = null
    var groupChatId: String? = null
    var onLiveJoinIntercept: OnJoinLiveRoomIntercept? = null

    private val titles = ArrayList<String>()
    private val types = ArrayList<Int>()

    /** Replaces the tabs: titles[i] with live type types[i]. */
    fun cleanAddItems(titles: List<String>, types: List<Int>) {
        this.titles.clear()
        this.titles.addAll(titles)
        this.types.clear()
        this.types.addAll(types)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = titles.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]

    override fun getItemId(position: Int): Long = types[position].toLong()

    override fun getItem(position: Int): Fragment {
        val page = if (types[position] == 0) CreateVideoLiveFragment() else CreateMicLiveFragment()
        verifyStatus?.let { page.putArgument("entity", it) }
        groupChatId?.let { page.putArgument("groupId", it) }
        onLiveJoinIntercept?.let { page.putArgument("KEY_JOIN_INTERCEPT", it) }
        return page
    }
}

/**
 * GET 1.0/live/verifyStatus for the create-live page: a verified anchor (audit and real-name check
 * passed, phone bound) goes on to the live config, anyone else gets the permission page.
 */
class VerifyStatusCallback(private val fragment: CreateLiveFragment) :
    HttpClientBase.PojoCallback<LiveVerifyStatusBean>() {

    override fun onSuccess(data: LiveVerifyStatusBean) {
        fragment.hideLoading()
        val verified = "passed" == data.getAuditStatus() && "passed" == data.getRealVerifyStatus() && data.isIsBindPhone()
        CreateLiveFragment.handleVerifyResult(fragment, verified, data)
    }

    override fun onError(error: ClientError?): Boolean {
        fragment.hideLoading()
        return super.onError(error)
    }
}

/** The live config of a verified anchor came in: the tabs are built with its verification status. */
class VerifyResultCallback(
    private val fragment: CreateLiveFragment,
    private val verifyStatus: LiveVerifyStatusBean,
) : LiveConfigHolder.LiveConfigCallback {

    override fun onConfigLoaded(entity: LiveConfigBean) {
        if (verifyStatus.getLiveHelpUrl().isNullOrEmpty()) verifyStatus.setLiveHelpUrl(entity.liveHelpUrl)
        if (verifyStatus.getReferenceVideoUrl().isNullOrEmpty()) verifyStatus.setReferenceVideoUrl(entity.referenceVideoUrl)
        CreateLiveFragment.applyVerifyStatus(fragment, verifyStatus)
    }
}

/** A create-live tab: runs an action once the media permissions it needs are granted. */
interface LiveRoomCallback {
    fun withPermissions(permissions: Array<com.prilanor.android.app.LocalPermissionManager.Permission>, resultAction: () -> Unit) {
        resultAction()
    }
}

/**
 * Joining the room just created from a create-live tab: the tab's join intercept (group lives)
 * may take the room over; once the room's screen starts, the create page is closed.
 */
open class LiveJoinCallback(private val fragment: com.prilanor.android.app.core.ViewComponent) :
    com.prilanor.android.module.live.room.manager.JoinCallback() {

    private val intercept: OnJoinLiveRoomIntercept?
        get() = when (fragment) {
            is CreateMicLiveFragment -> CreateMicLiveFragment.getOnJoinIntercept(fragment)
            is CreateVideoLiveFragment -> fragment.onJoinIntercept
            else -> null
        }

    override fun interceptJoin(info: com.prilanor.android.module.entity.MicRoomDetailInfo): Boolean =
        intercept?.onIntercept(fragment, info) == true

    override fun onStart() {
        (fragment.parentComponent as? CreateLiveFragment)?.let {
            it.isLiveStarted = true
            it.finish()
        }
    }
}

/** The video tab's join: like [LiveJoinCallback], but the page closes keeping the camera cached. */
class LiveShareListener(private val video: CreateVideoLiveFragment) : LiveJoinCallback(video) {
    override fun onStart() {
        video.closeWithKeepCache()
    }
}
