/*
 * Shows a bottom-anchored sheet of live-room actions whose rows depend on whether the room is in
 * video or audio mode, and runs the chosen action once the sheet has closed. When it becomes
 * visible it reads the room info from the LiveProviderFragment found among its components, derives
 * the mode from the info's type, and rebuilds the adapter's list only when the mode changed or the
 * list is empty. Clicks arrive through onItemClick. MORE_CHAT_ROOM opens a group chooser while the
 * sheet is still open, and every other item is deferred into the finish dispatcher's onFinish
 * action. Several actions replace the clicked row in place, so the list reflects the toggled state
 * the next time the sheet opens.
 */
package com.prilanor.android.common.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import app.pager.FinishRunnable as DispatchAction
import com.prilanor.android.module.micchat.room.debug.LiveLogger
import com.prilanor.android.view.recycler.OnItemClickListener
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.api.StatisticsAPI
import com.prilanor.android.app.LocalPermissionManager
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.constant.LiveClientMode
import com.prilanor.android.common.constant.LiveMode
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.base.LocalPagerDialogBase
import com.prilanor.android.module.entity.LiveControlMenu
import com.prilanor.android.module.entity.MicRoomDetailInfo
import com.prilanor.android.module.live.room.LiveRoomPager
import com.prilanor.android.module.live.room.group.LiveGroupChoosePager
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.room.LiveProviderFragment
import com.prilanor.android.module.micchat.room.bgcover.MicBgCoverPager
import com.prilanor.android.module.micchat.room.bottom.MicChatShareDialog
import com.prilanor.android.module.micchat.room.debug.entity.LiveLogLevel
import com.prilanor.android.module.permission.MediaPermissionDialog
import java.io.Serializable
import kotlinx.android.synthetic.main.dialog_live_chat_control_layout.*

@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_IN, exitA = WindowAnimator.Anim.BOTTOM_OUT)
class LiveRoomControlDialog : LocalPagerDialogBase(), OnItemClickListener<LiveControlMenu> {
    // Compared with infoData.getType() to pick the mode; any other type, including null, falls
    // back to audio.
    private val videoTypeName = "video"
    private val audioTypeName = "audio"
    // Compared with infoData.getScene(): in this scene the camera and beauty actions are refused
    // with a toast, and the menu offers LIVE_PHONE instead of LIVE_PC.
    private val pcSceneName = "pc"

    override fun bindLayout() = R.layout.dialog_live_chat_control_layout

    // The lazy delegate caches the first lookup, so every later use of providerFragment reuses the
    // same instance.
    private val providerLazy = lazy { findComponentByType(LiveProviderFragment::class.java, true) }
    private val providerFragment: LiveProviderFragment by providerLazy

    // Read through .value only inside the camera actions, so the video manager is first fetched
    // from the provider when a camera switch runs.
    private val liveVideoManagerLazy =
        lazy { providerFragment.videoManager }

    // The click listener is registered separately in onVisibilityChanged, at the moment the
    // adapter is first attached.
    private val menuAdapterLazy = lazy { LiveRoomControlAdapter(this) }
    private val menuAdapter: LiveRoomControlAdapter by menuAdapterLazy

    // Cached on first access, so this property keeps the info object first seen, while onItemClick
    // also reads providerFragment.infoData afresh.
    private val infoDataLazy = lazy { providerFragment.infoData }
    private val infoData: MicRoomDetailInfo by infoDataLazy


    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // Anchors the window to the bottom edge, matching the bottom-in and bottom-out animations
        // declared on the class.
        setGravity(Gravity.BOTTOM)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Starts as AUDIO, so on the first show of an audio room the early return is skipped only
    // because the adapter is still empty.
    private var currentMode = LiveMode.AUDIO

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        if (visible) {
            // For example, a type of "video" yields VIDEO, while "audio", null or any other value
            // yields AUDIO.
            val liveMode = when (infoData.getType()) {
                videoTypeName -> LiveMode.VIDEO
                audioTypeName -> LiveMode.AUDIO
                else -> LiveMode.AUDIO
            }

            // Keeps the existing list, including rows toggled in place by clicks, when the mode is
            // unchanged; reopening an unchanged audio room returns here.
            if (liveMode == currentMode && !menuAdapter.isEmpty()) return
            // Clearing here guarantees that the isEmpty branch below runs, so a mode change always
            // replaces the whole list.
            menuAdapter.clear()
            currentMode = liveMode

            // Attaching and registering only while no adapter is set keeps the listener from being
            // added again on every show.
            if (rvMenu.adapter == null) {
                rvMenu.adapter = menuAdapter
                menuAdapter.addOnItemClickListener(this)
            }

            if (menuAdapter.isEmpty()) {
                menuAdapter.addAll(arrayListOf<LiveControlMenu>().apply {
                    when (liveMode) {
                        LiveMode.VIDEO -> {
                            add(LiveControlMenu.CHAT_MODE)
                            add(LiveControlMenu.BACK_CAMERA)
                            add(LiveControlMenu.BEAUTIFUL)
                            add(LiveControlMenu.SHARE_ROOM)
                            // PC rows appear only when a push URL exists. With scene "pc" the
                            // phone row is added, otherwise the PC row; for example, a video room
                            // with a push URL and any other scene gets LIVE_PC.
                            val pcStreamInfo = infoData.pcStreamInfo
                            if (!TextUtils.isEmpty(pcStreamInfo?.pushUrl)) {
                                if (pcSceneName == infoData.getScene()) {
                                    add(LiveControlMenu.LIVE_PHONE)
                                } else {
                                    add(LiveControlMenu.LIVE_PC)
                                }
                            }
                            if (infoData.isCanMultiGroupLive) {
                                add(LiveControlMenu.MORE_CHAT_ROOM)
                            }
                            // Close is added last in both modes, so it stays the final row.
                            add(LiveControlMenu.CLOSE_LIVE)
                        }
                        LiveMode.AUDIO -> {
                            add(LiveControlMenu.VIDEO_MODE)
                            add(LiveControlMenu.BACKGROUND)
                            add(LiveControlMenu.SHARE_ROOM)
                            add(LiveControlMenu.MIC_MANAGER)
                            if (infoData.isCanMultiGroupLive) {
                                add(LiveControlMenu.MORE_CHAT_ROOM)
                            }
                            add(LiveControlMenu.CLOSE_LIVE)
                        }
                        else -> {}
                    }
                })
            }

            // Set on every visible event; each call replaces the previous listener.
            ivCancel.setOnClickListener { finish() }
        }
    }

    override fun onItemClick(item: LiveControlMenu?, position: Int) {
        // A null item matches none of the branches below and falls into the empty else, so nothing
        // but finishing the sheet happens.
        val menu = item as LiveControlMenu?
        val infoData = providerFragment.infoData
        // Group choice is the only action started before the sheet finishes; it closes the sheet
        // itself after the chooser returns, so it must return before finishDefault is reached.
        if (menu == LiveControlMenu.MORE_CHAT_ROOM) {
            val params = HashMap<String, Serializable>()
            // The qualified this picks the cached property, since the local infoData above shadows
            // it.
            params["entity"] = this@LiveRoomControlDialog.infoData
            dispatchPager<ArrayList<String>>(LiveGroupChoosePager::class.java, params, null)
                .then(ValueCallback<ArrayList<String>> { objects ->
                    if (objects != null && objects.isNotEmpty()) {
                        // Chosen ids are appended to the provider's current info; a null or empty
                        // result adds nothing, but the sheet still closes.
                        providerFragment.infoData.chatGroupIds.addAll(objects)
                    }
                    postVisible {
                        finish()
                    }
                })
            return
        }

        // The menu action runs once the dispatch completes
        val dispatcher = finishDefault()
        dispatcher.onFinish = DispatchAction(dispatcher, Runnable {
            when (menu) {
                LiveControlMenu.CHAT_MODE -> {
                    postLiveEvent(this, "Live_Room_manager_switch_voice")
                    // The row is switched to VIDEO_MODE only in the completion lambda given to
                    // switchLiveMode, not before the call.
                    providerFragment.switchLiveMode(LiveMode.AUDIO) {
                        menuAdapter.setItem(
                            position,
                            LiveControlMenu.VIDEO_MODE
                        )
                        providerFragment.showToast(providerFragment.getAppString(R.string.live_type_change_audio_tips))
                    }
                }
                LiveControlMenu.VIDEO_MODE -> {
                    postLiveEvent(this, "Live_Room_manager_switch_video")
                    // Without a parent component the action is dropped; otherwise the mode switch
                    // waits until camera and audio permissions are granted.
                    checkVideoPermissions(parentComponent ?: return@Runnable) {
                        providerFragment.switchLiveMode(LiveMode.VIDEO) {
                            menuAdapter.setItem(
                                position,
                                LiveControlMenu.CHAT_MODE
                            )
                            providerFragment.showToast(providerFragment.getAppString(R.string.live_type_change_video_tips))
                        }
                    }
                }
                // FORE_CAMERA and BACK_CAMERA replace each other at the same position, so the two
                // rows alternate with each tap.
                LiveControlMenu.FORE_CAMERA -> {
                    postLiveEvent(this, "Live_Room_manager_switch")
                    // The scene check comes before any camera access, so in the pc scene the video
                    // manager is never touched.
                    if (infoData.getScene() == pcSceneName) {
                        showToast(getAppString(R.string.live_pc_publish_mode_not_allow_operat_tips))
                        return@Runnable
                    }
                    liveVideoManagerLazy.value.switchCamera()
                    menuAdapter.setItem(
                        position,
                        LiveControlMenu.BACK_CAMERA
                    )
                }
                LiveControlMenu.BACK_CAMERA -> {
                    postLiveEvent(this, "Live_Room_manager_switch")
                    if (infoData.getScene() == pcSceneName) {
                        showToast(getAppString(R.string.live_pc_publish_mode_not_allow_operat_tips))
                        return@Runnable
                    }
                    val videoManager = liveVideoManagerLazy.value
                    LiveLogger.log("switchBackCamera", "LiveVideoManager", LiveLogLevel.DEBUG)
                    videoManager.getChatroom().switchBackCamera()
                    menuAdapter.setItem(
                        position,
                        LiveControlMenu.FORE_CAMERA
                    )
                }
                // The effect dialog is shown from the LiveRoomPager when one is found, and from
                // this dialog otherwise.
                LiveControlMenu.BEAUTIFUL -> {
                    postLiveEvent(this, "Live_Room_manager_beauty")
                    if (infoData.getScene() == pcSceneName) {
                        showToast(getAppString(R.string.live_pc_publish_mode_not_allow_operat_tips))
                        return@Runnable
                    }
                    (pager.findComponentByType(LiveRoomPager::class.java, true) ?: this@LiveRoomControlDialog)
                        .showDialog<Serializable>(LiveEffectDialog::class.java, null, null)
                }
                LiveControlMenu.SHARE_ROOM -> {
                    postLiveEvent(this, "Live_Room_manager_share")
                    // The provider's freshly read info, not the cached property, is passed under
                    // the key entity.
                    showDialog<Serializable>(MicChatShareDialog::class.java, mapOf("entity" to infoData), null)
                }
                // Replaces the row with LIVE_PC and moves the client to the app mode.
                LiveControlMenu.LIVE_PHONE -> {
                    menuAdapter.setItem(
                        position,
                        LiveControlMenu.LIVE_PC
                    )
                    providerFragment.switchClientMode(LiveClientMode.APP)
                }
                LiveControlMenu.LIVE_PC -> {
                    val pcStreamInfo = infoData.pcStreamInfo
                    postLiveEvent(this, "Live_Room_manager_computer")
                    // The push URL is passed under the key entity; without stream info an empty
                    // string is passed instead.
                    showDialog<Serializable>(LiveCopyPublishStreamDialog::class.java, mapOf("entity" to (pcStreamInfo?.pushUrl ?: "")), null)
                }
                LiveControlMenu.CLOSE_LIVE -> {
                    // When no LiveRoomPager is found, the close action does nothing.
                    val mLiveRoomPager = pager.findComponentByType(LiveRoomPager::class.java, true)
                    if (null != mLiveRoomPager) {
                        // Uses the cached info's id rather than the one in the local read from the
                        // provider.
                        mLiveRoomPager.showCloseLiveTipsDialog(this@LiveRoomControlDialog.infoData.id)
                    }
                }
                LiveControlMenu.BACKGROUND -> {
                    // Returns without opening the picker when the room has no id; the current
                    // background URL, or an empty string, is passed along with the id.
                    val id = providerFragment.infoData.id ?: return@Runnable
                    val params = HashMap<String, Serializable>()
                    params["id"] = id
                    params["CHECK_BG_URL"] = providerFragment.infoData.backgroundUrl ?: ""
                    dispatchPager<String>(MicBgCoverPager::class.java, params, null)
                        .then(ValueCallback<String> { s ->
                            if (null != s) {
                                // A non-null result from the picker is applied through the
                                // LiveRoomPager, if one is found.
                                val mPager = findComponentByType(LiveRoomPager::class.java, true)
                                mPager?.updateBackground(s)
                            }
                        })
                }
                // shown by the room once this menu is gone (a dialog opened from a closing one ends with it),
                // the room's layers giving way while it shows
                LiveControlMenu.MIC_MANAGER -> providerFragment.post {
                    providerFragment.showRoomDialog(LiveRoomManagerDialog::class.java, hashMapOf<String, Serializable>("entity" to providerFragment.infoData), null)
                }
                else -> {
                }
            }
        })
    }

    // Runs resultAction right away when camera and audio are granted, otherwise after the permission dialog grants them
    private fun checkVideoPermissions(component: ViewComponent, resultAction: () -> Unit) {
        // Both camera and microphone are required; holding only one of them still shows the
        // dialog.
        val permissions = arrayOf(
            LocalPermissionManager.Permission.Camera,
            LocalPermissionManager.Permission.RecordAudio
        )
        val callback = ValueCallback<Boolean> { granted ->
            if (granted) {
                // When permission is refused, resultAction is skipped and the mode stays
                // unchanged.
                resultAction()
            }
        }
        // An unavailable component neither shows the dialog nor runs the action.
        val isGranted = if (component.isAvailable()) {
            if (!LocalPermissionManager.hasAllPermissions(component.appContext, *permissions)) {
                // A dialog already registered under this name is reused with the new permissions
                // and callback, instead of creating a second one.
                var dialog = component.getDialog("MediaPermissionDialog") as MediaPermissionDialog?
                if (dialog == null) {
                    dialog = MediaPermissionDialog(component, callback, *permissions)
                } else {
                    dialog.permissions = permissions
                }
                dialog.callback = callback
                dialog.show()
                false
            } else {
                true
            }
        } else {
            false
        }
        if (isGranted) {
            resultAction()
        }
    }

    private fun postLiveEvent(context: ViewComponent, eventName: String) {
        // Sends the event name through the StatisticsAPI component obtained from Componentization,
        // with null as the second argument.
        Componentization.get(StatisticsAPI::class.java).postEvent(eventName, null as String?)
    }

    companion object {
        const val ZERO = 0
    }
}
