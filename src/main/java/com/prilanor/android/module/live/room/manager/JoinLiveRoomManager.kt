/*
 * Walks a live room join through its steps: it checks the room id, and when room info is given it
 * checks the audio or camera permissions. It then closes other live room screens, shows loading
 * and loads config through `LiveConfigHolder` with a listener. `realJoinLiveRoom` finally starts
 * `LiveRoomActivity`. `currentRoomId` is set at launch and cleared when the activity returns a
 * result or fails. `closeOtherLiveRooms` compares against it to decide whether a join goes on.
 * Outcomes go to `JoinCallback` as numeric codes, and the nested classes turn dialog and pager
 * events into those calls.
 */
package com.prilanor.android.module.live.room.manager

import android.content.Intent
import com.prilanor.android.app.LocalPermissionManager
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.constant.LiveMode
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalPagerModuleBase
import com.prilanor.android.module.entity.MicRoomDetailInfo
import com.prilanor.android.module.live.room.LiveRoomActivity
import com.prilanor.android.module.live.room.LiveRoomPager
import com.prilanor.android.module.permission.MediaPermissionDialog
import com.prilanor.android.module.widget.CommonAlertDialog
import com.prilanor.android.utils.ViewUtils
import java.io.Serializable
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic
import app.pager.PagerComponent
import app.log2.Logger
import com.prilanor.android.common.mic.LiveConfigHolder
import app.gesture.ClickThrottle

/**
 * 加入直播间
 */
object JoinLiveRoomManager {

    val logger = Logger(JoinLiveRoomManager::class.java.simpleName)
    /**
     * Built on first access without locking, as a `ClickThrottle` with 200L.
     */
    val motionFilter = lazy(LazyThreadSafetyMode.NONE) { ClickThrottle(200L) }
    // 当前进入的直播间id
    private var currentRoomId: String = ""

    /**
     * Fetched from `Componentization` when the object is first set up.
     */
    @AutoWired
    @Transient
    var accountApi: AccountAPI = Componentization.get(AccountAPI::class.java)

    /**
     * 处理已打开的直播间，返回是否需要继续进入新的直播间
     *
     * @param newRoomId 新的直播间id
     */
    fun closeOtherLiveRooms(newRoomId: String?): Boolean {
        // With no live room activity alive there is nothing to close, so the join goes ahead.
        if (!Navigation.isActivityAlive(LiveRoomActivity::class.java)) return true
        val activity = Navigation.getVisibleActivity()
        // When the visible screen is a pager module showing a pager other than `LiveRoomPager`,
        // this returns true and closes nothing.
        if (activity is LocalPagerModuleBase
                && activity.currentPagerClass != LiveRoomPager::class.java) {
            return true
        }

        // Same non-empty id returns false, so the caller stops. For example, `currentRoomId` "a"
        // with `newRoomId` "a" gives false, while "b" finishes every `LiveRoomActivity` and gives
        // true. An empty `currentRoomId` always takes the closing branch.
        val running = if (currentRoomId.isNotEmpty() && currentRoomId == newRoomId) {
            Navigation.isActivityRunning(LiveRoomActivity::class.java)
            false
        } else {
            // 不是同一个直播间，通知退出
            Navigation.getActivitiesOf<LocalPagerModuleBase>(LiveRoomActivity::class.java).forEach {
                (it as LocalPagerModuleBase).performFinish()
            }
            true
        }
        return running
    }

    @JvmStatic
    fun joinLiveRoom(
        component: ViewComponent,
        byRoomInfo: Boolean,
        info: MicRoomDetailInfo,
        callback: JoinCallback?
    ) {
        // A null or empty id reports code 0 with null and stops at once.
        if (info.id.isNullOrEmpty()) {
            callback?.onCallback(0, null)
            logger.debug("直播间id为空，进入直播间失败")
            return
        }
        // Only this path checks permissions. The join is wrapped in `action` so the permission
        // dialog can run it later.
        if (byRoomInfo) {
            // 有直播间信息
            val action: () -> Unit = { doJoinLiveRoom(component, true, info, callback) }

            // True only if every permission is already granted; otherwise the join runs from the
            // dialog after a grant.
            if (createCheckPermission(component, info.liveType, action)) {
                action.invoke()
            }
        } else {
            doJoinLiveRoom(component, false, info, callback)
        }
    }

    /**
     * 检查直播所需权限，未授权时弹出权限申请弹窗，授权后执行action
     *
     * @return 是否已获得全部权限
     */
    private fun createCheckPermission(
            component: ViewComponent,
            liveType: LiveMode?,
            action: () -> Unit
    ): Boolean {
        // Audio mode asks only for `RecordAudio`; any other mode, null included, also asks for
        // `Camera`.
        val permissions = if (LiveMode.AUDIO == liveType) {
            arrayOf(LocalPermissionManager.Permission.RecordAudio)
        } else {
            arrayOf(LocalPermissionManager.Permission.Camera, LocalPermissionManager.Permission.RecordAudio)
        }
        // Runs the join only on a grant; a denial does nothing, so the `JoinCallback` gets no
        // call.
        val isGranted = ValueCallback<Boolean> { granted ->
            if (granted) {
                action.invoke()
            }
        }
        // An unavailable component returns false with no dialog, so the join never runs.
        if (!component.isAvailable) return false
        if (!LocalPermissionManager.hasAllPermissions(component.appContext, *permissions)) {
            // Reuses a dialog already held under this tag and updates its permissions and
            // callback, so a second request does not open another dialog.
            var dialog = component.getDialog("MediaPermissionDialog") as MediaPermissionDialog?
            if (dialog == null) {
                dialog = MediaPermissionDialog(component, isGranted, *permissions)
            } else {
                dialog.permissions = permissions
            }
            dialog.callback = isGranted
            dialog.show()
            return false
        }
        return true
    }

    fun doJoinLiveRoom(
            component: ViewComponent,
            byRoomInfo: Boolean,
            info: MicRoomDetailInfo,
            callback: JoinCallback?
    ) {
        // When this returns false (same room), the join ends here and the callback is never
        // called.
        if (closeOtherLiveRooms(info.id)) {
            if (byRoomInfo) {
                component.showLoading("")
                // With room info the info listener is used; otherwise only the id is passed on.
                LiveConfigHolder(component).load(JoinByInfoListener(component, info, callback))
            } else {
                val id = info.id
                component.showLoading("")
                LiveConfigHolder(component).load(JoinByIdListener(component, id, callback))
            }
        }
    }

    @JvmStatic
    fun joinLiveRoomById(component: ViewComponent, id: String?, callback: JoinCallback?) {
        // Same id check as `joinLiveRoom`, but no permission check comes before loading.
        if (id.isNullOrEmpty()) {
            callback?.onCallback(0, null)
            logger.debug("直播间id为空，进入直播间失败")
            return
        }
        if (closeOtherLiveRooms(id)) {
            component.showLoading("")
            LiveConfigHolder(component).load(JoinByIdListener(component, id, callback))
        }
    }

    fun realJoinLiveRoom(
        component: ViewComponent,
        info: MicRoomDetailInfo,
        callback: JoinCallback?
    ) {
        // Set before `interceptJoin`, so a join the callback intercepts still leaves this id
        // recorded.
        currentRoomId = info.id
        if (callback?.interceptJoin(info) == true) return
        val intent = Intent(component.theActivity, LiveRoomActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("entity", info)
        intent.putExtra("COVER_URL", info.imageUrl)
        intent.putExtra("LIVE_ID", info.id)
        // A result or an exception clears `currentRoomId`; the cancel path is handed to
        // `JoinCancelListener`, which gets no reset here.
        component.dispatchActivity<java.io.Serializable>(intent, null)
            .then {
                currentRoomId = ""
                logger.debug("joinLiveRoom back result=>>$it")
                callback?.onSuccess(it)
            }
            .exception {
                currentRoomId = ""
                callback?.onCallback(4, it)
            }
            .cancel(JoinCancelListener(callback))
        // Runs after the activity is dispatched and the handlers are attached.
        callback?.onStart()
    }

    /**
     * Reports code 7 with null whatever value arrives; the error version below does the same for a
     * throwable.
     */
    class ClosedPagerSuccessCallback(
        private val callback: JoinCallback?
    ): ValueCallback<Serializable> {
        override fun onComplete(it: Serializable?) {
            callback?.onCallback(7, null)
        }
    }

    class ClosedPagerErrorCallback(
        private val callback: JoinCallback?
    ): ValueCallback<Throwable> {
        override fun onComplete(it: Throwable?) {
            callback?.onCallback(7, null)
        }
    }

    /**
     * Runs the action first, then dismisses the dialog.
     */
    class NetworkTipsActionHandler(private val action: () -> Unit): (CommonAlertDialog) -> Unit {
        override fun invoke(it: CommonAlertDialog) {
            action()
            it.dismiss()
        }
    }

    /**
     * Reports code 2 with null, then dismisses the dialog.
     */
    class NetworkTipsCancelHandler(private val callback: JoinCallback?): (CommonAlertDialog) -> Unit {
        override fun invoke(it: CommonAlertDialog) {
            callback?.onCallback(2, null)
            it.dismiss()
        }
    }
}
