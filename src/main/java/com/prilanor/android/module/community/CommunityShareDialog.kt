/*
 * Shows a full-screen, dimmed share dialog with two lists: four social platforms and a copy-link
 * action. Both lists send clicks to onShareItemClicked. A platform entry first checks that the
 * target app is installed. shareTo then closes the dialog, may post a VideoShare tracking event,
 * and hands the H5 share content to ShareHelper. The listener's callbacks record each outcome
 * through reportShareResult and pass (platform, success, message) to the optional callback. Copy
 * link puts the share URL on the clipboard instead of sharing.
 */
package com.prilanor.android.module.community

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.common.R
import com.prilanor.android.module.common.databinding.DialogCircleShareBinding
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import h.d.a.social.SocialActionListener as ShareListener
import app.community.share.ShareSource
import app.recycler.adapter.ItemClickListener
import com.prilanor.android.common.util.AppMarketUtils
import h.d.a.social.SocialException
import com.prilanor.android.system.Platform
import app.handler.AppIntents
import app.handler.ClipboardUtils
import com.selvinor.SelneLio.common.entity.BaseEntity
import com.prilanor.android.common.share.ShareHelper
import app.track.ShareTrack
import app.track.SquareTrack
import java.io.Serializable

@Deprecated("原帖子分享弹窗,现只剩下部分场景在使用,暂时保留后续替换可移除")
class CommunityShareDialog(
    component: ViewComponent,
    private val shareSource: ShareSource,
    private val callback: ((Platform, Boolean, String?) -> Unit)? = null
) : LocalDialogBase(component) {

    /**
     * The platforms and the operations each get their own adapter so they fill separate
     * RecyclerViews. Both adapters use the same entity type and click handler.
     */
    private val platformAdapter = CommunityShareAdapter(component)
    private val operatingAdapter = CommunityShareAdapter(component)

    init {
        setFullscreen(true)
        setDim(0.7F)
    }

    override fun bindLayout() = R.layout.dialog_circle_share

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)

        val binding = DialogCircleShareBinding.bind(contentView)
        binding.rvSharePlatform.adapter = platformAdapter
        binding.rvShareOperating.adapter = operatingAdapter
        binding.tvCancel.setOnClickListener { dismiss() }

        // Clicks from either list go to one handler, so the entity's type decides the action, not
        // the list it came from.
        platformAdapter.itemClickListeners.add(ItemClickListener { item, _ -> onShareItemClicked(item) })
        operatingAdapter.itemClickListeners.add(ItemClickListener { item, _ -> onShareItemClicked(item) })

        // List order is display order. No entry sets enable, so each keeps the default true and
        // none is dimmed.
        val platformList = mutableListOf<CircleShareEntity>()
        platformList.add(CircleShareEntity("微信好友", R.mipmap.wechat_share_normal, CircleShareType.WECHAT))
        platformList.add(CircleShareEntity("朋友圈", R.mipmap.wechat_circle_share_normal, CircleShareType.WECHAT_CIRCLE))
        platformList.add(CircleShareEntity("QQ好友", R.mipmap.qq_share_normal, CircleShareType.QQ))
        platformList.add(CircleShareEntity("QQ空间", R.mipmap.qzone_share_normal, CircleShareType.QZONE))
        platformAdapter.replaceAll(platformList)

        operatingAdapter.add(CircleShareEntity("复制链接", R.mipmap.ic_share_dialog_copy_link, CircleShareType.COPY_LINK))
    }

    /**
     * Holds one option: the title to display, a drawable resource for the icon, the type that
     * picks the action, and enable, which the adapter uses to dim the row.
     */
    class CircleShareEntity(var name: String, @DrawableRes var icon: Int, var type: CircleShareType, var enable: Boolean = true) : BaseEntity
    /**
     * The constructor argument is not declared as val, so those strings are not kept on the
     * constant. The built-in name property still returns the identifier, such as "WECHAT".
     */
    enum class CircleShareType(name: String) {
        WECHAT("微信好友"),
        WECHAT_CIRCLE("朋友圈"),
        QQ("qq好友"),
        QZONE("qq空间"),
        COPY_LINK("复制链接")
    }

    /**
     * Each platform branch returns early with a toast when the app is missing, and the dialog
     * stays open. Otherwise shareTo dismisses the dialog itself. The WECHAT branch also calls
     * dismiss() afterwards.
     */
    fun onShareItemClicked(position: CircleShareEntity) {
        when (position.type) {
            CircleShareType.WECHAT_CIRCLE -> {
                if (!AppMarketUtils.isInstalled(context, Platform.WechatCircle.packageName)) {
                    showToast("尚未安装微信")
                    return
                }
                shareTo(Platform.WechatCircle)
            }
            CircleShareType.WECHAT -> {
                if (!AppMarketUtils.isInstalled(context, Platform.Wechat.packageName)) {
                    showToast("尚未安装微信")
                    return
                }
                shareTo(Platform.Wechat)
                dismiss()
            }
            CircleShareType.QQ -> {
                if (!AppMarketUtils.isInstalled(context, Platform.QQ.packageName)) {
                    showToast("尚未安装QQ")
                    return
                }
                shareTo(Platform.QQ)
            }
            CircleShareType.QZONE -> {
                if (!AppMarketUtils.isInstalled(context, Platform.QZone.packageName)) {
                    showToast("尚未安装QQ")
                    return
                }
                shareTo(Platform.QZone)
            }
            CircleShareType.COPY_LINK -> {
                // The URL is copied from shareSource.h5Share, the same object the platform shares
                // send. The dialog closes before the success toast is shown.
                ClipboardUtils.copy(component.appContext.applicationContext, shareSource.h5Share.url)
                dismiss()
                showToast(R.string.copy_success)
            }
        }
    }

    fun shareTo(platform: Platform) {
        // The dialog is dismissed before tracking and before the share is handed to ShareHelper.
        this.dismiss()

        SquareTrack.run {
            // 仅在广场与合集页场景下上报分享埋点
            val matchScene = listOf<Serializable>("广场_关注", "广场_问答", "广场_推荐", "合集页")
            // content_scene comes from the properties collected for VideoShare. If it is missing,
            // the value is "", which matches no listed scene, so nothing is posted. A scene such
            // as "合集页" matches, and the event then carries share_type set to the platform's name.
            val shareScene =
                (EventCollector.collectProperties(SensorEntity.VideoShare::class.java)["content_scene"] as Serializable?) ?: ""
            if (shareScene in matchScene) {
                val splatform = mapOf("share_type" to ShareTrack.getPlatformName(platform))
                statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.VideoShare::class.java, splatform))
            }
        }
        ShareHelper.share(mComponent, platform, shareSource.h5Share, object : ShareListener {
            // onStart counts as success: the result is reported as true and the callback is told
            // true as soon as the share starts. For a user share source, UserShare collection is
            // switched on first, then an event with the author's id and name is posted.
            override fun onStart() {
                if (shareSource is ShareSource.UserShareSource && platform != null) {
                    val user = shareSource.user
                    val map = mapOf(
                        "content_type" to "用户",
                        "share_type" to ShareTrack.getPlatformName(platform),
                        "author_id" to user.id,
                        "author_name" to user.name
                    )
                    EventCollector.enable(true, SensorEntity.UserShare::class.java)
                    ShareTrack.statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.UserShare::class.java, map))
                }
                reportShareResult(platform, true, null)
                callback?.invoke(platform, true, null)
            }

            // onFinish is handled as a cancel: the user sees a toast, the result is recorded as a
            // failure with reason "取消", and the callback gets false.
            override fun onFinish() {
                showToast("取消分享")
                reportShareResult(platform, false, "取消")
                callback?.invoke(platform, false, "取消分享")
            }

            override fun onError(error: SocialException?) {
                showToast("分享失败")
                // The exception can be null, so fail_reason may be null. The callback always
                // receives the fixed text "分享失败" rather than the error's message.
                reportShareResult(platform, false, error?.message)
                callback?.invoke(platform, false, "分享失败")
            }

            override fun onLoadingChanged(loading: Boolean) {
                if (loading) showLoading("") else hideLoading()
            }
        })
    }

    /**
     * Uses the same four-scene filter as shareTo but reads content_scene from the VideoShareResult
     * properties. fail_reason is only added on failure. For example, a QQ error with message "x"
     * posts share_type, is_success=false and fail_reason="x", while a success posts only
     * share_type and is_success=true.
     */
    fun reportShareResult(platform: Platform, success: Boolean, errMsg: String?) {
        SquareTrack.run {
            val matchScene = listOf<Serializable>("广场_关注", "广场_问答", "广场_推荐", "合集页")
            val shareText2 =
                ((EventCollector.collectProperties(SensorEntity.VideoShareResult::class.java)["content_scene"]) as Serializable?) ?: ""

            if (shareText2 in matchScene) {
                val data = mutableMapOf<String, Any?>("share_type" to ShareTrack.getPlatformName(platform))
                data["is_success"] = success
                if (!success) {
                    data["fail_reason"] = errMsg
                }
                statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.VideoShareResult::class.java, data))
            }
        }
    }
}
