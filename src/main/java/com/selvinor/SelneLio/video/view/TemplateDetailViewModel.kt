/*
 * Drives a vertically paged screen of template and video detail pages. It fills the fragment's
 * adapter, binds each page's buttons to presenter calls, and applies the presenter's results back
 * to the page on screen. Setup runs in two steps: onCreate posts the ad setup 500 ms later, and
 * onViewCreated loads the opener's templates, picks the starting page and installs the click
 * binders and page listener. Presenter callbacks such as download states, theme readiness and
 * deletions are routed through withCurrentHolder, so a result only changes the UI while its topic
 * is still the visible page. The feed ad manager, the corner ad's shared disabled flag and the
 * lazily built dialogs are the state that these paths share.
 */
package com.selvinor.SelneLio.video.view

import app.download.DownloadManager
import app.util.AppUtils
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.base.dialog.action.DialogDismissPolicy as AlertActionListener
import com.prilanor.android.app.common.dialog.DefaultProgressDialog

import app.dialog.PreferenceStore
import app.dialog.BaseDialog
import com.prilanor.android.app.navigation.startModule
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.data.Range
import com.prilanor.android.data.ReflectType
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.downloader.download.CacheState
import app.file.util.FileUtils
import app.coroutine.launchTask as launchSafely
import app.http.banner.ServiceLocator as ApiFactory
import app.http.banner.ServiceLazy
import app.net.api.AdApi as OperatorAdApi
import app.net.api.ConfigReportApi
import com.prilanor.android.httpcore.ClientError
import app.glide.target.FileResultCallback as ImageLoadListener
import com.prilanor.android.image.ImageLoader
import app.log2.Logger
import com.prilanor.android.module.api.ChatAPI
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.MediaEntryAPI
import com.prilanor.android.module.api.StatisticsAPI
import com.prilanor.android.module.personal.PersonalEvent
import com.prilanor.android.module.personal.tab.base.PersonalTab
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.prilanor.android.module.widget.CommonAlertDialog
import com.prilanor.android.module.widget.LocalVerticalViewPager
import com.prilanor.android.module.widget.refresh.DpDragRefreshViewPager
import app.view.drag.ReleaseListener as DragRefreshListener
import com.prilanor.android.view.draglib.Mode
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.ad.operator.config.OperatorAdState
import com.selvinor.SelneLio.ad.position.AdPositionHelper
import com.selvinor.SelneLio.constants.TplOpenType
import com.selvinor.SelneLio.constants.VideoOpenType
import com.selvinor.SelneLio.model.MAd
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.model.VideoMerge
import com.selvinor.SelneLio.model.topic.TopicSimple
import app.elrinor.TemplatePaths
import app.elrinor.db.DatabaseHolder
import com.selvinor.SelneLio.module.mainframe.widget.TemplatePrivacyDialog
import com.selvinor.SelneLio.module.report.ReportEntity
import com.selvinor.SelneLio.module.report.ReportScene
import com.selvinor.SelneLio.module.report.ReportType
import com.selvinor.SelneLio.module.report.ui.ReportModule
import com.selvinor.SelneLio.module.template.delegate.TplDetailDelegate
import com.selvinor.SelneLio.module.template.share.ShareDialog
import com.selvinor.SelneLio.module.user.UserEventManager

import com.selvinor.SelneLio.track.ContentEventHelper
import com.selvinor.SelneLio.track.CreateEventHelper
import com.selvinor.SelneLio.track.ReportEventHelper
import com.selvinor.SelneLio.video.VideoMergeFragment
import com.selvinor.SelneLio.video.ad.VideoMergeAdManager
import com.selvinor.SelneLio.video.adapter.holder.TemplateDetailViewHolder
import com.selvinor.SelneLio.video.presenter.TemplateDetailContract
import com.selvinor.SelneLio.video.presenter.TemplateDetailPresenter
import app.template.detail.TemplateDetailView
import app.video.detail.binder.ItemBinder
import app.template.detail2.PortraitClickAdapter
import app.template.detail2.MakeClickAdapter
import app.template.detail2.CommentClickAdapter
import com.selvinor.SelneLio.video.view.dialog.TemplateCommentDialog
import com.selvinor.SelneLio.video.view.dialog.TplUploadAvatarDialog
import common.util.ext.createAlertDialog
import common.util.ext.emitEvent
import common.util.ext.handleError
import common.util.ext.isAdDisabled
import selnelio.medialib.MediaModule
import selnelio.medialib.media.meta.ThemeInfo
import selnelio.medialib.module.publish.VideoVisibilitySettingDialog
import widget.click.JoinPoints
import java.io.File
import java.io.Serializable

/**
 * Acts as the presenter's TemplateDetailView, receiving load, download and action results, and as
 * the pager's drag-release listener, so that pulling past either end of the list either shows a
 * hint or asks for the next page.
 */
class TemplateDetailViewModel(component: VideoMergeFragment) :
        BaseViewModel<VideoMergeFragment, TemplateDetailPresenter>(component), TemplateDetailView,
        DragRefreshListener<LocalVerticalViewPager> {

    /**
     * Set to true by OperatorAdLoadListener once the corner ad's image file is ready.
     */
    private var operatorAdShown = false
    /**
     * Created only for the Home open type, and only once the delayed AdSetupRunnable has run.
     * Until then, and for every other open type, it stays null, and onTemplatesLoaded inserts no
     * feed ads.
     */
    private var adManager: VideoMergeAdManager? = null

    @Transient
    @AutoWired
    lateinit var chatAPI: ChatAPI

    @Transient
    @AutoWired
    lateinit var mediaEntryAPI: MediaEntryAPI

    @Transient
    @AutoWired
    lateinit var statisticsAPI: StatisticsAPI

    @Transient
    @AutoWired
    lateinit var commonAPI: CommonAPI

    /**
     * Gets its view, config and download helper in onViewCreated. It provides the share sheet and
     * the APIs that openTheme uses to launch the editor.
     */
    private val detailDelegate = TplDetailDelegate()
    /**
     * LazyThreadSafetyMode.NONE creates each value on first access without locking, so these three
     * lazies must only be touched from one thread.
     */
    private val glideLoader by lazy(LazyThreadSafetyMode.NONE) {
        ImageLoader.with(component)
    }
    /**
     * A single comment dialog is reused for every page; showCommentDialog retargets it to the
     * tapped topic each time.
     */
    private val commentDialog by lazy(LazyThreadSafetyMode.NONE) {
        TemplateCommentDialog(component)
    }
    /**
     * Shared by the fusion callbacks: onFusionDownloadStart shows it, onFusionDownloadProgress
     * updates it and onFusionDownloadComplete closes it.
     */
    private val progressDialog by lazy(LazyThreadSafetyMode.NONE) {
        DefaultProgressDialog.create(this)
    }

    private val logger = Logger(javaClass.simpleName, null)

    // Runs the block only when the topic is the one on screen and its holder is a template holder
    private inline fun withCurrentHolder(topic: MTopic?, block: (TemplateDetailViewHolder) -> Unit) {
        // The visible topic is compared with equals. A result that arrives after the user has
        // paged to another template fails this test and is dropped, so it cannot redraw the wrong
        // page.
        if ((component.adapter.getCurrentItem() as VideoMerge).topic == topic) {
            val holder = component.adapter.currentHolder
            if (holder is TemplateDetailViewHolder) {
                block(holder)
            }
        }
    }

    override fun onCreate() {
        // The ad setup is deferred by 500 ms, but the visible page resumes right away.
        postDelay(AdSetupRunnable(component.openType, this), 500)
        component.adapter.resumeCurrentHolder()
    }

    /**
     * A nested class with an explicit model reference, so the posted runnable keeps only what it
     * is given.
     */
    private class AdSetupRunnable(private val openType: VideoOpenType?, private val model: TemplateDetailViewModel) : Runnable {
        override fun run() {
            // Feed ads are requested only on the first setup, when no ad videos are queued yet,
            // and only for a logged-in, non-VIP user while ads are not disabled.
            if (openType is TplOpenType.Home) {
                model.adManager = VideoMergeAdManager(model.component)
                model.component.adapter.adManager = model.adManager
                model.adManager?.let {
                    if (!isAdDisabled() && it.accountApi.isLogin && !it.accountApi.isVip && it.videos.size == 0) {
                        it.loadAd()
                    }
                }
            }
            // The top-right operator ad is offered only for these four open types.
            if (openType is TplOpenType.Home
                    || openType is TplOpenType.FollowAndDaily
                    || openType is TplOpenType.Search
                    || openType is TplOpenType.SearchCombine
            ) {
                // Once an empty result or a failed request sets OperatorAdState.disabled, this
                // check skips the request for every later screen that reads the same flag.
                if (!OperatorAdState.disabled) {
                    // The container stays hidden until OperatorAdLoadListener has a usable file
                    // and decides whether to show it.
                    model.component.view!!.findViewById<View>(R.id.flOperatorAd).visibility = View.GONE
                    // handleError attaches the trailing lambda as the failure handler of the
                    // launched task. A network or parse error therefore also disables the ad.
                    handleError(model.launchSafely {
                        val result = ApiFactory.create(OperatorAdApi::class.java, model.component)
                                .getTplDetailAd("topic_detail_upper_right")
                        val ads = result.data
                        // An empty ad list is treated like a failure and disables the slot.
                        if (ads.isEmpty()) {
                            OperatorAdState.disabled = true
                            return@launchSafely
                        }
                        // Only the first ad in the list is used, both here and in the listener's
                        // click and tracking code.
                        val request = model.glideLoader.load(
                                model.component.view!!.findViewById<ImageView>(R.id.ivOperatorAd),
                                ads[0].imageUrl
                        )
                        request.fileListener = OperatorAdLoadListener(model, ads)
                        val options = request.source
                        // Only the file is fetched first. onFileReady then displays it from the
                        // local path.
                        options.downloadOnly = true
                    }) {
                        OperatorAdState.disabled = true
                    }
                }
            }
        }
    }

    /**
     * Receives the downloaded ad image, reveals the ad container, wires its open and close
     * buttons, displays the image and posts one exposure event.
     */
    private class OperatorAdLoadListener(
            private val model: TemplateDetailViewModel,
            private val ads: List<MAd>
    ) : ImageLoadListener() {
        override fun onFileReady(file: File?) {
            // A missing, non-regular or zero-length file leaves the container hidden and posts no
            // exposure.
            if (file == null || !file.isFile || file.length() == 0L) {
                return
            }
            model.operatorAdShown = true
            // If a page is showing, the corner ad appears only when that page's topic is neither
            // an internal ad nor a third-party ad. For example, landing on a third-party ad page
            // keeps it GONE. With no current item it is simply shown.
            val current = model.component.adapter.getCurrentItem()
            if (current != null) {
                val topic = (model.component.adapter.getCurrentItem() as VideoMerge).topic
                model.component.view!!.findViewById<View>(R.id.flOperatorAd).visibility =
                        if (!topic.isInternalAd && !topic.isThirdAd) View.VISIBLE else View.GONE
            } else {
                model.component.view!!.findViewById<View>(R.id.flOperatorAd).visibility = View.VISIBLE
            }
            // Tapping the image forwards the first ad's linkUrl through commonAPI.forwardUri.
            model.component.view!!.findViewById<ImageView>(R.id.ivOperatorAd).setOnClickListener {
                model.commonAPI.forwardUri<Serializable>(model.component, ads[0].linkUrl)
            }
            // Closing only hides the container for this view and leaves OperatorAdState.disabled
            // unchanged.
            model.component.view!!.findViewById<ImageView>(R.id.ivOperatorAdClose).setOnClickListener {
                model.component.view!!.findViewById<View>(R.id.flOperatorAd).visibility = View.GONE
            }
            // The image is loaded a second time, now from the local file path, which is what
            // actually puts it on screen.
            model.glideLoader.load(
                    model.component.view!!.findViewById<ImageView>(R.id.ivOperatorAd),
                    file!!.absolutePath
            ).submit()
            val params = ContentEventHelper.buildBannerMap(
                    "模板详情页右上角广告",
                    ads[0].title,
                    ads[0].linkUrl,
                    ads[0].id
            )
            // The ContentExposure event type is enabled before its properties are attached and
            // posted.
            EventCollector.enable(true, SensorEntity.ContentExposure::class.java)
            ContentEventHelper.statisticsAPI.postSensorData(
                    EventCollector.attachProperties(SensorEntity.ContentExposure::class.java, params)
            )
        }
    }

    /**
     * Makes a template, first asking for consent when the topic needs facial data and the stored
     * KEY_FACIAL preference is false or absent. A dialog result of null or false cancels the make.
     * This method does not write KEY_FACIAL, so the dialog appears again until something else
     * stores true.
     */
    fun openEditWithFacialCheck(
            holder: TemplateDetailViewHolder,
            topic: MTopic
    ) {
        if (topic.isNeedFacial() && !PreferenceStore.getValueOrDefault("KEY_FACIAL", Boolean::class.java, false)) {
            component.showDialog<Boolean>(TemplatePrivacyDialog::class.java, null)
                    .then { isAgree ->
                        if (isAgree == null || !isAgree) {
                            return@then
                        }
                        presenter.makeTemplate(topic)
                    }
        } else {
            presenter.makeTemplate(topic)
        }
    }

    fun showCommentDialog(
            holder: TemplateDetailViewHolder,
            topic: MTopic
    ) {
        // Checking both isAdded and isVisible stops a second tap from adding the same fragment
        // instance twice.
        if (!commentDialog.isAdded && !commentDialog.isVisible) {
            val dialog = commentDialog
            dialog.topic = topic
            dialog.position = holder.position
            // The reused dialog is reset before it is shown, so comments from the previously
            // opened topic are not shown again.
            dialog.resetData()
            // The dialog calls this when its comment count changes, so the page's counter is
            // redrawn.
            dialog.onCommentCountChanged = OnCommentClicked(holder)
            val fragmentManager = component.theActivity.supportFragmentManager
            // The tag is built from the topic id, for example "CommentDialog_42".
            val tag = "CommentDialog_" + dialog.topic?.id
            // Same state DialogFragment.show() sets, but committed allowing state loss
            val type = ReflectType.fromClass(DialogFragment::class.java)
            // The reflection relies on DialogFragment keeping these private field names, and
            // getField is resolved on every call.
            val dismissedField = type.getField("mDismissed")
            dismissedField.isAccessible = true
            val shownByMeField = type.getField("mShownByMe")
            shownByMeField.isAccessible = true
            dismissedField.set(dialog, false)
            shownByMeField.set(dialog, true)
            val transaction = fragmentManager.beginTransaction()
            transaction.add(dialog, tag)
            // Unlike commit, this does not throw once the activity has saved its state, but the
            // added dialog can then be lost if the activity is restored.
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * The post id is ignored. Any change simply redraws the holder's info, which includes the
     * comment count.
     */
    class OnCommentClicked(private val holder: TemplateDetailViewHolder) : (Long) -> Unit {
        override fun invoke(postId: Long) {
            holder.renderInfo()
        }
    }

    /**
     * Turns the avatar picker's result into the ValueCallback that fetchShareUrl received. A
     * cancel completes it with null. An empty URL only hides the loading indicator, and the
     * callback is not completed on that path.
     */
    class AvatarUploadCallback(private val callback: ValueCallback<String>, private val model: TemplateDetailViewModel) :
            TplUploadAvatarDialog.AvatarPickCallback {
        override fun onResult(photoUrl: String?) {
            if (!android.text.TextUtils.isEmpty(photoUrl)) {
                callback.onComplete(photoUrl)
            } else {
                model.component.hideLoading()
            }
        }

        override fun onCancel() {
            callback.onComplete(null)
        }
    }

    /**
     * The share sheet is opened inside a launched task. The action picked in it comes back to
     * ShareItemHandler together with this page's holder.
     */
    private fun onShareClicked(holder: TemplateDetailViewHolder, template: MTopic) {
        launchSafely {
            detailDelegate.showShareDialog(template, template.category, ShareItemHandler(template, this@TemplateDetailViewModel, holder))
        }
    }

    /**
     * The follow call is made with the author's id. The block passed to concern marks the author
     * as followed and plays the follow animation on this holder.
     */
    private fun onAttentionClicked(holder: TemplateDetailViewHolder, template: MTopic) {
        launchSafely {
            UserEventManager.concern(template.userId.id) {
                template.userId.concerned = true
                holder.lavAttention.playAnimation()
            }
        }
    }

    /**
     * Maps each action string chosen in the share sheet to its effect. Action strings it does not
     * list are ignored.
     */
    private class ShareItemHandler(
            private val template: MTopic,
            private val model: TemplateDetailViewModel,
            private val vh: TemplateDetailViewHolder
    ) : (String, ShareDialog) -> Unit {

        override fun invoke(action: String, dialog: ShareDialog) {
            when (action) {
                "delete" -> {
                    // Deleting is allowed only for short videos and mobile uploads. A topic gets a
                    // "not supported" toast, any other kind returns silently, and in both cases
                    // the share sheet stays open.
                    if (!template.isShortVideo && !template.isFromMobile) {
                        if (template.isTopic) {
                            model.showToastRes(R.string.tpl_detail_nonsupport_delete)
                        }
                        return
                    }
                    // The share sheet closes before the confirmation dialog appears. The deletion
                    // itself waits for DeleteConfirmListener.
                    dialog.dismiss()
                    val confirmDialog = model.component.createAlertDialog(
                            message = model.getAppString(R.string.tpl_delete_dialog_message),
                            confirmText = model.getAppString(R.string.confirm)
                    )
                    confirmDialog.listener = DeleteConfirmListener(model, template, vh)
                    confirmDialog.show()
                }
                "intime" -> model.presenter.updateInTime(template)
                "report" -> {
                    // The report launch is wrapped in a JoinPoints call tagged "checkLoggedIn" and
                    // started with proceed(true).
                    JoinPoints.create(model, null, null, {
                        val component = model.component
                        // A null videoId is reported as an empty string.
                        val entity = ReportEntity(ReportType.VIDEO, ReportScene.VIDEO, template.videoId ?: "")
                        val intent = Intent(component.theActivity, ReportModule::class.java)
                        intent.putExtra("entity", entity)
                        // The scene is fixed to ReportScene.VIDEO above, so at most one of these
                        // tracking branches runs, the one matching that constant's ordinal.
                        when (entity.scene.ordinal) {
                            0 -> ReportEventHelper.trackReportOpen(component, true)
                            1 -> ReportEventHelper.trackReportEnter(component, true)
                            2 -> ReportEventHelper.trackReportShow(component, true)
                            3 -> ReportEventHelper.trackReportStart(component, true)
                            7 -> ReportEventHelper.trackReportVisit(component, true)
                            9 -> ReportEventHelper.trackReportLaunch(component, true)
                        }
                        component.dispatchActivity<Serializable>(intent, null)
                    }, "checkLoggedIn").proceed(true)
                }
                "clearCache" -> {
                    // Clearing the cache removes both the downloadTopic row for this topic id,
                    // through a bound query argument, and the template's local folder.
                    DatabaseHolder.getInstance().legacyDb.writableDatabase
                            .execSQL("delete from downloadTopic where topic_id=?", arrayOf<Any?>(template.topicId))
                    FileUtils.deleteQuietly(TemplatePaths.getTemplatePath(template.topicId))
                    model.showToastRes(R.string.tpl_common_delete_success)
                    dialog.dismiss()
                }
                "edit" -> model.openEditWithFacialCheck(vh, template)
                "saveDraft" -> {
                    // The forced loading indicator stays up while the presenter downloads the clip
                    // template.
                    model.component.showForceLoading(model.getAppString(R.string.tpl_saving_draft))
                    model.presenter.downloadClipTpl(template)
                }
                "authority" -> {
                    // Visibility can only be changed for short videos that carry shortVideo data.
                    // The dialog starts from the current visibleType, and the choice goes to
                    // presenter.setVideoAuthority.
                    if (template.isShortVideo && template.shortVideo != null) {
                        dialog.dismiss()
                        VideoVisibilitySettingDialog(
                                model.component,
                                template.shortVideo!!.visibleType,
                                ValueCallback<String> { model.presenter.setVideoAuthority(template, it) }
                        ).show()
                    }
                }
                "dislike" -> {
                    // "dislike" only shows a toast, run through a JoinPoints call tagged
                    // "checkNetwork".
                    JoinPoints.create(model, null, null, {
                        model.showToastRes(R.string.tpl_video_dislike)
                    }, "checkNetwork").proceed(true)
                }
            }
        }
    }

    /**
     * After the user confirms, the delete request is sent with the holder's position as read at
     * that moment. The presenter reports back through onTopicDeleted.
     */
    private class DeleteConfirmListener(
            private val model: TemplateDetailViewModel,
            private val template: MTopic,
            private val holder: TemplateDetailViewHolder
    ) : AlertActionListener() {
        override fun onConfirm(dialog: BaseDialog) {
            dialog.dismiss()
            model.presenter.deleteTemplate(template, holder.position)
        }
    }

    /**
     * For open types that are not TplOpenType the method returns at once, leaving the adapter
     * empty and no click binders installed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (!isTemplateOpen()) {
            return
        }
        // The isTemplateOpen guard above ensures this cast succeeds.
        val type = component.openType as TplOpenType
        // The opener's loaded templates are the first pages; the presenter appends the next ones.
        type.templates?.let { list -> component.adapter.appendItems(list.filterNot { it.isDailyDateItem }.map { VideoMerge("topic", topic = it) }) }
        // The presenter needs the open type before the start index is computed below, which reads
        // presenter.openType.
        presenter.setVideoOpenType(type)
        val openType = component.openType
        // Home, FollowAndDaily and Filter get the options button that opens the share sheet.
        // Default and SearchCombine instead turn off the pager's drag-to-load.
        if (openType is TplOpenType.Home || openType is TplOpenType.FollowAndDaily || openType is TplOpenType.Filter) {
            component.view!!.findViewById<View>(R.id.ivOption).visibility = View.VISIBLE
            component.view!!.findViewById<ImageView>(R.id.ivOption).setOnClickListener {
                val holder = component.adapter.currentHolder
                if (holder is TemplateDetailViewHolder) {
                    onShareClicked(holder, holder.topic)
                }
            }
        } else if (openType is TplOpenType.Default || openType is TplOpenType.SearchCombine) {
            component.view!!.findViewById<DpDragRefreshViewPager>(R.id.videoViewPager).setMode(Mode.Disable)
        }
        val originView = component.view!!.findViewById<DpDragRefreshViewPager>(R.id.videoViewPager)
                .originView as LocalVerticalViewPager
        // Finds where the opener's current template sits in the list. The last equal entry wins,
        // and index 0 is kept when none matches. For example, with topics [A, B, A] and current
        // template A the pager starts on index 2.
        val topics = component.adapter.items.map { (it.value as VideoMerge).topic }
        var currentIndex = 0
        topics.forEachIndexed { index, topic ->
            if (presenter.openType!!.currentTemplate == topic) {
                currentIndex = index
            }
        }
        originView.currentItem = currentIndex
        // Each button type on a page gets its own binder. Most forward straight to the presenter,
        // while make, comment and portrait go through adapters that hold this view model.
        component.adapter.viewPool.makeBinder = MakeClickAdapter(this)
        component.adapter.viewPool.commentBinder = CommentClickAdapter(this)
        component.adapter.viewPool.shareBinder = ItemBinder { holder, topic -> onShareClicked(holder, topic) }
        component.adapter.viewPool.attentionBinder = ItemBinder { holder, topic -> onAttentionClicked(holder, topic) }
        component.adapter.viewPool.likeBinder = ItemBinder { _, topic -> presenter.like(topic) }
        component.adapter.viewPool.collectBinder = ItemBinder { _, topic -> presenter.collect(topic) }
        component.adapter.viewPool.topicSimpleBinder = ItemBinder { _, simple -> presenter.loadSimilar(simple) }
        component.adapter.viewPool.portraitBinder = PortraitClickAdapter(this)
        component.adapter.viewPool.musicBinder = ItemBinder { _, topic -> presenter.downloadMusic(topic) }
        // Every page change updates the title bar and the personal drawer for the new topic, and
        // fetches the topic's full detail (make needs it).
        component.adapter.pageListeners.add { position ->
            showTopic((component.adapter.items[position].value as VideoMerge).topic)
            // The full detail comes back through onTopicRefreshed, which redraws the page only if
            // it is still current.
            presenter.refresh((component.adapter.items[position].value as VideoMerge).topic)
        }
        detailDelegate.view = this
        // Configs are wrapped in ServiceLazy with this as owner, so the API is created only when
        // first used.
        detailDelegate.configs = ServiceLazy(ConfigReportApi::class.java, this)
        // the share sheet asks it whether the template's in-time package is downloaded
        detailDelegate.helper = DownloadManager.create(appContext)
    }

    /**
     * The top title shows the topic name, or nothing when the name is null. The drawer is synced
     * first.
     */
    fun showTopic(topic: MTopic) {
        syncPersonalDrawer(topic)
        component.view!!.findViewById<TextView>(R.id.tvTopTitle).text = topic.name ?: ""
    }

    /**
     * Pulling past the start shows a hint and ends the refresh animation. Any other mode asks the
     * presenter for the next page, which arrives in onTemplatesLoaded.
     */
    override fun onDragReleased(view: LocalVerticalViewPager, mode: Mode) {
        if (!isTemplateOpen()) {
            return
        }
        when (mode) {
            Mode.Start -> {
                showToastRes(R.string.tpl_detail_slide_to_start_hint)
                component.view!!.findViewById<DpDragRefreshViewPager>(R.id.videoViewPager).finishRefresh()
            }
            else -> presenter.loadMore()
        }
    }

    override fun onTemplatesLoaded(
            success: Boolean,
            topicList: List<MTopic>?,
            error: ClientError?
    ) {
        // A failed load is dropped without any message.
        if (!success) return
        val tplSid = (component.openType as? TplOpenType.SidList)?.sid
        // The end-of-list hint appears only when no sid list is being paged, nothing new arrived
        // and the user is already on the last item.
        if (tplSid.isNullOrEmpty() && topicList.isNullOrEmpty()
                && component.adapter.getCurrentPosition() == component.adapter.getDataSize() - 1) {
            showToastRes(R.string.tpl_detail_slide_to_end_hint)
            return
        }
        val data = ArrayList<VideoMerge>(topicList!!.size)
        topicList.forEach {
            data.add(VideoMerge("topic", topic = it))
        }

        val openType = component.openType
        // Feed ads are mixed into new pages only for Home feeds other than the "follow" class, and
        // only once adManager exists.
        if (openType is TplOpenType.Home && "follow" != openType.classId) {
            adManager?.let { manager ->
                val values = KeyValuePair.getValues(component.adapter.items)
                if (!isAdDisabled() && !manager.accountApi.isVip) {
                    // needed is the number of ads the page can hold, rounded up. For example, 10
                    // templates with an interval of 4 give 2 plus 1 for the remainder, which is 3.
                    // An interval of 0 skips ads entirely and avoids dividing by zero.
                    val hasAds = if (manager.timelineInterval != 0) {
                        val needed = data.size / manager.timelineInterval + if (data.size % manager.timelineInterval > 0) 1 else 0
                        // When the queue is short, more ads are requested, and hasAds reflects the
                        // queue size read right after those calls. When the queue already holds
                        // more ads than needed, a refill is requested only if it has at most half
                        // of needed, and insertion goes ahead.
                        if (needed >= manager.videos.size) {
                            if (manager.videos.size <= needed / 2) {
                                manager.loadAd()
                            }
                            manager.loadAd()
                            manager.videos.size > 0
                        } else {
                            if (manager.videos.size <= needed / 2) {
                                manager.loadAd()
                            }
                            true
                        }
                    } else {
                        false
                    }
                    if (hasAds) {
                        // Existing items that are not third-party video ads are counted, so
                        // AdPositionHelper places the new slots relative to the items already in
                        // the feed.
                        val existCount = values.count { !(it as VideoMerge).isThirdVideoAd() }
                        val positions = AdPositionHelper.calculate(manager.timelineInterval, manager.timelineFirst, existCount, data.size)
                        if (positions != null) {
                            var inserted = 0
                            for (position in positions) {
                                if (manager.videos.size == 0) {
                                    break
                                }
                                // Each earlier insertion shifts later slots by one. For example,
                                // with positions [2, 5] the second ad goes to index 6. A slot
                                // already holding an ad is skipped, and a slot past the end is
                                // appended.
                                val index = position + inserted
                                if (index < data.size && data[index].isThirdVideoAd()) {
                                    continue
                                }
                                // Ads are taken from the front of the queue, and the loop stops
                                // once the queue is empty.
                                val merge = VideoMerge("thirdVideoAd", combineNativeAd = manager.videos.removeAt(0))
                                if (index >= data.size) {
                                    data.add(merge)
                                } else {
                                    data.add(index, merge)
                                }
                                inserted++
                            }
                        }
                    }
                }
            }
        }

        if (data.isNotEmpty()) {
            val home = component.openType
            // The "intro" Home feed also carries server-placed inner ads. Their adPosition is a
            // one-based index into the whole list, ads included.
            if (home is TplOpenType.Home && "intro" == home.classId) {
                val innerAds = home.innerAds
                if (!innerAds.isNullOrEmpty()) {
                    val tempList = ArrayList<VideoMerge>().apply {
                        addAll(data)
                    }
                    val currentCount = component.adapter.getDataSize()
                    // lastInsertAdIndex lives on the open type across pages and only moves forward
                    // after a successful insert. An ad that belongs to a later page is therefore
                    // checked again on the next call.
                    var adIndex = home.lastInsertAdIndex
                    val size = innerAds.size
                    if (adIndex < size) {
                        do {
                            val ad = innerAds[adIndex++]
                            // Example: with 20 items already loaded and 10 new ones, adPosition 25
                            // goes to index 4 of this page, 35 stops the loop for now, and 15 is
                            // logged as a failure and skipped.
                            if (ad.adPosition > currentCount) {
                                if (ad.adPosition <= currentCount + data.size) {
                                    logger.debug("insert ad success, position=" + ad.adPosition)
                                    tempList.add(
                                            ad.adPosition - currentCount - 1,
                                            VideoMerge("topic", topic = ad)
                                    )
                                    home.lastInsertAdIndex = adIndex
                                } else {
                                    break
                                }
                            } else {
                                logger.debug("insert ad failure, position=" + ad.adPosition + "currentCount=" + currentCount)
                            }
                        } while (adIndex < size)
                    }
                    // The merged list replaces the plain append below, which is why the method
                    // returns here.
                    component.adapter.appendItems(tempList)
                    return
                }
            }
            component.adapter.appendItems(data)
        }
    }

    override fun onCollectResult(topic: MTopic, success: Boolean, error: ClientError?) {
        // When the request fails, the like-style animation and label are reset from the holder
        // topic's isCollect value.
        if (!success) {
            withCurrentHolder(topic) { holder ->
                val tryGetTopic = holder.topic
                holder.lavCollect.progress = if (tryGetTopic.isCollect) 1F else 0F
                holder.tvCollect.text = holder.context.getString(
                        if (tryGetTopic.isCollect) R.string.tpl_detail_button_collected
                        else R.string.tpl_detail_button_collect
                )
            }
            return
        }
        showToastRes(if (topic.isCollect) R.string.tpl_detail_collection_success else R.string.tpl_detail_collection_cancel)
        val collect = topic.isCollect
        // The event is built with position -1 and tags whether the tap collected or uncollected.
        val params = ContentEventHelper.buildTemplateMap(topic.category, topic, -1)
        params["collection_type"] = if (collect) "收藏" else "取消收藏"
        EventCollector.enable(true, SensorEntity.VideoCollection::class.java)
        ContentEventHelper.statisticsAPI.postSensorData(
                EventCollector.attachProperties(SensorEntity.VideoCollection::class.java, params)
        )
        withCurrentHolder(topic) { holder ->
            holder.renderInfo()
        }
    }

    override fun onThemeLoadFailed(
            themeInfo: ThemeInfo?,
            error: Throwable?
    ) {
        component.hideLoading()
        // The failure toast appears only when there is an error and no theme. If a theme exists,
        // the editor module is started even when an error is also present.
        if (error != null && themeInfo == null) {
            component.showToast("生成草稿失败 ${error.message}")
            return
        }
        startModule(this, MediaModule::class.java, hashMapOf("entry_token" to 15, "themeInfo" to themeInfo))
    }

    /**
     * If the theme is ready, the template opens. If not, a dialog that cannot be dismissed offers
     * two choices: confirm opens it anyway, and cancel runs c and marks the make button as
     * downloading the font. Both apply only while the topic is still current.
     */
    override fun onThemeReady(success: Boolean, themeInfo: ThemeInfo, c: Runnable) {
        component.hideLoading()
        val topic = themeInfo.topic
        withCurrentHolder(topic) { holder ->
            if (success) {
                openTheme(themeInfo)
                return@withCurrentHolder
            }
            val dialog = CommonAlertDialog.createTitled(
                    component,
                    getAppString(R.string.tpl_font_download_failure_hint),
                    getAppString(R.string.tpl_common_continue_make),
                    getAppString(R.string.tpl_common_download_retry)
            )
            dialog.listener = object : AlertActionListener() {
                override fun onConfirm(dialog: BaseDialog) {
                    dialog.dismiss()
                    openTheme(themeInfo)
                }

                override fun onCancel(dialog: BaseDialog) {
                    dialog.dismiss()
                    c.run()
                    holder.setMakeButton(false, holder.context.getString(R.string.tpl_detail_downloading_font), true)
                }
            }
            dialog.setClickOutsideHide(false)
            dialog.setCancelable(false)
            dialog.show()
        }
    }

    /**
     * The URL is produced by the avatar upload dialog and handed to the caller through
     * AvatarUploadCallback.
     */
    override fun fetchShareUrl(callback: ValueCallback<String>) {
        val dialog = TplUploadAvatarDialog(component)
        dialog.avatarCallback = AvatarUploadCallback(callback, this)
        dialog.show()
    }

    override fun onMusicStatusChanged(
            status: TemplateDetailContract.MusicStatus,
            topic: MTopic
    ) {
        withCurrentHolder(topic) { holder ->
            when (status.ordinal) {
                0 -> {
                    holder.setMakeEnabled(false)
                    holder.setMakeButton(false, getAppString(R.string.tpl_music_file_fixing), true)
                }
                1 -> {
                    component.hideLoading()
                    holder.setMakeEnabled(true)
                    holder.setMakeState(false, R.string.made)
                }
            }
        }
    }

    /**
     * A reward that is not unlocked is ignored. An unlocked one goes straight to making the
     * template.
     */
    override fun onRewardUnlocked(value: Boolean, topic: MTopic) {
        if (!value) return
        presenter.makeTemplate(topic)
    }

    override fun onFusionDownloadStart(topic: MTopic) {
        // The same dialog instance is dismissed and shown again, so a repeated start resets its
        // message rather than stacking dialogs.
        progressDialog.dismiss()
        val dialog = progressDialog
        dialog.setMessage(dialog.context.getString(R.string.tpl_downloading_resource))
        dialog.show()
    }

    /**
     * Runs whether or not the refresh succeeded. The returned topic replaces the page's item
     * before it is redrawn and before the drawer is synced.
     */
    override fun onTopicRefreshed(topic: MTopic, success: Boolean, error: ClientError?) {
        withCurrentHolder(topic) { holder ->
            holder.item.topic = topic
            holder.renderInfo()
            syncPersonalDrawer(topic)
        }
    }

    /**
     * Swaps the on-screen page to a similar template chosen from the parent topic's list, as long
     * as the parent is still current.
     */
    override fun onSimilarTopicLoaded(simple: TopicSimple) {
        val detail = simple.detail ?: return
        withCurrentHolder(simple.parent) { holder ->
            showTopic(detail)
            holder.component.hideLoading()
            val selected = simple.detail
            if (selected != null) {
                ContentEventHelper.isTracking = true
                holder.tvDuration.text = ""
                val topic = holder.adapter.getTopicAt(holder.position)
                if (topic != null) {
                    // Only the chosen entry keeps selected = true, so the similar-template list
                    // highlights one item.
                    topic.similarTopics.forEach {
                        it.selected = false
                    }
                    simple.selected = true
                    val adapter = holder.adapter
                    val position = holder.position
                    // The first topic shown at a position is stored only once, so switching
                    // between similar templates several times keeps the original one.
                    if (adapter.originalTopics.get(position) == null) {
                        adapter.originalTopics.put(position, topic)
                    }
                    holder.item.topic = selected
                    holder.renderInfo()
                }
            }
        }
    }

    override fun onDownloadState(
            state: CacheState,
            topic: MTopic,
            taskRunnable: Runnable?
    ) {
        withCurrentHolder(topic) { holder ->
            when (state.state) {
                2 -> {
                    holder.setMakeEnabled(false)
                    holder.setMakeButton(false, getAppString(R.string.tpl_music_file_downloading, "0%"), true)
                }
                4 -> {
                    val sz = "${(state.progress * 100).toInt()}%"
                    holder.setMakeButton(false, getAppString(R.string.tpl_music_file_downloading, sz), true)
                }
                32, 64 -> {
                    if (state.state == 64) {
                        component.showToast(getAppString(R.string.download_failure))
                    }
                    holder.setMakeEnabled(true)
                    holder.setMakeState(false, R.string.made)
                }
                256 -> {
                    holder.setMakeEnabled(true)
                    holder.setMakeState(false, R.string.made)
                    taskRunnable?.run()
                }
            }
        }
    }

    override fun onTopicDeleted(topic: MTopic, position: Int) {
        val adapter = component.adapter
        // The range runs from the deleted position to the last index, and its two ends are equal
        // when the last item is deleted. For example, with 5 items, deleting 2 passes Range(2, 4)
        // and deleting 4 passes Range(4, 4).
        val isLast = position == adapter.getDataSize() - 1
        val value = adapter.items[position].value as Serializable
        if (isLast) {
            adapter.removeItem(Range.create(Math.max(0, adapter.getDataSize() - 1), position), value, true)
        } else {
            adapter.removeItem(Range.create(position, Math.max(0, adapter.getDataSize() - 1)), value, true)
        }
        // Deleting the last remaining item closes the screen.
        if (component.adapter.getDataSize() == 0) {
            component.finish()
        }
    }

    override fun onTemplateDownloadState(state: CacheState, topic: MTopic) {
        withCurrentHolder(topic) { holder ->
            when (state.state) {
                2 -> {
                    holder.setMakeEnabled(false)
                    holder.setMakeButton(false, "0%", true)
                }
                4 -> {
                    holder.setMakeButton(false, "${(state.progress * 100).toInt()}%", true)
                }
                32, 64 -> {
                    if (state.state == 64) {
                        component.showToast(getAppString(R.string.download_failure))
                    }
                    holder.setMakeEnabled(true)
                    holder.setMakeState(false, R.string.made)
                }
                256 -> {
                    holder.setMakeEnabled(false)
                    component.showLoading(getAppString(R.string.tpl_detail_uncompressing))
                    presenter.uncompress(topic, state.fullAbsolutePath)
                }
            }
        }
    }

    override fun onUncompressResult(success: Boolean, topic: MTopic, path: String?, message: String?) {
        withCurrentHolder(topic) { _ ->
            if (success && !path.isNullOrEmpty()) {
                presenter.prepareTemplate(topic, path, null)
            } else {
                showToastRes(R.string.tpl_detail_uncompress_failure_with_msg)
                component.hideLoading()
                withCurrentHolder(topic) { holder ->
                    holder.setMakeEnabled(true)
                    holder.setMakeState(false, R.string.made)
                }
            }
        }
    }

    fun openTheme(info: ThemeInfo) {
        val topic = info.topic
        // A theme without a topic shows a validation toast. The withCurrentHolder call then runs
        // only if the current item's topic is also null.
        if (topic == null) {
            showToastRes(R.string.tpl_detail_validate_error)
            withCurrentHolder(topic) { holder ->
                holder.renderInfo()
            }
            return
        }
        // The topic's detail is refreshed before the editor opens, and the result comes back
        // through onTopicRefreshed.
        presenter.refresh(topic)
        val position = component.adapter.getCurrentPosition()
        val delegate = detailDelegate
        // The encryption key is attached only when the topic's minVersionRequireNum is at least 7.
        if (7 <= topic.minVersionRequireNum) {
            info.setEncryptKey(topic.encryptCipher)
        }
        val user = topic.userId
        if (user != null) {
            // The author is set from the topic's user, with an empty third field.
            info.setAuthor(user.id, user.name, "")
        }
        // The make event records whether a reward ad was watched for this topic and the current
        // page position.
        CreateEventHelper.trackTemplate(
                topic.category,
                topic,
                delegate.rewardAdApi.hasWatchedRewardAd(topic),
                position,
                false
        )
        // Face-swap templates reuse the cached swap image when the cache path exists. Mobile-type
        // templates open through the import-to-clip editor, and all others through openTpl. Every
        // route hides loading when its future completes.
        val future = if (topic.isFaceSwap) {
            if (FileUtils.pathExists(delegate.tplApi.swapFaceCache)) {
                info.setReuseSwapImage(true)
            }
            delegate.mediaEntryApi.openTpl(delegate.view, info)
        } else if (topic.isMobileType) {
            delegate.editingApi.openImportTplToClip(delegate.view, info)
        } else {
            delegate.mediaEntryApi.openTpl(delegate.view, info)
        }
        future.then {
            component.hideLoading()
        }
    }

    override fun onLoginStateChanged(loginChanged: Boolean, vipChanged: Boolean, coinChanged: Boolean) {
        super.onLoginStateChanged(loginChanged, vipChanged, coinChanged)
        // Only login or VIP changes refresh the current topic. A change in coins alone does not.
        if (loginChanged || vipChanged) {
            presenter.refresh((component.adapter.getCurrentItem() as VideoMerge).topic)
        }
    }

    fun syncPersonalDrawer(topic: MTopic) {
        // The drawer ends up disabled when the user's own homepage shows their own topic, when the
        // topic is deleted, or when it has no user. For example, UserCenter for user 7 showing a
        // topic by user 7 disables it.
        val openType = presenter.openType!!
        val isOwnHomepage = openType is TplOpenType.UserCenter && openType.isPersonalHomepage
                && openType.userId == topic.userId?.id
        component.setDrawerEnabled(!isOwnHomepage)
        component.setDrawerEnabled(!topic.isDeletedStatus && component.isDrawerEnabled())
        if (topic.userId == null) {
            component.setDrawerEnabled(false)
        }
        if (component.isDrawerEnabled()) {
            component.drawer?.apply {
                val originUserId = topic.userId
                // The drawer is reloaded only when it is prepared and shows a different user.
                // Non-designers lose the OwnTemplate tab. Whether or not it reloads, the header
                // and tab page scroll to the top and tab 0 is selected.
                if (isPrepared) {
                    if (originUserId.id != viewModel.getUserId()) {
                        this.pendingLoad = true
                        if (!originUserId.isDesigner) {
                            binding.header.tabLayout.removeTab(PersonalTab.OwnTemplate)
                        }
                        viewModel.updateUserInfo(originUserId)
                    }
                    val model = viewModel
                    AppUtils.setLiveDataValue(model, model.pageEvent, PersonalEvent.HEADER_MOVE_TO_TOP)
                    AppUtils.setLiveDataValue(model, model.pageEvent, PersonalEvent.TAB_PAGE_MOVE_TO_TOP)
                    binding.header.tabLayout.setCurrentTab(0)
                }
            }
        }
    }

    override fun onFusionDownloadProgress(topic: MTopic, state: CacheState) {
        // state.progress is passed through as is, the same fraction shown as a percentage
        // elsewhere.
        progressDialog.setProgress(state.progress)
    }

    override fun onFusionDownloadComplete(video: MSquareVideo?, state: CacheState?) {
        // The dialog closes before the null checks, so it also closes when the result is missing.
        progressDialog.setProgress(1f)
        progressDialog.dismiss()
        if (video == null || state == null) return
        if (!state.isComplete) {
            showToastRes(R.string.download_failure)
            return
        }
        CreateEventHelper.trackFusionCollect(
                video.id,
                video.name ?: "",
                video.userId,
                video.userName
        )
        mediaEntryAPI.openFusion(
                component,
                video.id,
                when (video.materialType ?: "") {
                    "particle" -> 1
                    "with_mask" -> 2
                    "with_particle" -> 3
                    else -> 0
                },
                video.width * 1.0F / video.height,
                state.fullAbsolutePath
        )
    }

    override fun onFollowResult(
            topic: MTopic,
            success: Boolean,
            error: ClientError?
    ) {
        // Runs whatever the success flag says and redraws the like state from topic.isLiked.
        withCurrentHolder(topic) { holder ->
            holder.updateLikeState(topic.isLiked, true)
        }
    }

    override fun downloadTemplate(topic: MTopic) {
        // The zip path depends only on the topic id. The forced loading indicator is hidden by the
        // callback passed to prepareTemplate.
        val localPath = TemplatePaths.getZipPath(topic.topicId)
        component.showForceLoading("")
        presenter.prepareTemplate(topic, localPath) {
            component.hideLoading()
        }
    }

    /**
     * Only TplOpenType open types are handled. onViewCreated and onDragReleased do nothing for any
     * other type.
     */
    fun isTemplateOpen() = component.openType is TplOpenType
}
