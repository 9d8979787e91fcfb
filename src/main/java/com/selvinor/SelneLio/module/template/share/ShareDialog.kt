/*
 * Builds a full-screen, dimmed dialog for one topic with two lists: share platforms from
 * platformList and tools from operatingList. It also defines the two click lambdas that act on
 * those items. A share tap fills defaults into the shared shareEntity through fillShareDefaults,
 * hands it to ShareHelper with a ShareCallback and posts a VideoShare sensor event. A tool tap
 * copies a link, downloads the video into the external cache, or passes a tag string to
 * operateItemClickListener. The filledContent field remembers which content text the dialog wrote
 * itself, so a later platform choice can replace it while caller-supplied content is kept.
 */
package com.selvinor.SelneLio.module.template.share

import android.os.Bundle
import android.view.View

import com.prilanor.android.app.LocalPermissionManager
import com.prilanor.android.app.common.dialog.DefaultProgressDialog
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.getApi
import com.prilanor.android.module.api.ChatAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.MediaAPI
import com.prilanor.android.module.api.MediaKitAPI
import com.prilanor.android.module.api.StatisticsAPI
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.common.R
import com.prilanor.android.module.common.databinding.DialogShareWrapperBinding
import com.prilanor.android.module.config.ConfigService
import com.prilanor.android.module.statistics.StatisticsService
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.prilanor.android.social.ShareEntity
import com.prilanor.android.system.Platform
import com.selvinor.SelneLio.common.social.ShareLongMode
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.model.config.MConfig
import com.selvinor.SelneLio.track.ContentEventHelper

import selnelio.medialib.service.MediaKitService

import app.handler.KeyboardUtils
import app.login.state.ConditionCheck
import app.album.matte.ShareHelper
import app.download.DownloadManager
import app.hash.HashUtils
import app.util.AppUtils
import app.track.ShareTrack
import share.dialog.callbacks.ShareBeanCallback
import share.dialog.callbacks.ShareCacheListener
import share.dialog.callbacks.ShareDismissListener
import share.dialog.callbacks.ShareTemplateLoader
import share.dialog.callbacks.ToolCallback

class ShareDialog constructor(
    owner: ViewComponent,
    val title: String,
    val cancelText: String,
    val topic: MTopic,
    val category: String,
    val platformList: List<ShareBean>,
    val operatingList: List<ToolBean>,
    val shareLongMode: ShareLongMode,
    val shareEntity: ShareEntity,
    val shareTpl: MConfig.Template,
    val operateItemClickListener: ((tag: String, dialog: ShareDialog) -> Unit)?
) : LocalDialogBase(owner) {

    @Transient
    @AutoWired
    var chatAPI: ChatAPI = getApi(ChatAPI::class.java)


    /**
     * Sends click events and server share counts, while sensor events go through ShareTrack's own
     * statisticsAPI.
     */
    @Transient
    @AutoWired
    var statisticsAPI: StatisticsAPI = StatisticsService
    @Transient
    @AutoWired
    var mediaKitAPI: MediaKitAPI = MediaKitService

    @Transient
    @AutoWired
    var mediaAPI: MediaAPI = MediaKitService

    /**
     * Supplies the download_url fallback for copied links and share content, and the watermark
     * decision for saved videos.
     */
    @Transient
    @AutoWired
    var configAPI: ConfigAPI = ConfigService

    /**
     * Both lambdas are lateinit and are assigned only in onSetupView, so reading either one before
     * the view is set up throws UninitializedPropertyAccessException.
     */
    lateinit var shareItemClickListener: (item: ShareBean, position: Int) -> Unit
    lateinit var toolItemClickListener: (item: ToolBean, position: Int) -> Unit

    val shareAdapter = ShareAdapter(owner)
    val toolAdapter = ToolAdapter(owner)

    /**
     * This is shown only while a Save download runs, and each save sets a new ShareTemplateLoader
     * as its listener.
     */
    val progressDialog = DefaultProgressDialog.create(owner)

    /**
     * Content text that fillShareDefaults last wrote itself. It stays null until the first fill,
     * and it lets later calls tell a default apart from content the caller supplied.
     */
    private var filledContent: String? = null

    init {
        // The dim amount and full-screen flag are handed to the base dialog before any view
        // exists.
        super.setDim(0.7f)
        super.setFullscreen(true)
    }

    override fun bindLayout(): Int {
        return R.layout.dialog_share_wrapper
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)

        val binding = DialogShareWrapperBinding.bind(contentView)
        binding.tvTitle.text = title
        // An empty title hides the view rather than leaving a blank gap.
        binding.tvTitle.visibility = if (title.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvCancel.text = cancelText
        binding.tvCancel.setOnClickListener(ShareDismissListener(this))

        binding.rvSharePlatform.adapter =
            shareAdapter.apply {
                replaceAll(platformList)
                itemClickListeners.add(ShareBeanCallback(this@ShareDialog) as app.recycler.adapter.ItemClickListener<ShareBean>)
            }

        binding.rvShareOperating.adapter =
            toolAdapter.apply {
                replaceAll(operatingList)
                itemClickListeners.add(ToolCallback(this@ShareDialog) as app.recycler.adapter.ItemClickListener<ToolBean>)
            }

        shareItemClickListener = { item, _ ->
            if (shareLongMode.disableShare) {
                showToast(shareLongMode.disableShareHint)

            } else {
                // A new callback is made on every tap and bound to the tapped bean, so result
                // tracking reports that bean's platform.
                val callback = ShareCallback(this@ShareDialog, item, component)

                // Each listed platform first fills shareEntity defaults from its own template text
                // and then shares. Platforms outside these seven share nothing but still reach the
                // tracking below.
                when (item.platform) {
                    Platform.WechatCircle -> {
                        fillShareDefaults(shareTpl.weixin_timeline)
                        ShareHelper.share(component, Platform.WechatCircle, shareEntity, callback)
                    }

                    Platform.Facebook -> {
                        fillShareDefaults(shareTpl.facebook)
                        ShareHelper.share(component, Platform.Facebook, shareEntity, callback)
                    }

                    Platform.QQ -> {
                        fillShareDefaults(shareTpl.qq)
                        ShareHelper.share(component, Platform.QQ, shareEntity, callback)
                    }

                    Platform.Sina -> {
                        fillShareDefaults(shareTpl.weibo)
                        ShareHelper.share(component, Platform.Sina, shareEntity, callback)
                    }

                    Platform.WhatsApp -> {
                        fillShareDefaults(shareTpl.whatsapp)
                        ShareHelper.share(component, Platform.WhatsApp, shareEntity, callback)
                    }

                    Platform.Wechat -> {
                        fillShareDefaults(shareTpl.weixin)
                        ShareHelper.share(component, Platform.Wechat, shareEntity, callback)
                    }

                    Platform.QZone -> {
                        fillShareDefaults(shareTpl.qzone)
                        ShareHelper.share(component, Platform.QZone, shareEntity, callback)
                    }
                    else -> {
                    }
                }

                // The event properties start from the dialog's category and topic, and share_type
                // adds the platform's tracking name.
                val refer = ContentEventHelper.buildTemplateMap(category, topic, -1)

                refer.put("share_type", ShareTrack.getPlatformName(item.platform))

                // The VideoShare event type is enabled again on every tap, before its properties
                // are attached and posted.
                EventCollector.enable(true, SensorEntity.VideoShare::class.java)
                val entity = EventCollector.attachProperties(SensorEntity.VideoShare::class.java, refer)
                ShareTrack.statisticsAPI.postSensorData(entity)
            }
        }

        toolItemClickListener = { item, _ ->

            when (item.tool) {

                Tool.Copy -> {
                    if (shareLongMode.disableShare) {
                        showToast(shareLongMode.disableShareHint)
                    } else {
                        statisticsAPI.postEvent("click_share_copy_url", "分享复制链接")

                        // This branch builds its map from topic.category, while the share path
                        // uses the dialog's category.
                        val refer = ContentEventHelper.buildTemplateMap(topic.category, topic, -1)

                        refer.put(
                            "share_type",
                            ShareTrack.getPlatformName(Platform.Copy)
                        )

                        EventCollector.enable(true, SensorEntity.VideoShare::class.java)
                        val entity = EventCollector.attachProperties(SensorEntity.VideoShare::class.java, refer)
                        ShareTrack.statisticsAPI.postSensorData(entity)

                        // The same map is reused with is_success added, so the VideoShare event
                        // posted above goes out without that key.
                        refer.put("is_success", true)

                        EventCollector.enable(true, SensorEntity.VideoShareResult::class.java)
                        val resultEntity = EventCollector.attachProperties(SensorEntity.VideoShareResult::class.java, refer)
                        ShareTrack.statisticsAPI.postSensorData(resultEntity)

                        postShareStatistics()

                        // A topic prefers the template's copy link and any other item prefers its
                        // share URL. A blank result falls back to shareUrl and then to the
                        // configured download_url. For example, a topic with a blank shareTpl.copy
                        // and a blank shareUrl copies download_url.
                        var url = if (topic.isTopic()) shareTpl.copy else topic.shareUrl

                        if (url.isBlank()) {
                            url = topic.shareUrl
                        }

                        if (url.isBlank()) {
                            url = configAPI.config.download_url
                        }

                        KeyboardUtils.copyText(
                            component.appContext.applicationContext,
                            url
                        )
                        showToast(R.string.copy_success)

                        // The owner hears "copy" only after the text is copied and the toast is
                        // shown.
                        operateItemClickListener?.invoke("copy", this@ShareDialog)
                    }
                }

                Tool.Save -> {
                    // Saving is allowed for topics, or for short videos whose allowDownload is
                    // exactly true. A null shortVideo or a null flag counts as not allowed.
                    if (topic.isTopic() || topic.shortVideo?.allowDownload == true) {
                        (component as? ConditionCheck)?.let { checker ->
                            AppUtils.checkPermissions(checker, {
                                // This runs only after the storage-write permission check passes.
                                // If the component is not a ConditionCheck, the whole save is
                                // skipped without any message.
                                val hasWatermark = configAPI.isAddTopicWatermark(shareLongMode.watermark)
                                progressDialog.setCommonListener(ShareTemplateLoader(this))
                                progressDialog.setMessage(component.getAppString(R.string.downloading))

                                // The video is cached under the hashed download url
                                if (component != null && component.appContext.externalCacheDir != null) {
                                    // Without an external cache dir, the progress dialog never
                                    // shows and no download starts.
                                    progressDialog.show()
                                    // Because the file name comes from the URL, a repeat save of
                                    // the same URL overwrites its earlier cached file.
                                    // ShareCacheListener receives the "saveVideo" tag and the
                                    // watermark flag computed above.
                                    DownloadManager.create(context)
                                        .enqueueWithOverwrite(
                                            component.appContext.externalCacheDir!!.absolutePath,
                                            HashUtils.digest(shareLongMode.downLoadUrl, true).toString() + ".mp4",
                                            ShareCacheListener(this, "saveVideo", hasWatermark),
                                            shareLongMode.downLoadUrl,
                                            true
                                        )
                                }
                            }, LocalPermissionManager.Permission.StorageWrite)
                        }
                    } else {
                        // This refusal toast is shown for items that are neither topics nor
                        // downloadable short videos.
                        showToast("该用户不允许其他人下载TA的图片/视频")
                    }
                }
                // The remaining tools do no work here. Each forwards a fixed lowercase tag and
                // this dialog to operateItemClickListener, and nothing happens when that listener
                // is null.
                Tool.ClearCache -> {
                    operateItemClickListener?.invoke("clearCache", this@ShareDialog)
                }
                Tool.SaveDrafts -> {
                    operateItemClickListener?.invoke("saveDraft", this@ShareDialog)
                }
                Tool.Edit -> {
                    operateItemClickListener?.invoke("edit", this@ShareDialog)
                }
                Tool.Delete -> {
                    operateItemClickListener?.invoke("delete", this@ShareDialog)
                }
                Tool.Authority -> {
                    operateItemClickListener?.invoke("authority", this@ShareDialog)
                }
                Tool.InTime -> {
                    operateItemClickListener?.invoke("intime", this@ShareDialog)
                }
                Tool.DisLike -> {
                    operateItemClickListener?.invoke("dislike", this@ShareDialog)
                }
                Tool.Report -> {
                    operateItemClickListener?.invoke("report", this@ShareDialog)
                }
            }
        }
    }

    // Fills an empty share title and content with defaults
    fun fillShareDefaults(content: String) {
        // Only an exactly empty title is replaced, so a title of spaces is kept. The default text
        // names the topic's user through share_from.
        if (shareEntity.title == "") {
            shareEntity.title = component.getAppString(R.string.share_from, topic.userId.name)
        }

        // Content counts as defaulted when it is empty or still equals what an earlier call filled
        // in. For example, a first tap with empty content writes platform A's text and stores it.
        // A second tap finds the content equal to filledContent and swaps in platform B's text.
        val defaulted = shareEntity.content.isNullOrEmpty() || shareEntity.content == filledContent
        if (defaulted) {
            shareEntity.content = content
        }

        // An empty template leaves the content empty, so the configured download_url is used
        // instead.
        if (shareEntity.content.isNullOrEmpty()) {
            shareEntity.content = configAPI.config.download_url
        }

        // The final text, download_url included, is remembered only when this call chose it, so
        // caller-set content is never recorded.
        if (defaulted) {
            filledContent = shareEntity.content
        }
    }

    /**
     * Sends an immediate server count keyed by topicId for topics and by id for short videos, and
     * sends nothing for other kinds. It is called by the Copy tool and by ShareCallback.onStart.
     */
    fun postShareStatistics() {
        if (topic.isTopic()) {
            statisticsAPI.postServerImmediate(component.appContext, "topic_share", topic.topicId)
        } else if (topic.isShortVideo()) {
            statisticsAPI.postServerImmediate(component.appContext, "timeline_share", topic.id)
        }
    }
}
