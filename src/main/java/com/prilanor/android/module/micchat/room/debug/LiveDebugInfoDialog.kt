/*
 * Shows the room's live debug snapshot as text in a full-width, centred dialog, and keeps that
 * text current while the dialog is visible. It finds LiveDebugProvider lazily and caches the
 * provider's LiveDebugInfo object. It renders that object through buildInfoText once during setup
 * and again on each onDebugInfoUpdated callback. Visibility changes add the dialog to the
 * provider's callback list or remove it, so updates only arrive while it is shown.
 */
package com.prilanor.android.module.micchat.room.debug

import android.os.Bundle
import android.view.Gravity
import android.view.View

import com.prilanor.android.module.base.LocalPagerDialogBase
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.room.LiveProviderFragment

import app.handler.ClipboardUtils
import app.toast.ToastManager as ToastUtils
import android.view.ViewGroup
import kotlinx.android.synthetic.main.dialog_live_debug_info_layout.*

/**
 * @ClassName LiveDebugInfoDialog
 * @Description 调试信息
 */
class LiveDebugInfoDialog : LocalPagerDialogBase(), LiveDebugInfoListener {

    private val providerFragment: LiveProviderFragment by lazy {
        findComponentByType(LiveProviderFragment::class.java, true)!!
    }

    // The lookup runs on first access, and the !! throws if no LiveDebugProvider is found, so the
    // dialog must sit where that component exists.
    private val debugProvider: LiveDebugProvider by lazy {
        findComponentByType(LiveDebugProvider::class.java, true)!!
    }

    // This is cached on first access, so if the provider later replaces its debugInfo property,
    // the dialog keeps reading the first object.
    private val debugInfo: LiveDebugInfo by lazy {
        debugProvider.debugInfo
    }

    // The info argument is ignored; the text is rebuilt from the cached debugInfo, which is
    // expected to be the same object the provider mutates.
    override fun onDebugInfoUpdated(info: LiveDebugInfo) {
        tvInfo.text = buildInfoText()
    }

    override fun bindLayout(): Int = R.layout.dialog_live_debug_info_layout

    // trimIndent drops the blank first and last lines and the shared indentation, and ${"$"}
    // prints a literal dollar sign in the rows shown as not implemented.
    private fun buildInfoText() = """
            视频推流质量：${debugInfo.videoPublishQuality}kb/s
            音频推流质量：${debugInfo.audioPublishQuality}kb/s
            视频推流码率：${debugInfo.videoPublishBitrate}kb/s
            音频推流码率：${debugInfo.audioPublishBitrate}kb/s
            视频推流分辨率宽：${debugInfo.videoPublishResolutionWidth}
            视频推流分辨率高：${debugInfo.videoPublishResolutionHeight}
            视频推流RTMP：${debugInfo.publishRTMP}
            推流策略：${"$"} 未实现
            -------------------------------
            视频拉流质量：${debugInfo.videoPlayQuality}kb/s                             
            音频拉流质量：${debugInfo.audioPlayQuality}kb/s
            视频拉流码率：${debugInfo.videoPlayBitrate}kb/s
            音频拉流码率：${debugInfo.audioPlayBitrate}kb/s
            视频拉流分辨率宽：${debugInfo.videoPlayResolutionWidth}
            视频拉流分辨率高：${debugInfo.videoPlayResolutionHeight}
            视频拉流RTMP：${debugInfo.playRTMP}
            拉流策略：${"$"} 未实现
            -------------------------------
            摄像头开关状态：${debugInfo.isOpenCamera}
            前置摄像头开关状态：${debugInfo.isOpenForeCamera}
            后置摄像头开关状态：${debugInfo.isOpenBackCamera}
            麦克风开关状态：${debugInfo.isOpenMicrophone}
            是否禁音状态：${debugInfo.isMute}
            网络质量：${"$"} 未实现
            直播模式：${debugInfo.liveMode}
            直播端：${debugInfo.clientMode}
            是否开启美颜：${debugInfo.isOpenBeautifying}
            磨皮等级：${debugInfo.polishLevel}
            美白等级：${debugInfo.skinWhitenLevel}
            锐化等级：${debugInfo.sharpenLevel}
            -------------------------------
            IM连接状态：${debugInfo.imConnectStatus}
            IM登录状态：${debugInfo.imLoginStatus}
            ZEGO连接状态：${"$"} 未实现
            ZEGO登录状态：${debugInfo.zegoLoginStatus}
            -------------------------------
            用户ID：${debugInfo.userId}
            用户身份：${debugInfo.userType}
            是否在麦位上：${debugInfo.isInSeat}
            -------------------------------
            最大分配内存：${debugInfo.maxMemory}
            当前分配的总内存：${debugInfo.totalMemory}
            当前剩余内存：${debugInfo.freeMemory}
        """.trimIndent()

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        setGravity(Gravity.CENTER)
        // Returning false leaves the long press unconsumed, so other long-click handling on the
        // view can still run after the copy.
        tvInfo.setOnLongClickListener {
            // 长按复制详情到剪切板
            ClipboardUtils.copy(theActivity, tvInfo.text.toString())
            ToastUtils.showDefault(appContext, Gravity.CENTER, "详情已复制到剪切板")
            false
        }
        // This fills the text once at setup, so something shows before the first update callback
        // arrives.
        tvInfo.text = buildInfoText()
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        if (visible) {
            debugProvider.debugInfoCallbacks.let {
                // The contains check prevents a duplicate entry when the dialog becomes visible
                // repeatedly, which would otherwise redraw the text twice per update.
                if (it.contains(this)) return else it.add(this)
            }
        } else {
            // Unregistering when hidden stops provider updates from rewriting tvInfo while the
            // dialog is not shown.
            debugProvider.debugInfoCallbacks.remove(this)
        }
    }
}
