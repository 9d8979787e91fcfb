/*
 * Builds and shows the share dialog for a topic. showShareDialog fills one ShareParams with share
 * text taken from the remote share config, a ShareLongMode holding permission and watermark flags,
 * an ordered list of tools and a list of platforms. It then maps those entries to ShareBean and
 * ToolBean rows to construct the ShareDialog. The view, configs and helper fields are set from
 * outside and have to be assigned before the call.
 */
package com.selvinor.SelneLio.module.template.delegate

import android.text.TextUtils
import app.download.DownloadManager
import app.file.util.FileUtils
import app.net.api.ConfigReportApi
import app.util.AppUtils
import app.elrinor.TemplatePaths
import app.view.common.AppResources
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.ad.ADService
import com.prilanor.android.module.api.ADAPI
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.MediaEditingComponentApi
import com.prilanor.android.module.api.MediaEntryAPI
import com.prilanor.android.module.api.MediaTplAPI
import com.prilanor.android.module.api.TplRewardAdAPI
import com.prilanor.android.module.api.isCurrentUserOrNull
import com.prilanor.android.module.common.R
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.social.ShareEntity
import com.prilanor.android.system.Platform
import com.selvinor.SelneLio.common.social.ShareLongMode
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.module.template.share.ShareBean
import com.selvinor.SelneLio.module.template.share.ShareDialog
import com.selvinor.SelneLio.module.template.share.Tool
import com.selvinor.SelneLio.module.template.share.ToolBean
import com.selvinor.SelneLio.service.TplRewardAdService
import com.selvinor.module.editing.ComponentApi
import com.selvinor.module.tpl.service.MediaTplService
import selnelio.medialib.service.MediaEntryService
import share.dialog.callbacks.ShareParams

class TplDetailDelegate {

    /**
     * Lateinit: reading it before assignment throws, and both ShareParams and the ad controller
     * read it.
     */
    lateinit var view: ViewComponent
    /**
     * Dereferenced with !! in showShareDialog whenever TemplatePaths returns a non-empty zip path
     * for the topic, so it must be set before that call.
     */
    var helper: DownloadManager? = null
    /**
     * Read through value on every showShareDialog call, so the lazy initializer runs on the first
     * share.
     */
    lateinit var configs: Lazy<ConfigReportApi>

    /**
     * Mutable fields that start with default implementations; the share logic below only uses
     * rewardAdApi and accountApi.
     */
    @AutoWired
    var tplApi: MediaTplAPI = MediaTplService()

    @AutoWired
    var adApi: ADAPI = ADService

    @AutoWired
    var rewardAdApi: TplRewardAdAPI = TplRewardAdService

    //短视频编辑功能的api
    @AutoWired
    var editingApi: MediaEditingComponentApi = ComponentApi

    //创作入口api
    @AutoWired
    var mediaEntryApi: MediaEntryAPI = MediaEntryService

    @AutoWired
    var accountApi: AccountAPI = AccountService


    /**
     * Lazily created on first access from adApi and view, so view must already be assigned by
     * then.
     */
    private val _localAdController by lazy { adApi.getController(view) }


    /**
     * Suspend function that builds everything inside one apply block and then shows the dialog;
     * category is stored as shareUrl and passed back as the dialog's category.
     */
    suspend fun showShareDialog(topic: MTopic, category: String, onShareItemClickListener: (String, ShareDialog) -> Unit) {
        val shareTemplate = configs.value.getConfigs().share_tpl.topic
        val supplier = ShareParams(view)
        supplier.apply {
            this.topic = topic
            shareUrl = category
            shareEntity = ShareEntity.create(
                topic.shareTitle,
                topic.shareText,
                topic.shareUrl,
                topic.imageUrl,
                topic.downloadVideoUrl,
                topic.shareUrl
            )


            // Placeholders are substituted in the value returned by copy(), and that value becomes
            // the dialog's template.
            val content = shareTemplate.copy().apply {
                // Local no-argument extension that shadows the name; inside it the two-argument
                // calls are the standard Regex replace. Null fields become empty text, and
                // escapeReplacement keeps "$" and "\" literal, so a name "A$1" in "Hi {name}"
                // yields "Hi A$1" rather than a group reference.
                fun String.replace(): String {
                    return replace(Regex("\\{userId\\.name\\}"), Regex.escapeReplacement(topic.userId.name.orEmpty()))
                        .replace(Regex("\\{shareUrl\\}"), Regex.escapeReplacement(topic.shareUrl.orEmpty()))
                        .replace(Regex("\\{content\\}"), Regex.escapeReplacement(topic.content.orEmpty()))
                        .replace(Regex("\\{name\\}"), Regex.escapeReplacement(topic.name.orEmpty()))
                        .replace(Regex("\\{brief\\}"), Regex.escapeReplacement(topic.brief.orEmpty()))
                }

                weixin = weixin.replace()
                weixin_timeline = weixin_timeline.replace()
                weibo = weibo.replace()
                qq = qq.replace()
                qzone = qzone.replace()
                twitter = twitter.replace()
                facebook = facebook.replace()
                whatsapp = whatsapp.replace()
                copy = copy.replace()
            }

            template = content

            // isReject needs authorship, and isEdit also needs a topic that is not rejected, so a
            // rejected topic gets the reject flag but never the edit flag.
            val isAuthor = topic.userId.isCurrentUserOrNull()
            val isReject = isAuthor && topic.isRejected
            val isEdit = topic.isTopic && isAuthor && !topic.isRejected
            // True unless the topic is both passed and not deleted: a passed, deleted topic gives
            // true, and so does one that is not passed. It is used below to disable sharing.
            val isDelete = (topic.isPassedStatus && !topic.isDeletedStatus).not()
            val intimePath = TemplatePaths.getZipPath(topic.id)
            // The attachment counts only when the path is non-empty and the download helper
            // reports the file complete in its parent directory.
            val isIntimeAttach = !TextUtils.isEmpty(intimePath) &&
                helper!!.isComplete2(FileUtils.getParentPath(intimePath), FileUtils.getFileName(intimePath), null)
            val mode = ShareLongMode(
                topic.id,
                topic.brief,
                topic.userId,
                5,
                0,
                topic.bestVideoUrl,
                false,
                isIntimeAttach,
                topic.shareUrl,
                isReject,
                isEdit,
                isAuthor
            )
            //未购买且无免费权益的模板不加水印
            val needWatermark = topic.goods?.isPaidOrder == false &&
                !(topic.isTplRewardAd && rewardAdApi.hasWatchedRewardAd(topic)) &&
                !(accountApi.isVip && topic.isVipFree)
            // needWatermark is true only when goods exists with isPaidOrder false and neither the
            // watched reward ad nor VIP-free access applies; then watermark is forced false. For
            // example, goods null gives needWatermark false, so topic.addWaterMarker() decides.
            mode.watermark = if (needWatermark) false else topic.addWaterMarker()
            mode.disableShare = isDelete

            // The hint is set only when sharing is disabled, using the short-video text or the
            // template text.
            if (isDelete) {
                mode.disableShareHint = AppResources.getString(
                    if (topic.isShortVideo) R.string.tpl_work_is_disable_share_hint else R.string.tpl_detail_template_not_allow_operate
                )
            }

            longMode = mode
            onPlatformSelected = onShareItemClickListener
            // Insertion order is the order shown in the dialog, because the list is mapped in
            // sequence; Copy and Save are always first.
            tools.add(Tool.Copy)
            tools.add(Tool.Save)
            if (topic.shortVideo?.enableIntime == true) {
                tools.add(Tool.InTime)
            }
            if (mode.isClearCache) {
                tools.add(Tool.ClearCache)
            }
            if (mode.isSaveDrafts) {
                tools.add(Tool.SaveDrafts)
            }
            if (mode.isEdit) {
                tools.add(Tool.Edit)
            }
            // Authority appears only on the current user's own short videos that are not homework.
            val shortVideo = (topic.isShortVideo && topic.shortVideo?.isHomeWork != true && topic.userId.isCurrentUserOrNull())
            if (shortVideo) {
                tools.add(Tool.Authority)
            }
            if (mode.isDelete) {
                tools.add(Tool.Delete)
            }
            // DisLike is offered only for other users' short videos, and Report for any topic not
            // owned by the current user.
            if (topic.isShortVideo && !topic.userId.isCurrentUserOrNull()) {
                tools.add(Tool.DisLike)
            }
            if (!topic.userId.isCurrentUserOrNull()) {
                tools.add(Tool.Report)
            }

            // Exactly one platform set is used: Wechat, WechatCircle, QQ and QZone when the check
            // is false, otherwise Facebook and WhatsApp.
            if (!AppUtils.isConfigTrue()) {
                platforms.add(Platform.Wechat)
                platforms.add(Platform.WechatCircle)
                platforms.add(Platform.QQ)
                platforms.add(Platform.QZone)
            } else {
                platforms.add(Platform.Facebook)
                platforms.add(Platform.WhatsApp)
            }
        }

        // The !! values (topic, longMode, shareEntity) were all assigned in the apply block above,
        // so they are non-null here; the title is deliberately empty.
        ShareDialog(
            owner = supplier.component,
            title = "",
            cancelText = supplier.cancelText,
            topic = supplier.topic!!,
            category = supplier.shareUrl ?: "",
            platformList = supplier.platforms.map { item ->
                when (item) {
                    // Any platform not listed here falls to a generic row whose platform is
                    // replaced with Platform.None.
                    Platform.QQ -> ShareBean(R.string.qq, R.mipmap.qq_share_normal, item)
                    Platform.QZone -> ShareBean(R.string.q_zone, R.mipmap.qzone_share_normal, item)
                    Platform.Wechat -> ShareBean(R.string.we_chat, R.mipmap.wechat_share_normal, item)
                    Platform.WechatCircle -> ShareBean(R.string.we_chat_circle, R.mipmap.wechat_circle_share_normal, item)
                    Platform.Sina -> ShareBean(R.string.sina, R.mipmap.sina_share_normal, item)
                    Platform.Facebook -> ShareBean(R.string.facebook, R.mipmap.share_icon_facebook, item)
                    Platform.WhatsApp -> ShareBean(R.string.whatsapp, R.mipmap.share_icon_whatsapp, item)
                    else -> ShareBean(R.string.other, R.mipmap.icon_default_avatar, Platform.None)
                }
            },
            operatingList = supplier.tools.map {
                // No else branch: as an expression this when must cover every Tool case, so adding
                // a tool requires a row here.
                when (it) {
                    Tool.Copy -> ToolBean(R.string.copy_url, R.mipmap.comment_icon_copy_pressed, it)
                    Tool.Save -> ToolBean(R.string.share_save_video, R.mipmap.play_icon_keep_pressed, it)
                    Tool.ClearCache -> ToolBean(R.string.tpl_delete_cache, R.mipmap.play_icon_delete_pressed, it)
                    Tool.SaveDrafts -> ToolBean(R.string.share_tpl_save_draft, R.mipmap.play_icon_draft, it)
                    Tool.Edit -> ToolBean(R.string.share_tpl_edit, R.mipmap.ic_menu_edit, it)
                    Tool.Delete -> ToolBean(R.string.share_tpl_delete, R.mipmap.ic_menu_delete, it)
                    Tool.Authority -> ToolBean(R.string.permission_settings, R.mipmap.ic_menu_authority, it)
                    Tool.InTime -> ToolBean(R.string.tpl_video_intime, R.mipmap.ic_menu_intime, it)
                    Tool.DisLike -> ToolBean(R.string.not_interested, R.mipmap.ic_menu_dislike, it)
                    Tool.Report -> ToolBean(R.string.report, R.mipmap.ic_menu_report, it)
                }
            },
            shareLongMode = supplier.longMode!!,
            shareEntity = supplier.shareEntity!!,
            shareTpl = supplier.template,
            operateItemClickListener = supplier.onPlatformSelected
        ).show()
    }

}
