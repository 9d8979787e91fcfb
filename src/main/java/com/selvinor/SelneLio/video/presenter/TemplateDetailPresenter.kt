/*
 * Drives a template detail screen: it loads the template list, refreshes the current template's
 * detail, and turns a make request into a chain of checks (app version, VIP status, coin balance,
 * paid orders, reward ads) that ends in fetching resources, downloading a zip and preparing a
 * theme. Network work runs inside view.component.catchError blocks, and their action branch
 * reports failures back to the view. Download tasks are composed into a Cancelable.Flow that
 * exists only between onBind and onUnbind. setVideoOpenType must run before anything touches
 * templateModel, because that lazy model is built from openType. The isChecking flag stops a
 * second download request while a check is still running.
 */
package com.selvinor.SelneLio.video.presenter

import android.content.Intent
import app.ui.helper.update.UpdateDialogHelper
import app.template.detail.FavoriteCallback
import app.template.detail.TemplateDetailView
import app.template.detail.TemplateDownloadListener
import app.template.detail.TopicSaveCallback
import app.net.api.TimelineApi
import com.prilanor.android.model.community.PostsSubjectInfo
import com.selvinor.SelneLio.model.topic.TopicSimple
import app.template.detail.TopicDetailCallback as TemplateDownloadCallback
import com.selvinor.SelneLio.module.vip.helper.VipPayHelper
import com.prilanor.android.camera.http.PropHttpClient
import download.listener.TaskListener as DownloadListener2
import app.download.DownloadManager
import app.coroutine.catchError
import app.module.event.TemplateLikedEvent
import app.net.api.TopicApi as CommentApi
import app.pay.checkout.OrderResultListener as PayDialogListener
import com.prilanor.android.utils.StringUtils
import app.util.AppUtils
import app.elrinor.TemplatePaths
import template.compat.TplVersionChecker
import com.prilanor.android.app.mvp.base.AbPresenter
import com.prilanor.android.app.mvp.empty.EmptyModel
import com.prilanor.android.camera.entity.PropItemEntity
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.Cancelable
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.api.ADAPI
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.FontAPI
import com.prilanor.android.module.api.FromVipType
import com.prilanor.android.module.api.StatisticsAPI
import com.prilanor.android.module.api.TplRewardAdAPI
import com.prilanor.android.module.http.DpHttp
import com.prilanor.android.module.pay.TplPayDialog
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.constants.TplOpenType
import com.selvinor.SelneLio.model.MGoods
import com.selvinor.SelneLio.model.MOrder
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.model.Muser
import com.selvinor.SelneLio.model.postpaid.PayDialogMaterialInfo
import com.selvinor.SelneLio.model.postpaid.TplPostPaidInfo
import com.selvinor.SelneLio.module.draft.UserDraftActivity
import com.selvinor.SelneLio.module.vip.FullScreenPayDialogParams
import selnelio.medialib.media.meta.ThemeInfo
import selnelio.medialib.module.meta.TypefaceInfo
import kotlinx.coroutines.suspendCancellableCoroutine
import org.greenrobot.eventbus.EventBus
import java.io.Serializable
import app.view.common.helper.ViewLoadingUtils
import h.d.a.zip.ZipUtils

class TemplateDetailPresenter : AbPresenter<EmptyModel, TemplateDetailView>(), TemplateDetailContract.Presenter {

    /**
     * Set only by setVideoOpenType; reading it earlier throws because it is lateinit.
     * updateCurrentTemplate stores the template being shown on it.
     */
    lateinit var openType: TplOpenType

    /**
     * True from the moment requestDownload starts its checks until the checkTemplateAndDownload
     * block completes; repeated requests in between are ignored.
     */
    private var isChecking = false

    /**
     * Holds the download tasks. It is replaced on each bind and cancelled on unbind, after which
     * it is null, so new tasks are started without being tracked.
     */
    private var flow: Cancelable.Flow? = null

    @AutoWired
    @Transient
    private val adAPI: ADAPI = Componentization.get(ADAPI::class.java)

    @AutoWired
    @Transient
    private val statisticsAPI: StatisticsAPI = Componentization.get(StatisticsAPI::class.java)

    @AutoWired
    @Transient
    private val accountAPI: AccountAPI = Componentization.get(AccountAPI::class.java)

    @AutoWired
    @Transient
    private val tplRewardAdAPI: TplRewardAdAPI = Componentization.get(TplRewardAdAPI::class.java)

    @AutoWired
    @Transient
    private val fontAPI: FontAPI = Componentization.get(FontAPI::class.java)

    private val adController by lazy {
        adAPI.getController(view.component)
    }

    /**
     * Built on first use from the bound view's component and handler, so it must not be touched
     * before the view is attached.
     */
    private val templateApi by lazy {
        DpHttp.createHttp(view.component, view.component.handler, CommentApi::class.java)
    }

    /**
     * Lazy because it needs openType; the first access must come after setVideoOpenType, or the
     * lateinit read throws.
     */
    private val templateModel: TemplateModel by lazy {
        TemplateModel(view.component, openType)
    }

    override fun onBind() {
        // A fresh flow for each binding, so tasks cancelled at an earlier unbind do not affect new
        // ones.
        flow = Cancelable.Flow()
    }

    override fun onUnbind() {
        // Cancels the flow that holds the composed template and music download tasks.
        flow?.cancel()
        flow = null
    }

    fun setVideoOpenType(openType: TplOpenType) {
        this.openType = openType
        // Loads and caches the list right after storing the type; on success the view gets the
        // full list.
        view.component.catchError {
            val templates = templateModel.getTemplates()
            templateModel.cacheTemplates(templates)
            view.onTemplatesLoaded(true, templates, null)
        } action { error ->
            // Show the requested template as deleted when the list cannot be loaded
            view.onTemplatesLoaded(true, arrayListOf(MTopic().apply {
                // The placeholder carries only the requested id, so the view can still tell which
                // template was asked for.
                id = openType.id
                isDeleted = true
            }), error as? ClientError)
        }
    }

    /**
     * 下载模板之前的校验逻辑
     */
    fun checkTemplateAndDownload(template: MTopic) {
        // Branches by theme kind in this order: prop theme, VIP theme, free theme, then paid
        // (goods) theme. Each branch downloads, opens a pay or VIP dialog, or routes to drafts.
        // isChecking clears when this block finishes; for prop themes that happens once the
        // request is issued, before its callback runs.
        view.component.catchError {
            if (template.isPropTheme) {
                val dismissLoading = ViewLoadingUtils.showLoadingDelayedWithDefault(view.component)
                // For prop themes the entitlement decision waits for the prop request; the fetched
                // entity is not used further here.
                PropHttpClient(view.component).fetchProp(template.propsId, object : HttpClientBase.PojoCallback<PropItemEntity>() {
                    override fun onSuccess(pojo: PropItemEntity) {
                        val propItemEntity = pojo
                        ViewLoadingUtils.hideLoading(view.component, dismissLoading)
                        // Non-VIP users on a VIP prop theme get the VIP dialog. Otherwise a
                        // locked, coin-priced theme needs payment, unless it is an ad-reward theme
                        // ("1") whose reward ad was already watched.
                        if (!accountAPI.isVip && template.isVipTheme
                        ) {
                            VipPayHelper.Holder.INSTANCE.showVipDialog(view.component, FromVipType.TYPE_FROM_TPL_DETAIL, null, null)
                        } else if (!accountAPI.isVip && !template.isAlreadyUnlock
                            && template.coinPrice > 0 && (template.isAdReward != "1" || !tplRewardAdAPI.hasWatchedRewardAd(template))
                        ) {
                            // Example: a price of 30 coins with a balance of 20 shows the coin
                            // top-up dialog and returns from onSuccess without downloading. With a
                            // balance of 30 or more the pay dialog opens, and its result callback
                            // downloads regardless of its arguments.
                            if (template.coinPrice > accountAPI.user.account.coin) {
                                VipPayHelper.Holder.INSTANCE.showCoinDialog(view.component, template.coinPrice, FromVipType.TYPE_FROM_TPL_DETAIL, null, null)
                                return
                            }
                            val tplPayDialog = TplPayDialog(
                                view.component,
                                template,
                                PayDialogListener { _, _ -> downloadTemplate(template) }
                            )
                            tplPayDialog.show()
                        } else {
                            downloadTemplate(template)
                        }
                    }

                    override fun onError(error: ClientError?): Boolean {
                        // Hides the delayed loading indicator on failure too, then leaves error
                        // handling to the base callback.
                        ViewLoadingUtils.hideLoading(view.component, dismissLoading)
                        return super.onError(error)
                    }
                })
            } else if (template.isVipTheme) {
                // A VIP-free VIP theme downloads for everyone. Otherwise a non-VIP user sees the
                // full-screen VIP pay dialog, a payPopup event is posted, and the block ends
                // without downloading.
                if (!template.isVipFree) {
                    var isRedirect = true
                    if (!accountAPI.isVip) {
                        showPayDialog(template, true)
                        isRedirect = false
                    }
                    if (!isRedirect) {
                        statisticsAPI.postEvent("videoEdit_payPopup")
                        return@catchError
                    }
                }

                downloadTemplate(template)
            } else if (!template.isGoodsTheme) { // 免费模板直接下载
                downloadTemplate(template)
            } else {
                // 付费模板是否需要验证

                var goods = template.goods
                // When the list entry has no goods or an empty goods id, the detail request
                // supplies them; the cast fails if the detail has no MGoods.
                if (goods == null || goods.id.isEmpty()) {
                    goods = templateModel.getTemplateDetail(template.id, template.type).goods as MGoods
                }

                // A paid order opens the drafts screen with the order number; when that screen
                // returns a result, the template detail is reloaded.
                if (goods.isPaidOrder) {
                    view.component.dispatchActivity<Serializable>(Intent(view.component.appContext, UserDraftActivity::class.java).apply {
                        putExtra("orderNo", goods.orderNo)
                        putExtra("topicId", template.id)
                    }, null).then(ValueCallback<Serializable> {
                        updateCurrentTemplate(template)
                    })
                } else if (template.isVipFree) {
                    downloadTemplate(template)
                } else if (template.isAlreadyUnlock) { // 已经解锁
                    downloadTemplate(template)
                } else if (template.isTplRewardAd && tplRewardAdAPI.hasWatchedRewardAd(template)) { // 观看过视频广告
                    // If the reward-ad template has an unfinished reward-ad draft, the drafts
                    // screen opens instead of downloading again.
                    if (tplRewardAdAPI.isRewardAdDraft(template.id)) {
                        view.component.dispatchActivity<Serializable>(Intent(view.component.appContext, UserDraftActivity::class.java).apply {
                            putExtra("topicId", template.id)
                            putExtra("isUnFinishRewardAd", true)
                        }, null)
                    } else {
                        downloadTemplate(template)
                    }
                } else if (accountAPI.isVip && goods.vipPrice == 0) { // VIP会员，而且VIP价格=0
                    downloadTemplate(template)
                } else {
                    // 购币金比金币金额
                    if (goods.coinPrice > accountAPI.user.account.coin) {
                        showPayDialog(template, false)
                        statisticsAPI.postEvent("videoEdit_payPopup")
                    } else {
                        val tplPayDialog = TplPayDialog(
                            view.component, template,
                            object : PayDialogListener {
                                override fun onOrderResult(order: MOrder?, success: Boolean) {
                                    // 支付成功回调结果
                                    downloadTemplate(template)
                                }
                            })
                        tplPayDialog.show()
                    }
                }
            }
        }.job.invokeOnCompletion { isChecking = false }
    }

    fun downloadTemplate(template: MTopic, again: Boolean = false) {
        // Checked before any network work; on low storage only a toast is shown.
        if (!AppUtils.isStorageAvailable()) {
            view.component.showToast(view.component.getAppString(R.string.storagespacerunningout))
            return
        }

        view.component.catchError {
            // Suspends until the resource callback resumes the continuation, then copies the
            // fetched resources into the same template object before publishing.
            suspendCancellableCoroutine<MTopic> { continuation ->
                templateModel.httpClient.fetchTopicResources(template.id, TemplateDownloadCallback(continuation))
            }.also { newTopic -> template.updateResource(newTopic) }
            // again is passed through to enqueueWithOverwrite.
            publishDownload(template, again)
        }
    }

    private fun publishDownload(template: MTopic, again: Boolean = false) {
        // Kept as a lambda so the avatar branch can run it only after the share URL arrives. The
        // zip path comes from topicId, and both the directory and file name must be non-null or
        // the !! throws. Composing the task into flow ties it to the current binding.
        val download = {
            val listener = object : DownloadListener2 {
                override fun onEnd(state: CacheState) {
                    view.onTemplateDownloadState(state, template)
                }

                override fun onStart(state: CacheState) {
                    view.onTemplateDownloadState(state, template)
                }

                override fun onTransfer(state: CacheState) {
                    // Transfer updates whose state is 256 are not forwarded; start and end states
                    // always reach the view.
                    if (state.state == 256) {
                        return
                    }
                    view.onTemplateDownloadState(state, template)
                }
            }
            val key = TemplatePaths.getZipPath(template.topicId)
            val task = DownloadManager(view.component.appContext.applicationContext, view.component.handler)
                .enqueueWithOverwrite(StringUtils.getDirectory(key)!!, StringUtils.getFileName(key)!!, listener, template.footageUrl, again)
            flow?.compose(task)
        }

        // Avatar templates are first shown as current, then the flow waits for the share URL and
        // stores it as the user avatar before downloading.
        if (template.isNeedUploadAvatar) {
            updateCurrentTemplate(template)
            view.fetchShareUrl(ValueCallback<String> {
                template.updateUserAvatar(it)
                download()
            })
        } else {
            download()
        }
    }

    fun startDownload(template: MTopic, path: String) {
        // The order number falls back to an empty string when there are no goods. isAmend and
        // touchRetouch count as set only when equal to 1, and the last flag repeats the reward-ad
        // check used for downloads.
        val theme = ThemeInfo.createTpl(
            template.encryptType,
            template.id,
            path,
            template.imageUrl,
            template.name,
            template.brief,
            template.goods?.orderNo ?: "",
            1 == template.isAmend,
            template.isWechatVideo,
            template.isLite,
            template,
            template.touchRetouch == 1,
            template.isTplRewardAd && tplRewardAdAPI.hasWatchedRewardAd(template),
            )
        theme.isEffectFlow = template.isEffectFlow
        val fonts = template.fonts
        // Example: requesting three fonts and getting two back gives onThemeReady(false); runOnUi
        // delivers the result on the UI thread.
        if (fonts != null && fonts.isNotEmpty()) {
            val array = fonts.toTypedArray()
            fontAPI.downloadFonts(view.component.appContext, view.component.handler, array,
                ValueCallback<List<TypefaceInfo>> { result ->
                    ViewLoadingUtils.runOnUi(view.component) {
                        // The lambda handed to the view reruns this whole method with the same
                        // path, which retries the font download.
                        view.onThemeReady(result.size == array.size, theme) {
                            startDownload(template, path)
                        }
                    }
                })
        } else {
            // Without fonts the theme is always reported ready.
            view.onThemeReady(true, theme) {
                startDownload(template, path)
            }
        }
    }


    fun requestDownload(template: MTopic) {
        // The guards below run in order and each returns early: a pending check, a template whose
        // detail is not loaded yet, or a template that needs a newer app.
        if (isChecking) return

        if (!template.isDetail) {
            view.showToast("数据获取中，请稍后重试")
            return
        }

        if (!TplVersionChecker.isCompatible(template, view.component.appContext)) {
            UpdateDialogHelper.showUpdateAlert(view.component)
            return
        }

        // Set before any asynchronous path; only the completion of checkTemplateAndDownload clears
        // it.
        isChecking = true
        // Fast path that skips the account refresh when VIP status suffices and the balance covers
        // the goods price. Example: goods at 50 coins with a balance of 30 fall through to the
        // refresh, and so does a VIP theme for a non-VIP user.
        if (!template.isVipTheme || accountAPI.isVip) {
            if (!template.isGoodsTheme) {
                checkTemplateAndDownload(template)
                return
            }
            val goods = template.goods
            if (goods == null || goods.coinPrice <= accountAPI.user.account.coin) {
                checkTemplateAndDownload(template)
                return
            }
        }
        // Refresh the account before checking permissions again
        view.component.showLoading("")
        // After the refresh, the checks run on the updated account state.
        accountAPI.getAccount(view.component, ValueCallback<Muser> {
            view.component.hideLoading()
            checkTemplateAndDownload(template)
        })
    }

    fun requestTemplates() {
        // Same load as setVideoOpenType, but a failure reports false with no list, and failures
        // other than ClientError are not reported.
        view.component.catchError {
            val templates = templateModel.getTemplates()
            templateModel.cacheTemplates(templates)
            view.onTemplatesLoaded(true, templates, null)
        } action { error ->
            if (error is ClientError) {
                view.onTemplatesLoaded(false, null, error)
            }
        }
    }

    private fun showPayDialog(template: MTopic, isVipDialog: Boolean) {
        // VIP themes are priced with vipPrice and UseType.VIP, all others with coinPrice and
        // UseType.COIN; the material entry repeats that price.
        VipPayHelper.Holder.INSTANCE.showFullScreenPay(isVipDialog, view.component, FullScreenPayDialogParams(
            FromVipType.TYPE_FROM_TPL_DETAIL,
            TplPostPaidInfo(
                if (template.isVipTheme) TplPostPaidInfo.UseType.VIP else TplPostPaidInfo.UseType.COIN,
                if (template.isVipTheme) template.vipPrice else template.coinPrice,
                template
            ),
            listOf(
                PayDialogMaterialInfo(template.imageUrl, template.isVipTheme,
                    if (template.isVipTheme) template.vipPrice else template.coinPrice)
            )
        ), null, null)
    }

    fun collectionTemplate(template: MTopic) {
        view.component.catchError {
            // 收藏操作
            val favorite = !template.isCollect
            // The target state is the opposite of the current one: POST adds the favorite and
            // DELETE removes it, both on the same topic path.
            val id = template.id
            suspendCancellableCoroutine<Unit> { continuation ->
                val callback = FavoriteCallback(continuation)
                val client = templateModel.httpClient
                if (favorite) {
                    client.engine.post(client.generateAPIUrl("topic/favorite/$id"), null, callback)
                } else {
                    client.engine.delete(client.generateAPIUrl("topic/favorite/$id"), null, callback)
                }
            }
            // Flipped only after the request succeeds, so a failure leaves the local flag
            // unchanged.
            template.isCollect = !template.isCollect
            view.onCollectResult(template, true, null)
        } action { error ->
            if (error is ClientError) {
                view.onCollectResult(template, false, error)
            }
        }
    }

    fun likeTemplate(template: MTopic) {
        view.component.catchError {
            // Sends the toggled value; the local flag, count and event follow only on success.
            templateApi.like(template.id, !template.isLiked)
            template.isLiked = !template.isLiked
            // Example: 10 likes while not liked becomes liked with 11; unliking from 11 gives 10.
            template.likesCount += if (template.isLiked) 1 else -1
            // Lets other subscribers holding the same template update their like state.
            EventBus.getDefault().post(TemplateLikedEvent(template.isLiked, template))
            view.onFollowResult(template, true, null)
        } action { error ->
            if (error is ClientError) {
                view.onFollowResult(template, false, error)
            }
        }
    }

    fun updateCurrentTemplate(newTemplate: MTopic) {
        // Shows the passed template at once, then replaces it with the full detail.
        openType.currentTemplate = newTemplate
        view.onTopicRefreshed(newTemplate, true, null)
        view.component.catchError {
            val fullTemplate = templateModel.getTemplateDetail(newTemplate.id, newTemplate.type)
            fullTemplate.isDetail = true
            // A newer call may have changed the current template while this request ran; in that
            // case the stale result is dropped.
            if (openType.currentTemplate != newTemplate) {
                return@catchError
            }
            openType.currentTemplate = fullTemplate
            view.onTopicRefreshed(fullTemplate, true, null)
        } action { error ->
            if (error is ClientError && openType.currentTemplate == newTemplate) {
                // Only error code 2109 marks the template deleted; other client errors just report
                // a failed refresh, and errors for a template that is no longer current are
                // ignored.
                if (error.code == 2109) newTemplate.isDeleted = true
                view.onTopicRefreshed(newTemplate, false, null)
            }
        }
    }


    override fun applyTopic(mTopic: MTopic, str: String, runnable: Runnable?) {
        // The runnable runs right away, not when onThemeReady fires.
        startDownload(mTopic, str)
        runnable?.run()
    }

    // The names the detail screen calls.
    fun makeTemplate(template: MTopic) = requestDownload(template)

    fun like(template: MTopic) = likeTemplate(template)

    fun collect(template: MTopic) = collectionTemplate(template)

    fun loadMore() = requestTemplates()

    fun refresh(template: MTopic) = updateCurrentTemplate(template)

    fun prepareTemplate(template: MTopic, path: String, runnable: Runnable?) = applyTopic(template, path, runnable)

    /** Unzips a downloaded template into its folder; the view gets the folder or the error text. */
    fun uncompress(template: MTopic, zipPath: String) {
        // Extracts into the folder derived from the same topicId as the zip path; the save
        // callback receives this presenter and the template.
        ZipUtils.unzipAsync(zipPath, TemplatePaths.getTemplatePath(template.topicId), null, TopicSaveCallback(this, template))
    }

    /** Loads the detail of a similar template and shows it in place of the current one. */
    fun loadSimilar(simple: TopicSimple) {
        view.component.showLoading("")
        view.component.catchError {
            // The detail is requested with the parent's type; the loading indicator is hidden here
            // only on failure.
            simple.detail = templateModel.getTemplateDetail(simple.id, simple.parent.type)
            view.onSimilarTopicLoaded(simple)
        } action {
            view.component.hideLoading()
        }
    }

    fun deleteTemplate(template: MTopic, position: Int) {
        view.component.catchError {
            // The view removes the item only after the server call succeeds; an error shows its
            // message as a toast.
            templateApi.deleteTemplate(template.id)
            view.onTopicDeleted(template, position)
        } action { error ->
            view.component.showToast(error.message)
        }
    }

    /** Sets who may see a short video (the visibility dialog's choice). */
    fun setVideoAuthority(template: MTopic, visibleType: String) {
        view.component.catchError {
            // A null video id is sent as an empty string; the local visibility changes only after
            // success.
            timelineApi.putVideoVisibility(template.videoId ?: "", visibleType)
            template.shortVideo?.visibleType = visibleType
        } action { error ->
            view.component.showToast(error.message)
        }
    }

    /** Turns co-production (in-time) of a short video on or off. */
    fun updateInTime(template: MTopic) {
        val video = template.shortVideo ?: return
        view.component.catchError {
            // Subject tags are converted to PostsSubjectInfo; missing tags give an empty list.
            val subjects = ArrayList(video.subjectTags.orEmpty().map { PostsSubjectInfo(it.id, it.name) })
            // Resends the current visibility, brief and tags with the in-time flag inverted, then
            // flips the flag locally once the call succeeds.
            timelineApi.publishEdit(template.videoId ?: "", video.visibleType, !video.enableIntime, template.brief ?: "", subjects)
            video.enableIntime = !video.enableIntime
            view.onTopicRefreshed(template, true, null)
        } action { error ->
            view.component.showToast(error.message)
        }
    }

    /** Downloads a template to the drafts: the same checks and download as making it. */
    fun downloadClipTpl(template: MTopic) {
        // Hides any loading indicator before running the same checks as making the template.
        view.component.hideLoading()
        requestDownload(template)
    }

    /** Downloads the template's video for its music; the make button shows the two phases. */
    fun downloadMusic(template: MTopic) {
        view.onMusicStatusChanged(TemplateDetailContract.MusicStatus.DOWNLOAD_START, template)
        view.component.catchError {
            suspendCancellableCoroutine<String> { continuation ->
                val key = TemplatePaths.getZipPath(template.topicId + "_music")
                // The _music suffix keeps this zip apart from the template zip with the same
                // topicId.
                val task = DownloadManager(view.component.appContext.applicationContext, view.component.handler)
                    .enqueueWithOverwrite(StringUtils.getDirectory(key)!!, StringUtils.getFileName(key)!!,
                        TemplateDownloadListener(continuation, templateModel), template.downloadVideoUrl, false)
                // Tied to the flow, so unbinding cancels it; the coroutine resumes with a String
                // from the listener.
                flow?.compose(task)
            }
            // END is sent on both success and failure, so the view leaves the start phase either
            // way.
            view.onMusicStatusChanged(TemplateDetailContract.MusicStatus.DOWNLOAD_END, template)
        } action {
            view.onMusicStatusChanged(TemplateDetailContract.MusicStatus.DOWNLOAD_END, template)
        }
    }

    /**
     * Declared last but lazy, so the methods above build it on first use from the bound view.
     */
    private val timelineApi by lazy {
        DpHttp.createHttp(view.component, view.component.handler, TimelineApi::class.java)
    }
}
