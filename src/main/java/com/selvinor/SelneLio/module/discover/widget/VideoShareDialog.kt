/*
 * A full-screen bottom sheet of share targets and tool actions for one MSquareVideo. The caller
 * fills two lists with integer type codes through loadSharePlatformItems and loadToolItems. Both
 * lists report clicks back to onShareTypeSelected, which dispatches on the same codes. Those codes
 * are distinct powers of two, from 1 to 16384. Each action does one of three things: it hands the
 * video to a share helper, it starts another screen, or it calls a timeline endpoint through
 * httpClient. The callback objects for those requests receive this dialog. Collecting and
 * uncollecting rewrite the matching tool entry in place, so the sheet keeps showing the current
 * state.
 */
package com.selvinor.SelneLio.module.discover.widget

import android.content.Intent
import android.view.View

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.Group

import butterknife.BindView

import com.prilanor.android.app.LocalPermissionManager
import com.prilanor.android.app.common.dialog.DefaultProgressDialog
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.LoginAPI
import com.prilanor.android.module.api.MediaKitAPI
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.prilanor.android.module.widget.CommonAlertDialog
import com.prilanor.android.system.Platform
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.common.entity.BaseEntity
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.module.discover.ui.ShareToGroupChatActivity
import com.selvinor.SelneLio.module.report.ReportEntity
import com.selvinor.SelneLio.module.report.ReportScene
import com.selvinor.SelneLio.module.report.ReportType
import com.selvinor.SelneLio.module.report.ui.ReportModule
import com.selvinor.SelneLio.track.VideoOperateType

import selnelio.medialib.module.publish.VideoVisibilitySettingDialog

import app.base.dialog.action.DialogDismissPolicy as ConfirmDialogListener
import app.dialog.BaseDialog
import lib.base.core.frame.common.dialog.ShowProgressTask
import com.prilanor.android.common.util.AppMarketUtils
import com.prilanor.android.utils.KeyboardUtil
import app.download.DownloadManager
import app.agreement.http.LegacyHttpClient as TimelineClient
import com.prilanor.android.downloader.download.CacheState
import app.album.matte.ShareHelper as SocialShare
import app.util.AppUtils
import com.prilanor.android.common.share.ShareHelper as ShareManager
import com.selvinor.SelneLio.module.discover.helper.CommentFormatter
import lib.app.main.module.discover.widget.DeleteVideoCallback
import lib.app.main.module.discover.widget.DownloadCallback
import lib.app.main.module.discover.widget.SaveVideoCallback
import lib.app.main.module.discover.widget.ShareListener
import lib.app.main.module.discover.widget.VisibleTypeCallback
import platform.feature.main.track.ModuleNameResolver
import com.selvinor.SelneLio.track.ReportEventHelper
import com.selvinor.SelneLio.track.ContentEventHelper as SensorTracker
import com.prilanor.android.module.ad.ThirdAdPageName
import com.selvinor.SelneLio.track.VideoShareTracker as ShareHelper

/**
 * platformClickListener receives the chosen Platform just before a share helper runs for codes 1,
 * 2, 4 and 8. It receives Platform.Copy after a link has been copied.
 */
class VideoShareDialog(component: ViewComponent, val video: MSquareVideo, val callback: ShareCallback, val platformClickListener: (Platform) -> Unit) : LocalDialogBase(component), VideoShareAdapter.ShareTypeListener {

    /**
     * Consulted only for code 1. Returning true skips both the listener and the mini-program
     * share, but the sheet still dismisses.
     */
    interface ShareInterceptor {
        fun intercept(type: Int): Boolean
    }

    interface ShareCallback {
        fun onShared(platform: Platform, result: String?)
        fun onPlatformClick(platform: Platform)
    }

    /**
     * Built on the first timeline request. Each endpoint comes from generateAPIUrl with a path
     * such as "timeline/<id>/collect".
     */
    private val httpClient by lazy {
        TimelineClient(component)
    }

    var resultListener: ResultListener? = null

    /**
     * Used only by the save-to-album flow. SaveVideoCallback is attached as its listener, and the
     * dialog stays visible while the download runs.
     */
    val progressDialog by lazy {
        DefaultProgressDialog.create(component)
    }

    @BindView(5051)
    lateinit var groupShare: Group

    @BindView(6180)
    lateinit var rvSharePlatform: RecyclerViewWrapper

    @BindView(6181)
    lateinit var rvTools: RecyclerViewWrapper

    /**
     * Both adapters take this dialog as their ShareTypeListener, so platform items and tool items
     * go through one dispatch.
     */
    private val sharePlatformAdapter by lazy {
        VideoShareAdapter(component, this)
    }

    /**
     * setCollected rewrites entries of this adapter only, so collect codes must be loaded through
     * loadToolItems to flip in place.
     */
    private val toolsAdapter by lazy {
        VideoShareAdapter(component, this)
    }

    @AutoWired
    @Transient
    lateinit var configAPI: ConfigAPI

    @AutoWired
    @Transient
    lateinit var accountAPI: AccountAPI

    @AutoWired
    @Transient
    lateinit var mediaKitAPI: MediaKitAPI

    @AutoWired
    @Transient
    lateinit var loginAPI: LoginAPI

    var interceptor: ShareInterceptor? = null

    /**
     * Every lateinit service is assigned here from Componentization, so accountAPI, loginAPI and
     * configAPI are set before any click handler reads them. Reading an unset lateinit property
     * throws.
     */
    init {
        setFullscreen(true)
        setDim(0.7f)

        Componentization.get<ConfigAPI>(ConfigAPI::class.java).apply {
            configAPI = this
        }
        Componentization.get<AccountAPI>(AccountAPI::class.java).apply {
            accountAPI = this
        }
        Componentization.get<MediaKitAPI>(MediaKitAPI::class.java).apply {
            mediaKitAPI = this
        }
        Componentization.get<LoginAPI>(LoginAPI::class.java).apply {
            loginAPI = this
        }
    }

    override fun bindLayout(): Int {
        return R.layout.dialog_square_share
    }

    /**
     * Adapters are attached once the bound views exist. For a private video the groupShare Group
     * is set to GONE.
     */
    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        rvSharePlatform.setAdapter(sharePlatformAdapter)
        rvTools.setAdapter(toolsAdapter)
        if (video.isPrivateVideo()) groupShare.visibility = View.GONE
    }

    /**
     * Codes arrive from either adapter. The install checks return early without dismissing, so the
     * sheet stays open and shows a toast. Codes that match no branch do nothing.
     */
    override fun onShareTypeSelected(type: Int) {
        when (type) {
            // WeChat friends
            1 -> {
                if (!AppMarketUtils.isInstalled(context, Platform.Wechat.getPackageName())) {
                    showToast("尚未安装微信")
                    return
                }

                val shareInterceptor = interceptor
                // A null interceptor counts as not intercepting.
                if (shareInterceptor == null || !shareInterceptor.intercept(1)) {
                    platformClickListener.invoke(Platform.Wechat)
                    SocialShare.shareToWeChatProgram(component, video.wxLiteShare, ShareListener(this@VideoShareDialog, Platform.Wechat, mComponent, true))
                }

                // Runs whether or not the interceptor took the click.
                dismiss()
            }
            // WeChat moments
            2 -> {
                if (!AppMarketUtils.isInstalled(context, Platform.WechatCircle.getPackageName())) {
                    showToast("尚未安装微信")
                    return
                }

                shareToPlatform(Platform.WechatCircle)
            }
            // QQ friends
            4 -> {
                if (!AppMarketUtils.isInstalled(context, Platform.QQ.getPackageName())) {
                    showToast("尚未安装QQ")
                    return
                }

                shareToPlatform(Platform.QQ)
            }
            // QQ zone
            8 -> {
                if (!AppMarketUtils.isInstalled(context, Platform.QZone.getPackageName())) {
                    showToast("尚未安装QQ")
                    return
                }

                shareToPlatform(Platform.QZone)
            }
            // save to album
            16 -> {
                // The sheet closes first. The save itself runs in the Runnable handed to
                // AppUtils.checkPermissions with the storage-write permission.
                dismiss()
                AppUtils.checkPermissions(component, Runnable {
                    // Read only once permission is granted. A config value of 1 means a watermark
                    // is needed, and any other value means it is not. The flag goes to
                    // DownloadCallback.
                    val isWaterMarkNeeded = configAPI.config.communit_output_watermark == 1
                    progressDialog.dismiss()

                    val downloadUrl = video.downloadVideoUrl
                    // A null or empty URL shows a toast and stops, and no download starts.
                    if (downloadUrl.isNullOrEmpty()) {
                        showToast("视频链接为空，保存失败")
                    } else {
                        progressDialog.setCommonListener(SaveVideoCallback(this@VideoShareDialog, downloadUrl))

                        progressDialog.post(ShowProgressTask(progressDialog, "视频保存中"))
                        progressDialog.show()

                        val viewComponent = mComponent
                        if (viewComponent != null) {
                            if (viewComponent.appContext.externalCacheDir != null) {
                                // Saves into the external cache dir, overwriting any existing
                                // file. The name is CacheState.uri2file of the URL with everything
                                // after its last '.' replaced by mp4. For example, "abc.mov"
                                // becomes "abc.mp4", and "abc" with no dot becomes "abc.mp4".
                                DownloadManager(context, null)
                                        .enqueueWithOverwrite(mComponent.appContext.externalCacheDir.absolutePath,
                                                CacheState.uri2file(downloadUrl).substringBeforeLast('.') + ".mp4",
                                                DownloadCallback(this@VideoShareDialog, isWaterMarkNeeded), downloadUrl, false)
                            } else {
                                // Without an external cache dir the progress dialog just closes,
                                // and no message is shown.
                                progressDialog.dismiss()
                            }
                        } else {
                            progressDialog.dismiss()
                        }
                    }
                }, LocalPermissionManager.Permission.StorageWrite)
            }
            // copy link
            1024 -> {
                // The link is copied before the sheet closes, and Platform.Copy is reported last.
                KeyboardUtil.copyText(component.appContext.applicationContext, video.h5Share.url)

                dismiss()
                showToast(R.string.mine_toast_copygroup)

                platformClickListener.invoke(Platform.Copy)
            }
            // share to group chat
            2048 -> {
                // Tracked before the login check, so a logged-out tap is still recorded.
                ShareHelper.trackShare(video, "群聊")

                // A logged-out user is sent to login, and the sheet stays open.
                if (!accountAPI.isLogin) {
                    loginAPI.login(component, null, null, null)
                    return
                }

                component.apply {
                    // The whole video goes to ShareToGroupChatActivity as the "entity" extra.
                    dispatchActivity<java.io.Serializable>(Intent(theActivity, ShareToGroupChatActivity::class.java).apply {
                        putExtra("entity", video)
                    }, null)
                }

                dismiss()
            }
            // not interested
            64 -> {
                showToast("以后将减少该类视频推荐")
                dismiss()
                // Reported after the sheet has closed.
                ModuleNameResolver.reportOperate(video, VideoOperateType.UNCONCERN)
            }
            // report
            32 -> {
                // Unlike collect, both branches reach the dismiss() call below, so the sheet
                // closes even when login is shown instead.
                if (!accountAPI.isLogin) {
                    loginAPI.login(component, null, null, null)
                } else {
                    val entity = ReportEntity(ReportType.VIDEO, ReportScene.VIDEO_DETAIL, video.id)
                    val reportIntent = Intent(mComponent!!.theActivity, ReportModule::class.java)
                            .apply {
                                putExtra("entity", entity)
                            }

                    // The scene is fixed to VIDEO_DETAIL above, so only the branch for its ordinal
                    // runs. Ordinal 4, or any ordinal above 5, tracks nothing.
                    when (entity.scene.ordinal) {
                        0 -> {
                            ReportEventHelper.trackReportOpen(mComponent!!, true)
                        }
                        1 -> {
                            ReportEventHelper.trackReportEnter(mComponent!!, true)
                        }
                        2 -> {
                            ReportEventHelper.trackReportShow(mComponent!!, true)
                        }
                        3 -> {
                            ReportEventHelper.trackReportStart(mComponent!!, true)
                        }
                        5 -> {
                            ReportEventHelper.trackReportComment(mComponent!!, true)
                        }
                        else -> {}
                    }

                    val tags = video.tags
                    // An empty tag list gets the question-video tag only when isQuestionVideo is
                    // true. add changes the list that the tags getter returned.
                    if (tags.isEmpty() && video.isQuestionVideo) {
                        tags.add("问答视频")
                    }
                    val subjectTags = video.subjectTags
                    val id = video.id
                    val brief = video.brief
                    val uid = video.userId
                    val name = video.userName
                    // These properties are attached to VideoInformer before the report screen
                    // starts.
                    EventCollector.attachProperties(SensorEntity.VideoInformer::class.java, mapOf(
                        "video_id" to id,
                        "video_name" to brief,
                        "video_tag" to tags,
                        "video_topic" to subjectTags,
                        "author_id" to uid,
                        "author_name" to name
                    ))
                    Navigation.startActivityByIntent<java.io.Serializable>(mComponent, reportIntent, null)
                }
                dismiss()
            }
            // delete
            128 -> {
                // The confirm alert outlives this sheet, which closes right after showing it.
                val alert = CommonAlertDialog.createFull(mComponent, "确定删除吗？", "", "确定", "取消")
                alert.listener = object : ConfirmDialogListener() {
                    override fun onConfirm(base: BaseDialog) {
                        base.dismiss()
                        mComponent.showLoading("")
                        // The delete request is sent only on confirm and only with a non-empty id.
                        // DeleteVideoCallback receives this dialog to handle the response.
                        if (!video.id.isNullOrEmpty())
                            httpClient.engine.delete(httpClient.generateAPIUrl("timeline/" + video.id), null, DeleteVideoCallback(this@VideoShareDialog))
                    }
                }

                alert.show()

                dismiss()
            }
            // visibility setting
            8192 -> {
                VideoVisibilitySettingDialog(component, video.visibleType, ValueCallback<String> {
                    // A request is sent only when the picked value differs from video.visibleType
                    // and the id is non-empty. VisibleTypeCallback receives the new value.
                    if (!video.id.isNullOrEmpty() && video.visibleType != it) {
                        httpClient.engine.put(httpClient.generateAPIUrl("timeline/" + video.id + "/visible"),
                                hashMapOf("visibleType" to it), VisibleTypeCallback(this@VideoShareDialog, it))
                    }
                }).show()
                dismiss()
            }
            // collect
            256 -> {
                // A logged-out user is sent to login, and nothing is posted.
                if (!accountAPI.isLogin) {
                    loginAPI.login(component, null, null, null)
                    return
                }

                setCollected(true)
            }
            // cancel collection
            512 -> {
                if (!accountAPI.isLogin) {
                    loginAPI.login(component, null, null, null)
                    return
                }

                setCollected(false)
            }
            // download not allowed
            4096 -> {
                // Disabled items only show a toast, and the sheet stays open.
                showToast("互动视频不支持下载，可以分享到微信噢")
            }
            // visibility setting not allowed
            16384 -> {
                showToast("作业不支持修改可见范围")
            }
        }
    }

    /**
     * Sends a POST to collect or a DELETE to uncollect. On success the entry with the opposite
     * code flips: 256 becomes 512, or 512 becomes 256, along with its label and icon, and
     * video.collected follows. If no such entry is loaded, video.collected is left unchanged.
     */
    fun setCollected(isCollect: Boolean) {
        if (isCollect) {
            httpClient.engine.post(httpClient.generateAPIUrl("timeline/" + video.id + "/collect"), null, object : HttpClientBase.VoidCallback() {
                override fun onSuccess() {
                    showToast("收藏成功")

                    // Each item is cast without a check; loadToolItems adds only CommonShareEntity
                    // items.
                    toolsAdapter.getItems(false).forEach {
                        val entity = it as CommonShareEntity
                        if (entity.type == 256) {
                            entity.type = 512
                            entity.name = "已收藏"
                            entity.icon = R.drawable.ic_video_share_dialog_favorite

                            video.collected = true
                        }
                    }

                    dismiss()

                    // Refreshed after dismissing, so the new label appears the next time this
                    // sheet is shown.
                    toolsAdapter.notifyDataSetChanged()
                }
            })
        } else {
            httpClient.engine.delete(httpClient.generateAPIUrl("timeline/" + video.id + "/collect"), null, object : HttpClientBase.VoidCallback() {
                override fun onSuccess() {
                    showToast("取消收藏成功")

                    toolsAdapter.getItems(false).forEach {
                        val entity = it as CommonShareEntity
                        if (entity.type == 512) {
                            entity.type = 256
                            entity.name = "收藏"
                            entity.icon = R.drawable.ic_video_share_dialog_un_favorite

                            video.collected = false
                        }
                    }

                    dismiss()

                    toolsAdapter.notifyDataSetChanged()
                }
            })
        }

        // The tracking event is built and posted right away, without waiting for the response, so
        // it records the tap whatever the outcome. collection_type marks which direction was
        // attempted.
        val collectParams = SensorTracker.buildVideoParams(video, -1, ThirdAdPageName.SQUARE_VIDEO)
        collectParams["collection_type"] = if (isCollect) "收藏" else "取消收藏"
        EventCollector.enable(true, SensorEntity.VideoCollection::class.java)
        SensorTracker.statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.VideoCollection::class.java, collectParams))
    }

    /**
     * Items follow argument order, and codes outside 1, 2, 4, 8 and 2048 are dropped. For example,
     * loadSharePlatformItems(1, 16, 2) yields two items, because 16 is a tool code. Repeated codes
     * give repeated items, and the new list replaces the old one.
     */
    fun loadSharePlatformItems(vararg types: Int) {
        val list = mutableListOf<CommonShareEntity>()

        types.forEach { type ->
            val entity = when (type) {
                1 -> {
                    CommonShareEntity("微信好友", R.mipmap.wechat_share_normal, type)
                }
                2 -> {
                    CommonShareEntity("朋友圈", R.mipmap.wechat_circle_share_normal, type)
                }
                4 -> {
                    CommonShareEntity("QQ好友", R.mipmap.qq_share_normal, type)
                }
                8 -> {
                    CommonShareEntity("QQ空间", R.mipmap.qzone_share_normal, type)
                }
                2048 -> {
                    CommonShareEntity("群聊", R.mipmap.group_chat_share_normal, type)
                }
                else -> null
            }
            if (entity != null) list.add(entity)
        }

        sharePlatformAdapter.addItemsClear(list)
    }

    /**
     * Follows the same rules as loadSharePlatformItems for tool codes. Codes 8192 and 16384 share
     * a label but differ in icon and action: 8192 opens the visibility picker, while 16384 only
     * shows a toast.
     */
    fun loadToolItems(vararg types: Int) {
        val list = mutableListOf<CommonShareEntity>()

        types.forEach { type ->
            val entity = when (type) {
                1024 -> {
                    CommonShareEntity("复制链接", R.drawable.ic_video_share_dialog_copy_link, type)
                }
                512 -> {
                    CommonShareEntity("已收藏", R.drawable.ic_video_share_dialog_favorite, type)
                }
                256 -> {
                    CommonShareEntity("收藏", R.drawable.ic_video_share_dialog_un_favorite, type)
                }
                128 -> {
                    CommonShareEntity("删除", R.drawable.ic_video_share_dialog_delete, type)
                }
                64 -> {
                    CommonShareEntity("不感兴趣", R.drawable.ic_video_share_dialog_unlike, type)
                }
                32 -> {
                    CommonShareEntity("举报", R.drawable.ic_video_share_dialog_report, type)
                }
                8192 -> {
                    CommonShareEntity("权限设置", R.drawable.ic_video_share_dialog_permission, type)
                }
                16 -> {
                    CommonShareEntity("保存至相册", R.drawable.ic_video_share_dialog_dowload, type)
                }
                4096 -> {
                    CommonShareEntity("不可下载", R.drawable.ic_video_share_dialog_disable_dowload, type)
                }
                16384 -> {
                    CommonShareEntity("权限设置", R.drawable.ic_video_share_dialog_permission_disable, type)
                }
                else -> null

            }
            if (entity != null) list.add(entity)
        }

        toolsAdapter.addItemsClear(list)
    }

    /**
     * Dismisses first, reports the platform, then shares video.h5Share. ShareListener receives
     * this dialog and the platform to handle the outcome.
     */
    private fun shareToPlatform(platform: Platform) {
        dismiss()

        platformClickListener.invoke(platform)

        ShareManager.share(mComponent, platform, video.h5Share, ShareListener(this, platform, mComponent, true))
    }

    interface ResultListener {
        fun onResult(result: String)
    }

    /**
     * The fields are mutable because setCollected rewrites type, name and icon on an existing
     * item. type holds the same code that onShareTypeSelected dispatches on.
     */
    class CommonShareEntity(@JvmField var name: String, @field:DrawableRes @JvmField var icon: Int, @JvmField var type: Int) : BaseEntity

}
