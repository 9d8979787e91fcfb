package com.prilanor.android.module.live.room.manager

import android.content.Intent
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.entity.LiveConfigBean
import com.prilanor.android.common.mic.LiveConfigHolder
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.entity.MicRoomDetailInfo
import com.prilanor.android.module.live.close.LiveClosedActivity
import com.prilanor.android.module.live.http.FollowService
import java.io.Serializable

/**
 * What becomes of joining a live room. onCallback reports a join that did not happen or ended:
 * code 0 no room id, 1 the live config or the room could not be loaded, 2 the network tip was
 * declined, 3 the room's screen was cancelled, 4 it failed, 7 the room has closed.
 */
open class JoinCallback {
    open fun onCallback(code: Int, error: Throwable?) {}

    /** The room's screen was started. */
    open fun onStart() {}

    /** The room's screen returned result. */
    open fun onSuccess(result: Serializable?) {
        onSuccess()
    }

    open fun onSuccess() {}

    /** True keeps the room's screen from being opened (the caller opens the room itself). */
    open fun interceptJoin(info: MicRoomDetailInfo): Boolean = false
}

/** The live config is loaded: the room (whose detail is known) is opened. */
class JoinByInfoListener(
    private val component: ViewComponent,
    private val info: MicRoomDetailInfo,
    private val callback: JoinCallback?
) : LiveConfigHolder.LiveConfigCallback {
    override fun onConfigLoaded(entity: LiveConfigBean) {
        component.hideLoading()
        JoinLiveRoomManager.realJoinLiveRoom(component, info, callback)
    }

    override fun onError(e: ClientError?): Boolean {
        component.hideLoading()
        callback?.onCallback(1, e)
        return false
    }
}

/**
 * The live config is loaded: the room of id is asked for; a closed room shows its summary
 * (reported as code 7), an open one is joined with its detail.
 */
class JoinByIdListener(
    private val component: ViewComponent,
    private val id: String,
    private val callback: JoinCallback?
) : LiveConfigHolder.LiveConfigCallback {
    override fun onConfigLoaded(entity: LiveConfigBean) {
        FollowService(component).getRoomDetail(id, object : HttpClientBase.PojoCallback<MicRoomDetailInfo>(component) {
            override fun onSuccess(data: MicRoomDetailInfo) {
                component.hideLoading()
                if ("closed" == data.status) {
                    val intent = Intent(component.theActivity, LiveClosedActivity::class.java)
                        .putExtra("id", data.id)
                        .putExtra("avatar_url", data.userInfo?.avatarUrl ?: "")
                        .putExtra("cover_url", data.imageUrl ?: "")
                        .putExtra("user_count", data.userCount)
                        .putExtra("diamond_count", data.diamond)
                        .putExtra("duration", data.duration)
                    component.dispatchActivity<Serializable>(intent, null)
                        .then(JoinLiveRoomManager.ClosedPagerSuccessCallback(callback))
                        .exception(JoinLiveRoomManager.ClosedPagerErrorCallback(callback))
                } else {
                    JoinLiveRoomManager.joinLiveRoom(component, true, data, callback)
                }
            }

            override fun onError(error: ClientError): Boolean {
                component.hideLoading()
                callback?.onCallback(1, error)
                return super.onError(error)
            }
        })
    }

    override fun onError(e: ClientError?): Boolean {
        component.hideLoading()
        callback?.onCallback(1, e)
        return false
    }
}

/** The room's screen was cancelled. */
class JoinCancelListener(private val callback: JoinCallback?) : Runnable {
    override fun run() {
        callback?.onCallback(3, null)
    }
}

/** The join of a room started from a group chat or a link: the room's screen reports by itself, nothing more is done here. */
class JoinLiveRoomCallback(val owner: Any?) : JoinCallback()
