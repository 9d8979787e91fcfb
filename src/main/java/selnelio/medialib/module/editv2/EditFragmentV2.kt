/*
 * Hosts the video editing screen. It wires a preview surface, the timeline track containers and a
 * set of bottom panels to one EditCoordinator, held in drivers, which owns the editor engine and
 * the track lists. onSetupView must run first because it creates drivers and attaches it through
 * the fragment manager, and nearly every later callback reads drivers. Editor events arrive
 * through the EditUiCallback overrides, which update tab states and open panels through
 * togglePanel; togglePanel keeps one panel shown at a time inside flCommonPanel. Panel listeners
 * push user choices back into drivers.editor, and onNextPressed exports the project, fills output
 * and forwards to the next page.
 */
package selnelio.medialib.module.editv2

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import butterknife.OnClick
import com.prilanor.android.app.core.DialogBase
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.entity.album.AlbumConfig
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.AlbumAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.MusicType
import com.prilanor.android.module.base.LocalPagerStaticBase
import com.prilanor.android.module.widget.CommonAlertDialog
import com.prilanor.android.progressive.tickseek.TickSeekBar
import com.prilanor.android.view.core.PanelView
import com.prilanor.android.view.core.container.SurfaceContainer
import com.noober.background.drawable.DrawableCreator
import common.ui.kit.DisplayKits
import com.prilanor.android.utils.ScreenUtils
import core.app.kit.framework.component.crop.CoverPicker
import core.app.kit.framework.component.dialog.ConfirmDialogListener
import core.app.kit.framework.extension.ActivityResultCallback
import core.app.kit.framework.extension.PrefHelper
import core.app.kit.io.FileUtils
import com.prilanor.android.utils.DensityUtils
import selnelio.medialib.R
import selnelio.medialib.common.base.MediaPagerBase
import selnelio.medialib.controller.EditVideoInfo
import selnelio.medialib.controller.MediaController
import selnelio.medialib.media.meta.MediaReport
import selnelio.medialib.media.meta.MusicInfo
import selnelio.medialib.module.edit.bg.EditBgEntity
import selnelio.medialib.module.edit.effect.MEditEffect
import selnelio.medialib.module.edit.sticker.StickerInfo
import selnelio.medialib.module.edit.subtitle.SubtitleEntity
import selnelio.medialib.module.editv2.bg.MediaBgFragment
import selnelio.medialib.module.editv2.common.LayerPriorityFragment
import selnelio.medialib.module.editv2.common.cover.EditCoverPanelFragment
import selnelio.medialib.module.editv2.common.cover.EditCoverThumbView
import selnelio.medialib.module.editv2.common.cut.CutGreenCurtainFragment
import selnelio.medialib.module.editv2.common.cut.CutPicFragment
import selnelio.medialib.module.editv2.common.guide.EditGuideScene
import selnelio.medialib.module.editv2.common.input.MediaInputPanelV2
import selnelio.medialib.module.editv2.common.volume.MediaVolumeFragment
import selnelio.medialib.module.editv2.coordinator.DesignerHelper
import selnelio.medialib.module.editv2.coordinator.EditContainer
import selnelio.medialib.module.editv2.coordinator.EditCoordinator
import selnelio.medialib.module.editv2.coordinator.manager.MainTrackTransitionMgr
import selnelio.medialib.module.editv2.coordinator.slider.BaseTrackData
import selnelio.medialib.module.editv2.coordinator.timescale.EditTimescaleView
import selnelio.medialib.module.editv2.coordinator.track.audiotrack.AudioTrackContainer
import selnelio.medialib.module.editv2.coordinator.track.audiotrack.AudioTrackEntity
import selnelio.medialib.module.editv2.coordinator.track.childtrack.ChildTrackContainer
import selnelio.medialib.module.editv2.coordinator.track.childtrack.ChildTrackEntity
import selnelio.medialib.module.editv2.coordinator.track.maintrack.MainTrackContainer
import selnelio.medialib.module.editv2.coordinator.track.maintrack.MainTrackEntity
import selnelio.medialib.module.editv2.delegate.EditOperationTabType
import selnelio.medialib.module.editv2.delegate.EditTabClickType
import selnelio.medialib.module.editv2.effect.MediaEffectFragment
import selnelio.medialib.module.editv2.material.MediaMaterialFragment
import selnelio.medialib.module.editv2.subtitle.MSubtitleAnim
import selnelio.medialib.module.editv2.subtitle.SubtitleAnimFragment
import selnelio.medialib.module.editv2.transition.MCommonCat
import selnelio.medialib.module.editv2.transition.MTransition
import selnelio.medialib.module.editv2.transition.MediaTransitionFragment
import selnelio.venus.encoder.IMakerClient
import event.bus.core.EventCenter
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.frag_edit_v2.*
import video.app.media.edit.EditUiCallback
import video.app.media.edit.common.cover.CoverDataUpdateRunnable
import video.app.media.edit.common.cut.CutPicLoadRunnable
import video.app.media.edit.common.volume.VolumeRefreshRunnable
import video.app.media.edit.coordinator.TrackContainerView
import video.app.media.edit.delegate.OperationTabHelper
import video.app.media.edit.event.CoverMaterialEvent
import video.app.media.edit.subtitle.SubtitleAnimBindRunnable
import video.app.media.edit.transition.TransitionPageRunnable
import video.app.media.edit.transition.TransitionSeekRunnable
import video.app.stats.Analytics
import video.app.stats.MediaReporter
import java.io.File

/**
 * Passed as the first constructor argument of EditCoordinator in onSetupView, so the coordinator
 * holds this page as its EditUiCallback.
 */
class EditFragmentV2 : MediaPagerBase(), EditUiCallback {

    companion object {
        const val ZERO: Int = 0
    }

    /**
     * 封面路径
     */
    private var coverPath: String? = null

    /**
     * 编辑协调者
     */
    private lateinit var drivers: EditCoordinator

    @AutoWired
    @Transient
    private var configApi: ConfigAPI = Componentization.get(ConfigAPI::class.java)

    /**
     * Resolved once from Componentization when the fragment is created; addLocalCover uses it to
     * open the album picker.
     */
    @AutoWired
    @Transient
    private var albumApi: AlbumAPI = Componentization.get(AlbumAPI::class.java)

    /**
     * 二级操作Tab
     */
    private val operationTabHelper = OperationTabHelper()

    /**
     * 引导是否展示
     */
    private var shownGuide: Boolean = false

    override fun bindLayout(): Int {
        return R.layout.frag_edit_v2
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        // Builds the screen once. The save button starts disabled until changeOperationUi sees a
        // main track, and the coordinator is created and committed before the track containers
        // receive it. The default subtitle style is unpacked from assets if it is missing.
        super.onSetupView(contentView, savedInstanceState)

        //region 保存按钮
        with(saveButton) {
            // 0x66FFFFFF is white with 0x66 alpha, the same dimmed text colour changeOperationUi
            // applies again whenever editing is off.
            isEnabled = false
            text = "保存"
            textSize = 14f
            setTextColor(0x66FFFFFF)

            // Only a pressed-state colour and 16dp corners are set here; changeOperationUi
            // rebuilds this drawable with an opaque pressed colour once a main track exists.
            background = DrawableCreator.Builder()
                .setPressedSolidColor(0x66FA394F, 0x66FA394F)
                .setCornersRadius(DensityUtils.dp2px(theActivity, 16f).toFloat())
                .build()

            minWidth = DensityUtils.dp2px(appContext, 56f)
            // The cast requires the button's parent to be a RelativeLayout and throws
            // ClassCastException otherwise.
            val params = layoutParams as RelativeLayout.LayoutParams

            params.topMargin = DensityUtils.dp2px(appContext, 9f)
            params.rightMargin = DensityUtils.dp2px(appContext, 14f)
            params.height = DensityUtils.dp2px(appContext, 32f)
            layoutParams = params
        }
        //endregion

        //region 教程按钮
        with(tutorialButton) {
            visibility = View.VISIBLE
            text = "教程"
            setTextColor(Color.WHITE)
            setShadowLayer(6f, 6f, 0f, 0x4D000000)
            DensityUtils.setDrawables(this, R.mipmap.edit_course, 0, 0, 0)
        }
        //endregion

        //region 设置协调者
        run {
            // The designer and the coordinator reference each other. The coordinator receives the
            // designer in its constructor, and bindCoordinator hands the coordinator back to the
            // designer, so both links exist before the fragment is attached.
            val designer = DesignerHelper(theActivity, handler)
            val coordinator = EditCoordinator(this, designer, null)
            designer.bindCoordinator(coordinator)
            drivers = coordinator
            // commitNowAllowingStateLoss attaches the coordinator fragment synchronously, so it is
            // already added when the track containers below receive drivers. It also does not
            // throw if the state was already saved.
            theFragmentManager.beginTransaction()
                .add(drivers, EditCoordinator::class.java.simpleName)
                .commitNowAllowingStateLoss()
        }
        //endregion

        //region 渲染界面初始化
        surfaceContainer.surfaceListener = object : SurfaceContainer.SurfaceListener {
            // Each time the container reports an available surface, the editor is pointed at it
            // again; onVisibilityChanged calls refreshSurface when the page becomes visible.
            override fun onSurfaceAvailable(view: View, surface: Surface, width: Int, height: Int) {
                drivers.editor.setRenderSurface(surface)
            }
        }
        //endregion

        //region 轨道界面初始化
        editContainer.driver = drivers

        editContainer.findChildView(R.id.etvScale)
            .also { (it as EditTimescaleView).bindCallback(0, selnelio.medialib.module.editv2.NoOpCompleteCallback()) }

        (editContainer.findChildView(R.id.mainTrackContainer) as MainTrackContainer).apply {
            // All three track containers receive the same drivers. The child and audio containers
            // are also given the main track container found through editContainer.
            callback = editContainer.MainTrackCallback()
            this.drivers = this@EditFragmentV2.drivers
            manager = this@EditFragmentV2.drivers.transitionMgr()
        }

        (editContainer.findChildView(R.id.childTrackContainer) as ChildTrackContainer)
            .apply {
                childCallback = selnelio.medialib.module.editv2.coordinator.ChildTrackCallback()
                mainTrackContainer = editContainer.findChildView(R.id.mainTrackContainer)
                    as MainTrackContainer
                drivers = this@EditFragmentV2.drivers
            }

        (editContainer.findChildView(R.id.audioTrackContainer) as AudioTrackContainer)
            .apply {
                mainTrackContainer = editContainer.findChildView(R.id.mainTrackContainer)
                    as MainTrackContainer
                callback = selnelio.medialib.module.editv2.coordinator.AudioTrackCallback()
                drivers = this@EditFragmentV2.drivers
            }
        //endregion

        //region 初始化(输入框, 操作LayerTab)
        subTitlePanel.prepare(callback = InputPanelListener(), handler = handler)

        with(operationTabHelper) {
            firstTab = llTabFirst
            secondTab = llTabSecond
            secondTabContainer = llTabSecondContainer
            // Each second-level tab is a fifth of the screen wide and 20dp high. handleGuide's
            // second-tab guide offset uses the same fifth-of-width figure.
            tabWidth = ScreenUtils.getScreenSize(secondTab.context).width / 5
            tabHeight = DensityUtils.dp2px(secondTab.context, 20f)
        }
        //endregion

        //region 设置预览区域点击事件
        surfaceContainer.panel.addTouchListener(object : PanelView.TouchListener {

            // Always returns true, so every touch on the preview counts as consumed. While
            // tvAddLocalCover is visible the event is swallowed and never reaches drivers.editor.
            override fun onTouchEvent(event: MotionEvent): Boolean {
                when {
                    tvAddLocalCover.isShown ->
                        Unit
                    else ->
                        drivers.editor.dispatchTouch(event)
                }
                return true
            }
        })
        //endregion

        //region 文字特效文件
        if (!FileUtils.exists(defaultSubtitlePath)) {
            FileUtils.makeDirs(defaultSubtitlePath, true, true, true)
            FileUtils.unzip(
                theActivity.assets.open("subtitle/default_edit_subtitle.zip"),
                defaultSubtitlePath,
                true) {
            }
        }
        //endregion
    }

    /**
     * The first ACTION_DOWN after any guide was shown hides the four guide animations and clears
     * shownGuide. The timeline and frame guides are dismissed by their own click listeners in
     * handleGuide instead. The event always continues to super.
     */
    override fun dispatchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN && shownGuide) {
            lavGuideAddTransition.visibility = View.GONE
            lavGuideClickClip.visibility = View.GONE
            lavGuideSecondTab.visibility = View.GONE
            lavGuideVoice.visibility = View.GONE
            shownGuide = false
        }
        return super.dispatchEvent(event)
    }

    override fun onNextPressed() {
        logcat.info("onNextPressed")

        // 15 * 60 * 1000 = 900000 ms. A main track longer than that only shows a toast, and export
        // never starts.
        if (trackContainer().mainTrackTotalDuration > 15 * 60 * 1000L) {
            showToast("最长可保存15分钟视频")
            return
        }

        // The loading overlay stays until the encoder reports started, cancelled or failed;
        // makeStarted replaces it with the progress dialog.
        showForceLoading("")
        // Each encoder callback below does its view work inside postUI rather than directly in the
        // callback.
        drivers.editor.export(object : IMakerClient {
            override fun makeCanceled() {
                postUI {
                    hideLoading()
                    progressDialog.dismiss()
                }
            }

            // A null path only closes the progress dialog and the page stays open. A non-null path
            // rebuilds output from the current tracks and ends in MediaController.forwardNext.
            override fun makeCompleted(path: String?) {
                postUI {
                    progressDialog.dismiss()
                    if (path != null) {
                        output.setToken(11)
                        output.editVideoInfo = EditVideoInfo(path).also {
                            // The recorded duration is the main track total at completion time,
                            // the same value checked against the 900000 ms limit before export.
                            it.durationMs = trackContainer().mainTrackTotalDuration
                        }
                        // Only the first audio track's music is passed to forwardNext; the value
                        // is null when there is no audio track.
                        val musicInfo: MusicInfo? = if (drivers.audioTracks().isNotEmpty())
                            (drivers.audioTracks()[0] as AudioTrackEntity).musicInfo else null
                        // The three lists are cleared first, so exporting a second time does not
                        // append to the results of an earlier export.
                        output.editSubtitles.clear()
                        output.editStickers.clear()
                        output.editEffects.clear()
                        val effectIds = ArrayList<String>()
                        val libVideoIdList = ArrayList<String>()
                        // trackType decides what is collected. Type 1 adds the subtitle's
                        // serverSubtitle when it is non-null, type 2 adds the material as a
                        // sticker, and type 3 adds the effect and records its id for the report.
                        // Any other type is skipped.
                        for (entity in drivers.childTracks()) {
                            when (entity.trackType) {
                                // 字幕
                                1 -> {
                                    // A type 1 track must carry a subtitle; the !! throws
                                    // NullPointerException otherwise.
                                    val serverSubtitle = entity.subtitle!!.serverSubtitle
                                    if (serverSubtitle != null) {
                                        output.editSubtitles.add(serverSubtitle)
                                    }
                                }
                                // 素材
                                2 -> output.editStickers.add(entity.material)
                                // 特效
                                3 -> {
                                    val effect = entity.effect
                                    output.editEffects.add(effect)
                                    effectIds.add(effect.id)
                                }
                            }
                        }
                        // The background is the last value chosen in BgListener.onBgSelected and
                        // may be null.
                        output.editBackground = bgCallBack.currentBg

                        // Builds three dash-joined strings from the main track statistics. A
                        // separator is added only when the string is already non-empty, and empty
                        // values are skipped entirely. Example: ids "a", "" and "b" give "a-b".
                        // The three separators are computed independently per field.
                        var libVideoIds = ""
                        var libVideoNames = ""
                        var libVideoCateNames = ""
                        for (entity in drivers.mainTracks()) {
                            val idSeparator = if (!TextUtils.isEmpty(libVideoIds)) "-" else ""
                            val nameSeparator = if (!TextUtils.isEmpty(libVideoNames)) "-" else ""
                            val cateSeparator = if (!TextUtils.isEmpty(libVideoCateNames)) "-" else ""
                            val statistic = entity.videoLibStatistic
                            if (statistic != null) {
                                if (!TextUtils.isEmpty(statistic.id)) {
                                    libVideoIds = libVideoIds + idSeparator + statistic.id
                                    // Only non-empty ids reach libVideoIdList, which feeds the
                                    // video_storage_make report below.
                                    libVideoIdList.add(statistic.id)
                                }
                                if (!TextUtils.isEmpty(statistic.name)) {
                                    libVideoNames = libVideoNames + nameSeparator + statistic.name
                                }
                                if (!TextUtils.isEmpty(statistic.cateName)) {
                                    libVideoCateNames = libVideoCateNames + cateSeparator + statistic.cateName
                                }
                            }
                        }
                        output.libVideoIds = libVideoIds
                        output.libVideoNames = libVideoNames
                        output.libVideoCateNames = libVideoCateNames
                        // MediaReporter.collect receives output before reports is cleared on the
                        // next line. The list is then rebuilt with four groups keyed dynamic_make,
                        // transition_make, video_storage_make and captionAnimation_make.
                        MediaReporter.collect(output, false)
                        output.reports.clear()

                        // Copies the effect ids into an array of the same size and order before
                        // passing it to createReportData. For example, [e1, e2] becomes a
                        // two-element array.
                        val effectIdArray = Array(effectIds.size) { "" }
                        for ((index, _) in effectIds.withIndex()) {
                            effectIdArray[index] = effectIds[index]
                        }
                        output.reports.addAll(MediaReport.createReportData(effectIdArray, "dynamic_make"))

                        // Each transition contributes the id of its applied entry. A selection
                        // that was never saved through TransitionListener.onClose is therefore not
                        // reported.
                        val transitions = drivers.transitionMgr().transitions()
                        val transitionIdArray = Array(transitions.size) { "" }
                        for ((index, wrapper) in transitions.withIndex()) {
                            transitionIdArray[index] = wrapper.applied.id
                        }
                        output.reports.addAll(MediaReport.createReportData(transitionIdArray, "transition_make"))

                        val libVideoIdArray = Array(libVideoIdList.size) { "" }
                        for ((index, _) in libVideoIdList.withIndex()) {
                            libVideoIdArray[index] = libVideoIdList[index]
                        }
                        output.reports.addAll(MediaReport.createReportData(libVideoIdArray, "video_storage_make"))

                        val animIds = ArrayList<String>()
                        // Only subtitle tracks (type 1) are scanned. An animation is reported when
                        // it exists, has a non-empty id and is not the EMPTY_SUBTITLE_ANIM
                        // placeholder.
                        for (entity in drivers.childTracks().filter { it.trackType == 1 }) {
                            val subtitleAnim = entity.subtitle?.subtitleAnim
                            if (subtitleAnim != null && !TextUtils.isEmpty(subtitleAnim.id)) {
                                if (MSubtitleAnim.EMPTY_SUBTITLE_ANIM.id != subtitleAnim.id) {
                                    animIds.add(subtitleAnim.id)
                                }
                            }
                        }
                        output.reports.addAll(MediaReport.createReportData(animIds, "captionAnimation_make"))
                        // coverPath holds the last value passed to onCoverPathChanged, or null if
                        // none was set.
                        output.editVideoInfo.coverPath = coverPath
                        MediaController.forwardNext(this@EditFragmentV2, musicInfo)
                    }
                }
            }

            // On failure both overlays are hidden, a toast is shown and the message is logged.
            // When e is null, the string template logs the text null.
            override fun makeException(e: Exception?) {
                postUI {
                    hideLoading()
                    progressDialog.dismiss()
                    showToast("视频制作失败")
                    logcat.error("编码异常, 错误信息: ${e?.message}")
                }
            }

            // Progress arrives as a Double and is narrowed to Float for the dialog.
            override fun makeProgress(progress: Double) {
                postUI { progressDialog.setProgress(progress.toFloat()) }
            }

            // The first encoder signal replaces the indefinite loading overlay with the progress
            // dialog.
            override fun makeStarted() {
                postUI {
                    hideLoading()
                    progressDialog.setHint("制作中...")
                    progressDialog.show()
                }
            }
        })
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        // Becoming visible refreshes the preview surface; becoming hidden suspends the editor.
        if (visible) {
            surfaceContainer.refreshSurface()
        } else {
            drivers.editor.suspend()
        }
    }

    override fun onPlayStateChanged(isPlaying: Boolean) {
        // isPlaying selects the pause-to-play animation and otherwise the play-to-pause one. The
        // asset is reloaded and played on every state change.
        val json = when {
            isPlaying ->
                "lottie/video_edit_pause2play/data.json"
            else ->
                "lottie/video_edit_play2pause/data.json"
        }

        lavPlayPause.setAnimation(json)
        lavPlayPause.playAnimation()
    }

    override fun onPerformExit(dead: Boolean) {
        super.onPerformExit(dead)
        // drivers is lateinit and is set only in onSetupView. Without this check, an exit before
        // setup would throw UninitializedPropertyAccessException.
        if (::drivers.isInitialized) {
            drivers.editor.destroy()
        }
    }

    /**
     * Returning false keeps the page open. An open subtitle panel is closed first. Next, a visible
     * forward component is hidden, and the add-source state is reset when no main track exists.
     * Only then is super called. With a main track, a confirm dialog decides and exits through
     * performFinish; without one, true is returned.
     */
    override fun onRequestFinish(anim: Boolean): Boolean {
        return when {
            subTitlePanel.isShown -> {
                subTitlePanel.hidePanel()
                false
            }
            clForwardComponent.isShown -> {
                clForwardComponent.visibility = View.GONE
                if (!drivers.hasMainTrack()) {
                    (trackContainer() as EditContainer).resetAddSource()
                }
                false
            }
            else -> {
                super.onRequestFinish(anim)
                when {
                    drivers.hasMainTrack() -> {
                        val dialog = CommonAlertDialog
                            .create(this@EditFragmentV2,
                                "当前视频尚未保存，\n确认退出吗？",
                                "退出", "取消")
                        dialog.setDismissConfig(true, false, false)
                        dialog.dialogListener = object : ConfirmDialogListener() {
                            override fun onConfirm(base: DialogBase) {
                                performFinish()
                            }
                        }
                        dialog.show()
                        false
                    }
                    else ->
                        true
                }
            }
        }
    }

    //region 面板
    /**
     * 封面面板
     */
    private val coverFragment: EditCoverPanelFragment by lazy {
        // Every panel below is created lazily on first access and wired to its own inner listener.
        EditCoverPanelFragment(null).also {
            it.coverCallback = CoverPanelListener()
        }
    }

    /**
     * 字幕动画Panel
     */
    private val subtitleAnimFragment: SubtitleAnimFragment by lazy {
        // subtitleAnimCallBack is declared further down. This works because both properties are
        // lazy and each is resolved on first access, not in declaration order.
        SubtitleAnimFragment(subtitleAnimCallBack)
    }

    /**
     * 素材Panel
     */
    private val materialFragment: MediaMaterialFragment by lazy {
        MediaMaterialFragment(MaterialListener())
    }

    /**
     * 特效Panel
     */
    private val effectFragment: MediaEffectFragment by lazy {
        MediaEffectFragment(EffectListener())
    }

    /**
     * 图层优先级
     */
    private val layerPriorityFragment: LayerPriorityFragment by lazy {
        LayerPriorityFragment(LayerPriorityListener())
    }

    /**
     * 字幕动画控制器
     */
    private val subtitleAnimCallBack: SubtitleAnimListener by lazy {
        SubtitleAnimListener()
    }

    /**
     * 背景参数
     */
    private val bgCallBack: BgListener by lazy {
        // This instance keeps state read elsewhere: currentBg during export, and ratioWidth and
        // ratioHeight for the crop size in addLocalCover.
        BgListener()
    }

    /**
     * 背景
     */
    private val bgFragment: MediaBgFragment by lazy {
        MediaBgFragment(bgCallBack)
    }

    /**
     * 音量
     */
    private val volumeFragment: MediaVolumeFragment by lazy {
        MediaVolumeFragment(VolumeListener())
    }

    /**
     * 绿幕
     */
    private val cutGreenCurtainFragment: CutGreenCurtainFragment by lazy {
        CutGreenCurtainFragment(CutGreenListener())
    }

    /**
     * 过渡
     */
    private val transitionFragment: MediaTransitionFragment by lazy {
        MediaTransitionFragment(TransitionListener())
    }

    /**
     * 裁剪Fragment
     */
    private val cutPicFragment: CutPicFragment by lazy {
        CutPicFragment(CutPicListener())
    }

    /**
     * 默认样式
     */
    private val defaultSubtitlePath: String by lazy {
        "subtitle/default_edit_subtitle"
    }

    /**
     * 选取封面
     */
    private var coverPicker: CoverPicker? = null

    /**
     * Lets the user pick an image for a custom cover, crops it to the canvas ratio, and applies it
     * when the crop returns. It acts only while coverFragment is visible. The result callback is
     * registered once under a fixed key and reacts only to request code 199, the same code passed
     * to startCrop below.
     */
    @OnClick(4946, required = "checkLightClick")
    fun addLocalCover() {
        if (!coverFragment.isVisible) {
            return
        }
        if (coverPicker == null) {
            // The picker is created on first use and kept, because the result callback later reads
            // its output file.
            coverPicker = CoverPicker(component, null)
        }
        if (getCallback("coverCallBack") == null) {
            addCallback("coverCallBack", object : ActivityResultCallback() {
                override fun onResult(requestCode: Int, resultCode: Int, intent: Intent?) {
                    super.onResult(requestCode, resultCode, intent)
                    if (requestCode == 199) {
                        val path = coverPicker!!.getOutputFile().absolutePath
                        // The cropped file is applied only if it exists. The cover panel switches
                        // tabs, the coordinator refreshes the cover, and the add-cover hint is
                        // hidden.
                        if (FileUtils.exists(path)) {
                            postVisible {
                                coverFragment.localCoverPath = path
                                coverFragment.switchShowTab(false, false)
                                drivers.refreshCover(path = path)
                                tvAddLocalCover.visibility = View.GONE
                            }
                        }
                    }
                }
            })
        }
        val config = AlbumConfig(4, 1, 1, 1, 1, true, false, false) { }
        config.matteEnable = false
        config.setSelector { true }
        albumApi.openAlbum(this, config).then(ValueCallback<ArrayList<MediaFile>> { list ->
            if (list != null && list.size > 0) {
                // Only the first picked item is used, and only when its type is 1.
                if (list[0].type == 1) {
                    // The crop size follows the background ratio. Landscape or square uses width
                    // 960, portrait uses 544, and the height keeps the ratio. Example: 16:9 gives
                    // 960×540, and 9:16 gives 544×967 after integer division (8704 / 9). While
                    // both ratio values are still -1, the result is 960×960.
                    val width = if (bgCallBack.ratioWidth >= bgCallBack.ratioHeight) 960 else 544
                    val height = bgCallBack.ratioHeight * width / bgCallBack.ratioWidth
                    coverPicker!!.startCrop(Uri.fromFile(File(list[0].uri)), 199, width, height)
                }
            }
        })
    }

    @OnClick(5033, required = "checkLightClick")
    fun forwardMusicLib() {
        // The music library does not open when the coordinator already has music at the current
        // play position.
        if (drivers.hasMusicAtCurrent()) {
            showToast("当前位置已有音乐")
            return
        }
        MediaController.openMusicLib(this, MusicType.MUSIC_TYPE_COMMON).then { }
    }

    /**
     * Each guide scene is shown only while its pref flag is unset, and the flag is written as soon
     * as the guide is shown. shownGuide becomes true only when a scene passes that check, so
     * dispatchEvent hides the guides on the next touch.
     */
    fun handleGuide(scene: EditGuideScene) {
        val iPut = { key: String -> PrefHelper.put(key, true) }
        val iGet = { key: String -> PrefHelper.get(key, Boolean::class.java, false) }
        when (scene) {
            EditGuideScene.GUIDE_SCENE_ADD_TRANSITION -> {
                if (iGet.invoke("sp_key_edit_guide_add_transition")) {
                    return
                }
                with(lavGuideAddTransition) {
                    visibility = View.VISIBLE
                    playAnimation()
                    iPut.invoke("sp_key_edit_guide_add_transition")
                }
            }
            EditGuideScene.GUIDE_SCENE_CLICK_CLIP -> {
                if (iGet.invoke("sp_key_edit_guide_click_clip")) {
                    return
                }
                with(lavGuideClickClip) {
                    // Example: with screen width 1080, first block centre 200 and guide width 120,
                    // address is 260 and marginEnd becomes max(820, 32dp). A negative centre falls
                    // back to 32dp, and the max keeps the margin at least 32dp in every case.
                    val pivotWidth = width / 2
                    var address = trackContainer().firstMainBlockCenterX + pivotWidth
                    val uiMeasureX = ScreenUtils.getScreenSize(theActivity).width - address
                    val addressMax = DensityUtils.dp2px(theActivity, 32f)
                    if (trackContainer().firstMainBlockCenterX < 0) {
                        address = addressMax
                    } else {
                        address = uiMeasureX
                    }
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    params.marginEnd = Math.max(address, addressMax)
                    layoutParams = params
                    visibility = View.VISIBLE
                    playAnimation()
                    iPut.invoke("sp_key_edit_guide_click_clip")
                }
            }
            EditGuideScene.GUIDE_SCENE_SCALE_TIMELINE -> {
                if (iGet.invoke("sp_key_edit_guide_scale_timeline")) {
                    return
                }
                // This overlay and its animation hide on the overlay's own click, not through
                // dispatchEvent.
                with(flScaleTimeline) {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        visibility = View.GONE
                        lavGuideScaleTimeline.apply {
                            visibility = View.GONE
                            cancelAnimation()
                        }
                    }
                }
                with(lavGuideScaleTimeline) {
                    visibility = View.VISIBLE
                    playAnimation()
                    iPut.invoke("sp_key_edit_guide_scale_timeline")
                }
            }
            EditGuideScene.GUIDE_SCENE_SECOND_TAB_CONFIRM -> {
                if (iGet.invoke("sp_key_edit_guide_second_tab")) {
                    return
                }
                // The offset is half of one tab width (tabs are a fifth of the screen wide) minus
                // 23dp. On a 1080px screen at density 3, that is 108 - 69 = 39px.
                val startMargin = DisplayKits.getScreenWidth(appContext) / 5f / 2 - DisplayKits.dp2px(23)
                with(lavGuideSecondTab) {
                    val params = layoutParams as ViewGroup.MarginLayoutParams
                    params.marginEnd = startMargin.toInt()
                    layoutParams = params
                    visibility = View.VISIBLE
                    playAnimation()
                    iPut.invoke("sp_key_edit_guide_second_tab")
                }
            }
            EditGuideScene.GUIDE_SCENE_VOICE -> {
                if (iGet.invoke("sp_key_edit_guide_voice")) {
                    return
                }
                with(lavGuideVoice) {
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    // Places the guide 29dp left of the voice switcher's centre X, as reported by
                    // the track container.
                    params.leftMargin = trackContainer().voiceSwitcherCenterX - DensityUtils.dp2px(theActivity, 29f)
                    visibility = View.VISIBLE
                    playAnimation()
                    iPut.invoke("sp_key_edit_guide_voice")
                    layoutParams = params
                }
            }
            EditGuideScene.GUIDE_SCENE_SCALE_FRAME -> {
                if (iGet.invoke("sp_key_edit_guide_scale_frame")) {
                    return
                }
                // Deferred with post so that surfaceContainer.height is measured. Example: a
                // height of 900px at density 3 gives topMargin (900 - 312) / 2 = 294. The pref
                // flag below is written immediately, before this block runs.
                surfaceContainer.post {
                    with(llScaleFrame) {
                        visibility = View.VISIBLE
                        setOnClickListener {
                            visibility = View.GONE
                            lavGuideScaleFrame.visibility = View.GONE
                        }
                    }
                    with(lavGuideScaleFrame) {
                        val params = layoutParams as ViewGroup.MarginLayoutParams
                        params.topMargin = (surfaceContainer.height - DensityUtils.dp2px(appContext, 104f)) / 2
                        layoutParams = params
                        visibility = View.VISIBLE
                        playAnimation()
                    }
                }
                iPut.invoke("sp_key_edit_guide_scale_frame")
            }
        }
        shownGuide = true
    }

    override fun trackContainer(): TrackContainerView {
        return editContainer
    }

    override fun showCoverPanel() {
        // Without a main track the cover panel never opens. Otherwise the method decides whether
        // the panel's track data is stale, posts the update, shows the panel and has the editor
        // display the cover frame.
        if (!drivers.hasMainTrack()) {
            return
        }

        drivers.selectedTrack()
        drivers.mainTracks().firstOrNull { it.type == 2 }
        val fragment = coverFragment
        val mainTracks = drivers.mainTracks()
        // This is the ratio of playhead time to total main track duration; for example, 3000 ms
        // into 12000 ms gives 0.25.
        fragment.mCoverTimePerPx = EditContainer.currTime.toFloat() / trackContainer().mainTrackTotalDuration
        // The flag starts true when the counts differ. With equal counts, it turns true at the
        // first entry whose sampleEquals fails. It is passed as a Ref, so CoverDataUpdateRunnable
        // reads the final value.
        val ref = Ref.BooleanRef().also { it.element = fragment.trackShowDatas().size != mainTracks.size }
        if (!ref.element) {
            for (index in 0 until fragment.trackShowDatas().size) {
                if (!(fragment.trackShowDatas()[index] as MainTrackEntity).sampleEquals(mainTracks[index])) {
                    ref.element = true
                    break
                }
            }
        }
        fragment.postVisible(CoverDataUpdateRunnable(fragment, ref, mainTracks))
        togglePanel(true, coverFragment)
        drivers.editor.showCoverFrame()
    }

    override fun onShowGuide(isMuteGuide: Boolean, isClipGuide: Boolean) {
        // The mute guide first scrolls the timeline to the start. The clip guide shows the
        // add-transition scene until that flag is set, and the scale-timeline scene after that.
        if (isMuteGuide) {
            (trackContainer() as EditContainer).scrollTo(true, 0f)
            handleGuide(EditGuideScene.GUIDE_SCENE_VOICE)
        } else if (isClipGuide) {
            val scene = when (PrefHelper.get("sp_key_edit_guide_add_transition", Boolean::class.java, false)) {
                false ->
                    EditGuideScene.GUIDE_SCENE_ADD_TRANSITION
                else ->
                    EditGuideScene.GUIDE_SCENE_SCALE_TIMELINE
            }
            handleGuide(scene)
        }
    }

    override fun onCoverBitmapUpdate(bitmap: Bitmap) {
        // Returns silently when the cover panel has no view yet. Otherwise the bitmap is
        // centre-cropped to a 1:1.5 width-to-height ratio before it reaches the thumb view.
        val coverSlider = coverFragment.view?.findViewById<EditCoverThumbView>(R.id.coverThumb) ?: return
        val srcWidth = bitmap.width.toFloat()
        val srcHeight = bitmap.height.toFloat()
        var newBitmap = bitmap
        val coverRatio = 1.0f / 1.5f
        val srcRatio = srcWidth / srcHeight
        // Example: 1080×1920 has ratio 0.5625, below 0.667, so it keeps width 1080 and takes
        // height 1620 at y offset 150. 1920×1080 is wider, so it keeps height 1080 and takes width
        // 720 at x offset 600. An exact match is used uncropped.
        if (srcRatio != coverRatio) {
            val newWidth: Float
            val newHeight: Float
            if (srcRatio > coverRatio) {
                newWidth = srcHeight * coverRatio
                newHeight = srcHeight
            } else {
                newWidth = srcWidth
                newHeight = srcWidth / coverRatio
            }
            newBitmap = Bitmap.createBitmap(
                bitmap, ((srcWidth - newWidth) / 2).toInt(),
                ((srcHeight - newHeight) / 2).toInt(), newWidth.toInt(), newHeight.toInt())
        }
        coverSlider.setCurrBitmap(newBitmap)
        coverSlider.invalidate()
    }

    override fun onCoverPathChanged(path: String?) {
        // The stored path is what onNextPressed writes into editVideoInfo.coverPath.
        coverPath = path
        (trackContainer() as EditContainer).setCover(path, false)
    }

    override fun onKaraokeStateChanged(isKaraokeAnim: Boolean, color: Int) {
        subtitleAnimFragment.setKaraokeState(isKaraokeAnim, color)
    }

    override fun changeOperationUi(showType: EditOperationTabType, hasAudio: Boolean, trackData: BaseTrackData?) {
        // Recomputes every bottom and operation control from the coordinator state and the
        // selection. It then rebuilds the second-level tabs with a click handler bound to this
        // trackData. Without a main track, the controls dim to 0.3 alpha and are disabled.
        val enableEdit = drivers.hasMainTrack()
        val bottomTabAlpha = if (enableEdit) 1f else 0.3f
        // For a child track, clip is off for the effect tab type and on for a newly created track.
        // Otherwise it is on only when the playhead lies within [axisTimeStart, axisTimeEnd]; a
        // track spanning 2000..5000 ms is off at 6000 ms. Any other selection follows enableEdit.
        if (trackData is ChildTrackEntity) {
            if (showType == EditOperationTabType.TYPE_EFFECT) {
                lavClip.alpha = 0.3f
                lavClip.isEnabled = false
            } else {
                if (trackData.isNewCreateState) {
                    lavClip.alpha = 1.0f
                    lavClip.isEnabled = true
                } else {
                    if (trackData.axisTimeStart > EditContainer.currTime || trackData.axisTimeEnd < EditContainer.currTime) {
                        lavClip.alpha = 0.3f
                        lavClip.isEnabled = false
                    } else {
                        lavClip.alpha = 1.0f
                        lavClip.isEnabled = true
                    }
                }
            }
        } else {
            lavClip.alpha = bottomTabAlpha
            lavClip.isEnabled = enableEdit
        }

        with(saveButton) {
            isEnabled = enableEdit
            // -1 is opaque white as an ARGB int. The pressed colour becomes fully opaque only when
            // editing is enabled.
            setTextColor(if (enableEdit) -1 else 0x66FFFFFF)
            val pressedColor = if (enableEdit) 0xFFFA394F.toInt() else 0x66FA394F
            background = DrawableCreator.Builder()
                .setPressedSolidColor(pressedColor, pressedColor)
                .setCornersRadius(DensityUtils.dp2px(theActivity, 16f).toFloat())
                .build()
        }

        tvTabAudio.alpha = bottomTabAlpha
        tvTabAudio.isEnabled = enableEdit
        tvTabSubtitle.alpha = bottomTabAlpha
        tvTabSubtitle.isEnabled = enableEdit
        tvTabMaterial.alpha = bottomTabAlpha
        tvTabMaterial.isEnabled = enableEdit
        tvTabEffect.alpha = bottomTabAlpha
        tvTabEffect.isEnabled = enableEdit
        tvTabBg.alpha = bottomTabAlpha
        tvTabBg.isEnabled = enableEdit

        if (!enableEdit) {
            progressGroup.visibility = View.GONE
        }
        ivEmptyBg.visibility = if (enableEdit) View.GONE else View.VISIBLE

        // Copy and delete are enabled whenever a tab type other than TYPE_NONE is shown;
        // onLayerCheckedChanged can change them again later.
        val enableOperation = showType != EditOperationTabType.TYPE_NONE
        val operationAlpha = if (enableOperation) 1f else 0.3f
        tvCopy.alpha = operationAlpha
        tvCopy.isEnabled = enableOperation
        tvDelete.alpha = operationAlpha
        tvDelete.isEnabled = enableOperation

        //region 上侧layer Tab处理
        trackContainer().refresh()
        // The lambda captures trackData, so each call installs a handler tied to the selection at
        // that moment. The branch is picked by type.ordinal, so reordering EditTabClickType
        // changes which action runs.
        val onTabClick: (EditTabClickType) -> Unit = onTabClick@{ type ->
            var progress = 0f
            when (type.ordinal) {
                //region 字幕编辑
                0 -> {
                    if (trackData is ChildTrackEntity) {
                        subTitlePanel.showWithEntity(trackData)
                        mediaActionBar.visibility = View.GONE
                        // When the playhead lies outside the track, the view scrolls to the track
                        // start. Progress = axisTimeStart / duration, for example 3000 / 12000 =
                        // 0.25. A zero duration leaves progress at 0.
                        if (trackData.axisTimeStart > EditContainer.currTime || trackData.axisTimeEnd < EditContainer.currTime) {
                            if (drivers.duration > 0L) {
                                progress = (trackData.axisTimeStart.toDouble() / drivers.duration).toFloat()
                            }
                            drivers.trackContainer().scrollTo(true, progress)
                            onProgressChanged(progress)
                        }
                        drivers.editor.setInputMode(true)
                    }
                }
                //endregion

                //region 字幕动画
                1 -> {
                    if (trackData is ChildTrackEntity && trackData.subtitle != null) {
                        val fragment = subtitleAnimFragment
                        fragment.postVisible(SubtitleAnimBindRunnable(fragment, trackData))
                        togglePanel(true, subtitleAnimFragment)
                        drivers.editor.editSubtitleAnim(trackData.layerHandle)
                    }
                }
                //endregion

                //region 拆分
                2 -> {
                    // The handle stays -1 when the selection is neither a main nor a child track,
                    // and only a positive handle is split.
                    var eventHandle = -1L
                    if (trackData is MainTrackEntity) {
                        eventHandle = trackData.layerHandle
                    } else if (trackData is ChildTrackEntity) {
                        eventHandle = trackData.layerHandle
                    }
                    if (eventHandle > 0L) {
                        drivers.editor.splitLayer(eventHandle)
                    }
                }
                //endregion

                //region 音量
                3 -> {
                    val eventHandle = when (trackData) {
                        is MainTrackEntity ->
                            trackData.layerHandle
                        is ChildTrackEntity ->
                            trackData.layerHandle
                        is AudioTrackEntity ->
                            trackData.layerHandle
                        else ->
                            -1L
                    }

                    if (eventHandle != -1L) {
                        // A positive volume is saved into lastVolume before editing. The panel
                        // shows 0 for a muted track regardless of its stored volume.
                        if (trackData is MainTrackEntity && trackData.volume > 0f) {
                            trackData.lastVolume = trackData.volume
                        }

                        val fragment = volumeFragment
                        fragment.trackData = trackData
                        when (trackData) {
                            is MainTrackEntity ->
                                fragment.volume = if (!trackData.isMute) trackData.volume else 0f
                            is ChildTrackEntity ->
                                fragment.volume = if (!trackData.isMute) trackData.volume else 0f
                            is AudioTrackEntity ->
                                fragment.volume = if (!trackData.isMute) trackData.volume else 0f
                        }
                        fragment.postVisible(VolumeRefreshRunnable(fragment))

                        togglePanel(true, volumeFragment)
                        drivers.setVolumeEditing(true, eventHandle)
                    }
                }
                //endregion

                //region 抠图
                4 -> {
                    // Applies only to material tracks (type 2) backed by a local image.
                    // togglePanel commits synchronously first; the load task is posted to the
                    // panel view and skipped if that view is null.
                    if (trackData is ChildTrackEntity && trackData.trackType == 2
                        && trackData.material.isLocalImageData) {
                        togglePanel(true, cutPicFragment)
                        val fragment = cutPicFragment
                        val uri = trackData.material.mediaFile.uri
                        val loadTask = CutPicLoadRunnable(fragment, trackData, uri)
                        fragment.view?.post(loadTask)
                    }
                }
                //endregion

                //region 铺满
                6 -> {
                    if (trackData is ChildTrackEntity) {
                        val workspace = trackData.workspace
                        // Compares the coordinator duration with the layer's show range divided by
                        // 1000. When they are equal, the layer already spans everything, so only a
                        // toast is shown.
                        if (workspace != null
                            && drivers.duration == workspace.getLayerShowRange(trackData.layerHandle).duration / 1000) {
                            showToast("已经铺满了哦~")
                            return@onTabClick
                        }
                        showToast("铺满成功")
                        drivers.editor.fillLayer(trackData.layerHandle)

                        val mainTrack = drivers.mainTracks()[0]
                        trackData.mainTrackEntity = mainTrack
                        trackData.mainTrackStartTime = mainTrack.cutStartTime

                        // Cut times are shifted by the old axis start, and the end is set to span
                        // the whole main track. Example: cutStartTime 3000, axisTimeStart 1000 and
                        // total 10000 give cutStartTime 2000 and cutEndTime 12000. Reading
                        // mainTracks()[0] requires at least one main track.
                        trackData.cutStartTime = trackData.cutStartTime - trackData.axisTimeStart
                        trackData.cutEndTime = trackContainer().mainTrackTotalDuration + trackData.cutStartTime

                        trackData.modifyDuration(theActivity, trackContainer().mainTrackTotalDuration)
                        trackContainer().refresh()
                    }
                }
                //endregion

                //region 图层
                7 -> {
                    if (trackData is ChildTrackEntity) {
                        togglePanel(true, layerPriorityFragment)
                        drivers.editor.focusLayer(trackData.layerHandle)
                        // getLayerIndex returns a pair whose key and value are read as numbers for
                        // the priority panel; onChildTrackSelectChanged and LayerPriorityListener
                        // read the same pair.
                        val pair = drivers.getLayerIndex(trackData.layerHandle)
                        layerPriorityFragment.updateLayerIndex((pair.key as Number).toInt(), (pair.value as Number).toInt())
                    }
                }
                //endregion
            }
        }
        // The helper renders the tabs for showType and calls onTabClick with the tapped type.
        operationTabHelper.showTabs(showType, hasAudio, onTabClick)
        //endregion

        if (enableEdit) {
            // The clip guide is requested whenever editing is possible, and the second-tab guide
            // whenever a tab type is active; handleGuide shows each only once.
            handleGuide(EditGuideScene.GUIDE_SCENE_CLICK_CLIP)
        }
        if (showType != EditOperationTabType.TYPE_NONE) {
            handleGuide(EditGuideScene.GUIDE_SCENE_SECOND_TAB_CONFIRM)
        } else if (enableEdit) {
            (trackContainer() as EditContainer).findChildView(R.id.ivAddSource).visibility = View.VISIBLE
        }

        // With no selection and no main track left, the cover panel returns to its default state.
        // The background panel is reset only if it has been prepared.
        if (showType == EditOperationTabType.TYPE_NONE && !enableEdit) {
            coverFragment.also {
                it.timeCoverPath = ""
                it.localCoverPath = ""
                it.isDefaultCover = true
                it.switchShowTab(true, false)
            }
            bgFragment.also {
                if (it.isPrepared) {
                    it.switchBgTab()
                    it.selectRatioOrigin()
                }
            }
        }
    }

    override fun onProgressChanged(percent: Float) {
        // The percent argument only sizes the bar. The time text uses EditContainer.currTime
        // clamped to [0, duration], so -20 displays as 00:00. The bar width is the fragment view
        // width times percent, for example 1080 * 0.25 = 270px.
        val duration = trackContainer().mainTrackTotalDuration
        val playProgress = Math.max(0L, Math.min(duration, EditContainer.currTime.toLong()))
        val progressText = "${DisplayKits.formatTime("mm:ss", playProgress)}/${DisplayKits.formatTime("mm:ss", duration)}"
        tvProgress.text = progressText
        with(vProgress) {
            val params = layoutParams as ViewGroup.LayoutParams
            params.width = (view!!.measuredWidth * percent).toInt()
            layoutParams = params
        }
        val entity = drivers.selectedTrack()
        // The clip button is re-evaluated against the playhead, as in changeOperationUi. Non-child
        // selections and effect tracks (type 3) are left untouched.
        if (entity == null || entity !is ChildTrackEntity || entity.trackType == 3) {
            return
        }

        if (entity.axisTimeStart > EditContainer.currTime
            || entity.axisTimeEnd < EditContainer.currTime
        ) {
            lavClip.alpha = 0.3f
            lavClip.isEnabled = false
        } else {
            lavClip.alpha = 1.0f
            lavClip.isEnabled = true
        }
    }

    override fun onLayerCheckedChanged(hasCheckedLayer: Boolean) {
        // Mirrors the copy/delete state to whether a layer is checked; losing the check also
        // resets the whole operation UI to TYPE_NONE.
        val alpha = if (hasCheckedLayer) 1f else 0.3f
        tvCopy.alpha = alpha
        tvCopy.isEnabled = hasCheckedLayer
        tvDelete.alpha = alpha
        tvDelete.isEnabled = hasCheckedLayer
        if (!hasCheckedLayer) {
            changeOperationUi(EditOperationTabType.TYPE_NONE)
        }
    }

    override fun onSubtitleUpdate(data: ChildTrackEntity) {
        subTitlePanel.bindEntity(data)
    }

    override fun onTransitionClick(wrapper: MainTrackTransitionMgr.TransitionEntry) {
        // Ignored while a transition edit is open, that is, while currentHandle is non-zero.
        // TransitionListener.onClose resets it to 0, which allows the next click.
        if (drivers.transitionEditor().currentHandle != 0L) return

        togglePanel(true, transitionFragment)
        with(transitionFragment) {
            transitionWrapper = wrapper
            // selected starts equal to applied, so closing without a choice leaves both the same.
            wrapper.selected = wrapper.applied
            requireView().findViewById<TickSeekBar>(R.id.seekBar).post(TransitionSeekRunnable(this, wrapper))
            val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
            // The pager jumps to the first category whose id matches the applied transition's
            // cateId; with no match it keeps its current page.
            for ((index, item) in pagerAdapter().items.withIndex()) {
                if ((item.value as MCommonCat).id == wrapper.applied.cateId) {
                    viewPager.setCurrentItem(index, false)
                    break
                }
            }
            requireView().findViewById<ViewPager>(R.id.viewPager).post(TransitionPageRunnable(this))
        }
        // The editor's transition handle for this track becomes the target of every later
        // TransitionListener call.
        drivers.transitionEditor().currentHandle = drivers.editor.getTransitionHandle(wrapper.track.layerHandle)
    }

    override fun onEditComplete() {
        //region 完成
        if (tvSwitch.isShown) {
            // When tvSwitch is shown (cover mode), completing clears the selection, seeks to 0 and
            // returns to the cover panel. Otherwise the same reset happens only when the subtitle
            // panel is closed.
            drivers.clearSelection(true, 0)
            drivers.editor.seekTo(0L)
            togglePanel(true, coverFragment)
        } else if (!subTitlePanel.isShown) {
            drivers.clearSelection(true, 0)
            drivers.editor.seekTo(0L)
        }

        if (subTitlePanel.isShown) {
            subTitlePanel.hidePanel()
            drivers.editor.setInputMode(false)
        }

        (trackContainer() as EditContainer).resetState(false, true)
        //endregion
    }

    /**
     * tvSwitch doubles as the cover-mode flag. Its visibility and text tell MaterialListener,
     * onEditComplete and InputPanelListener whether subtitle or sticker work belongs to the cover.
     */
    override fun onChildTrackClick(isSame: Boolean, data: ChildTrackEntity) {
        //region 点击了字幕或素材
        when (data.trackType) {
            // 字幕
            1 -> {
                //是编辑界面
                if (subTitlePanel.isShown) {
                    // While the subtitle editor is open, tapping another subtitle only rebinds it.
                    // When it is closed, a second tap on the same subtitle opens the editor.
                    subTitlePanel.bindEntity(data)
                } else {
                    //点击同一个, 切换编辑界面
                    if (isSame) {
                        subTitlePanel.showWithEntity(data)
                        drivers.editor.setInputMode(true)
                        if (data.isCoverTrack) {
                            subTitlePanel.post {
                                tvSwitch.text = "添加素材"
                                (tvSwitch.layoutParams as ConstraintLayout.LayoutParams).also {
                                    it.bottomToTop = R.id.subTitlePanel
                                    tvSwitch.layoutParams = it
                                }
                                tvSwitch.translationY = 0f
                                tvSwitch.visibility = View.VISIBLE
                            }
                        }
                    }
                }

                // A cover subtitle tapped while the material panel is visible sends the user back
                // to the cover panel.
                if (data.isCoverTrack) {
                    if (materialFragment.isVisible) {
                        togglePanel(true, coverFragment)
                    }
                }
            }
            // 素材
            2 -> {
                if (subTitlePanel.isShown) {
                    //素材编辑关闭键盘
                    subTitlePanel.hidePanel()
                    drivers.editor.setInputMode(false)
                    tvSwitch.visibility = View.GONE
                }
                if (data.isCoverTrack) {
                    if (isSame) {
                        // Posts CoverMaterialEvent with !isCoverTrack, which is false on this path
                        // because isCoverTrack was just checked true.
                        EventCenter.getDefault().post(CoverMaterialEvent(!data.isCoverTrack))
                        togglePanel(true, materialFragment)
                        // MaterialListener compares the button text with this same string to
                        // decide whether a picked sticker is a cover sticker and where onClose
                        // returns.
                        tvSwitch.text = "添加字幕"
                        (tvSwitch.layoutParams as ConstraintLayout.LayoutParams).also {
                            it.bottomToTop = R.id.flCommonPanel
                            tvSwitch.layoutParams = it
                        }
                        tvSwitch.translationY = 0f
                        tvSwitch.visibility = View.VISIBLE
                    }
                }
            }
        }
        //endregion
    }

    override fun onAddEmptySubtitle(data: ChildTrackEntity) {
        //region 添加空字幕
        subTitlePanel.showWithEntity(data)
        mediaActionBar.visibility = View.GONE
        drivers.editor.setInputMode(true)
        if (data.isCoverTrack) {
            subTitlePanel.post {
                tvSwitch.text = "添加素材"
                (tvSwitch.layoutParams as ConstraintLayout.LayoutParams).also {
                    it.bottomToTop = R.id.subTitlePanel
                    tvSwitch.layoutParams = it
                }
                tvSwitch.translationY = 0f
                tvSwitch.visibility = View.VISIBLE
                togglePanel(false)
            }
        }
        //endregion
    }

    override fun onSubtitleInputFinish(isCoverText: Boolean, isDelete: Boolean) {
        // Finishing cover text returns to the cover panel unless the text was deleted; non-cover
        // text closes the panel. The action bar comes back only when the common panel is not
        // shown.
        if (isCoverText) {
            if (!isDelete) {
                togglePanel(true, coverFragment)
            }
        } else {
            togglePanel(false, null)
        }
        subTitlePanel.hidePanel()
        drivers.editor.setInputMode(false)
        if (!flCommonPanel.isShown) {
            mediaActionBar.visibility = View.VISIBLE
        }
    }

    override fun showForwardComponent() {
        clForwardComponent.visibility = View.VISIBLE
    }

    override fun onAddMusic() {
        forwardMusicLib()
    }

    override fun onChildTrackSelectChanged(lastSelected: ChildTrackEntity?, currSelected: ChildTrackEntity?) {
        // While the subtitle animation panel is open and the editor is closed, switching between
        // two subtitles rebinds the panel only when the category or animation id differs.
        // Otherwise, an open layer-priority panel follows the new selection or closes when nothing
        // usable is selected.
        if (lastSelected != null
            && currSelected != null
            && lastSelected.trackType == 1
            && currSelected.trackType == 1
            && subtitleAnimFragment.isVisible
            && !subTitlePanel.isShown) {
            // Both subtitle tracks must carry a subtitle and an animation; the !! throws
            // otherwise.
            val lastAnim = lastSelected.subtitle!!.subtitleAnim!!
            val currAnim = currSelected.subtitle!!.subtitleAnim!!
            if (lastAnim.categoryId != currAnim.categoryId
                || lastAnim.id != currAnim.id) {
                val fragment = subtitleAnimFragment
                fragment.postVisible(SubtitleAnimBindRunnable(fragment, currSelected))
            }
        } else if (layerPriorityFragment.isVisible) {
            when {
                // Effect tracks (type 3) have no layer index here, so selecting one closes the
                // priority panel like an empty selection.
                currSelected != null && currSelected.trackType != 3 -> {
                    val indexes = drivers.getLayerIndex(currSelected.layerHandle)
                    layerPriorityFragment.updateLayerIndex((indexes.key as Number).toInt(), (indexes.value as Number).toInt())
                }
                else -> {
                    togglePanel(false, null)
                }
            }
        }
    }
    //endregion

    //region 托管给编辑功能面板

    /**
     * 当前面板
     */
    private var currentPanel: LocalPagerStaticBase? = null

    /**
     * Lets other code replace the second-level tabs and their click handler without going through
     * changeOperationUi.
     */
    fun updateOperationTab(operationType: EditOperationTabType, hasAudio: Boolean, onClick: (EditTabClickType) -> Unit) {
        //region 上侧layer Tab处理
        operationTabHelper.showTabs(operationType, hasAudio, onClick)
        //endregion
    }

    /**
     * Shows or hides the shared panel area. show = true with a null target returns without any
     * change.
     */
    fun togglePanel(show: Boolean, target: LocalPagerStaticBase? = null) {
        when {
            show -> {
                if (target == null) {
                    return
                }

                // Playback pauses and the action bar and progress are hidden before the panel
                // appears.
                drivers.editor.pause()
                mediaActionBar.visibility = View.GONE
                progressGroup.visibility = View.GONE
                flCommonPanel.visibility = View.VISIBLE
                // A panel is added to flCommonPanel only once, then shown. The previously shown
                // panel is hidden in the same transaction, so a single panel is visible. The
                // commit is synchronous.
                val fragment = theFragmentManager.beginTransaction()
                if (!target.isAdded) {
                    fragment.add(R.id.flCommonPanel, target)
                }
                fragment.show(target)
                currentPanel?.let {
                    if (it != target)
                        fragment.hide(it)
                }
                fragment.commitNowAllowingStateLoss()
                // currentPanel is remembered. The hide branch does not clear it, so a later show
                // of the same target skips hiding it and simply shows it again.
                currentPanel = target

                if (coverFragment == target) {
                    tvSwitch.visibility = View.GONE
                    coverFragment.post { }
                }
            }
            else -> {
                if (currentPanel != null) {
                    // Hides the last shown panel while keeping it added.
                    theFragmentManager.beginTransaction().hide(currentPanel!!).commitNowAllowingStateLoss()
                }

                // Deferred with post, so the subtitle panel's visibility is read after pending
                // layout. The action bar comes back only when that panel is not visible, and the
                // progress bar only when a main track exists.
                subTitlePanel.post {
                    if (subTitlePanel.visibility != View.VISIBLE) {
                        mediaActionBar.visibility = View.VISIBLE
                        if (drivers.hasMainTrack()) {
                            progressGroup.visibility = View.VISIBLE
                        }
                    }
                }
                flCommonPanel.visibility = View.GONE
            }
        }
    }

    /**
     * 封面回调
     */
    private inner class CoverPanelListener : EditCoverPanelFragment.CoverPanelCallback {

        /**
         * A changed local cover refreshes at progress 1.0 before the editor confirms. coverChanged
         * is set only on change, never reset here. The timeline then scrolls to coverProgress.
         */
        override fun onCoverConfirm(isLocalCover: Boolean, coverProgress: Float, isChange: Boolean) {
            when {
                isLocalCover && isChange -> {
                    drivers.refreshCover(progress = 1.0f)
                }
            }

            drivers.editor.confirmCover(isChange)
            if (isChange) {
                drivers.coverChanged = true
            }

            togglePanel(false)
            tvAddLocalCover.visibility = View.GONE
            (trackContainer() as EditContainer).scrollTo(true, coverProgress)
        }

        override fun onAddCoverText() {
            // Adds a cover text sticker at 36dp from the default style, and only when its
            // directory exists.
            if (!FileUtils.exists(defaultSubtitlePath)) return
            //添加一个封面文字贴纸
            drivers.addChildTrack(subtitlePath = defaultSubtitlePath,
                size = DisplayKits.dp2px(36), isCover = true)
        }

        override fun onAddLocalCover() {
            addLocalCover()
        }

        override fun onPanelVisibleChanged(visible: Boolean, isLocalCover: Boolean) {
            // The editor's cover mode follows the panel's visibility. Showing the panel hides the
            // add-cover hint; hiding it for a non-local cover shows the hint again.
            drivers.editor.setCoverMode(visible)
            if (visible && tvAddLocalCover.isShown) {
                tvAddLocalCover.visibility = View.GONE
                return
            }
            if (!visible && !isLocalCover) {
                if (!tvAddLocalCover.isShown) {
                    tvAddLocalCover.visibility = View.VISIBLE
                }
            }
        }

        override fun onCoverProgress(progress: Float) {
            drivers.updateCoverTime(progress = progress)
        }
    }

    /**
     * 输入面板回调
     */
    private inner class InputPanelListener : MediaInputPanelV2.InputCallback {

        /**
         * 输入中的文字
         */
        private var keyByProgress: String = ""

        /**
         * 延迟提交输入的文字
         */
        private val inputTask = Runnable {
            // keyByProgress is read when the task runs, not when it is posted, so only the latest
            // typed text is applied.
            subTitlePanel.post {
                subTitlePanel.childTrackEntity?.let {
                    drivers.updateSubtitle(data = it, txt = keyByProgress)
                }
            }
        }

        override fun onInputEvent(type: Int, str1: String, num1: Int, str2: String, num2: Int, num3: Int, num4: Int, subtitle: SubtitleEntity?) {
            // Every event is dropped while the panel has no bound child track.
            if (subTitlePanel.childTrackEntity == null) {
                return
            }

            when (type) {
                //region 输入中
                1 -> {
                    // Text changes are debounced by 100 ms. Each keystroke cancels the pending
                    // task, so typing "a", "ab", "abc" within 100 ms ends in a single update with
                    // "abc".
                    keyByProgress = str1
                    handler.removeCallbacks(inputTask)
                    handler.postDelayed(inputTask, 100)
                }
                //endregion

                2 -> drivers.updateSubtitle(data = subTitlePanel.childTrackEntity,
                    progress = num1)

                //region 字体
                3 -> drivers.updateSubtitle(data = subTitlePanel.childTrackEntity,
                    fontPath = str2)
                //endregion

                //region 输入完成
                4 -> {
                    // isCover is read before the track may be removed below.
                    val isCover: Boolean = subTitlePanel.childTrackEntity?.isCoverTrack ?: false

                    val entity = subTitlePanel.childTrackEntity
                    if (entity != null) {
                        // The track is removed when its text is empty or still equals the fixed
                        // prompt string. A kept cover subtitle seeks to 0. Either way, input
                        // finishes with isDelete false.
                        if (!TextUtils.isEmpty(entity.subtitle?.subtitleText)) {
                            if ("点击输入文字" != entity.subtitle?.subtitleText) {
                                if (entity.isCoverTrack)
                                    drivers.editor.seekTo(0L)
                            } else {
                                drivers.removeChildTrack(entity)
                            }
                        } else {
                            drivers.removeChildTrack(entity)
                        }
                    }
                    onSubtitleInputFinish(isCover, false)
                }
                //endregion

                //region 字幕样式
                5 -> {
                    // A null style is ignored. Styles flagged isNoStyle use the unpacked default
                    // path, and others use their own local path.
                    if (subtitle == null) return
                    // 无样式时使用内置的默认样式
                    val localPath = if (subtitle.isNoStyle) defaultSubtitlePath else subtitle.localPath
                    drivers.updateSubtitle(data = subTitlePanel.childTrackEntity,
                        subtitlePath = localPath, fontResource = subtitle)
                    Analytics.reportSubtitleStyle(styleName = subtitle.name)
                }
                //endregion

                //region Color
                6 -> drivers.updateSubtitle(data = subTitlePanel.childTrackEntity,
                    fontColor = num2, alphaSeek = num3)
                //endregion

                7 -> drivers.updateSubtitle(data = subTitlePanel.childTrackEntity,
                    textStyle = num4)
            }
        }

        override fun onPanelOffset(offsetY: Float) {
            // The floating switch button is moved by the same offset as the panel, and only while
            // it is shown.
            if (tvSwitch.isShown) {
                tvSwitch.translationY = tvSwitch.translationY + offsetY
            }
        }
    }

    /**
     * 素材面板控制器
     */
    private inner class MaterialListener : MediaMaterialFragment.MaterialCallback {

        override fun onMaterialSelected(data: StickerInfo) {
            // The sticker is cloned before it is added, at 36dp. It counts as a cover sticker only
            // when the switch button is visible with the add-subtitle text set in
            // onChildTrackClick.
            postVisible {
                val isCoverText: Boolean = if (tvSwitch.visibility == View.VISIBLE && tvSwitch.text == "添加字幕") true else false
                drivers.addChildTrack(sticker = data.clone(),
                    size = DisplayKits.dp2px(36), isCover = isCoverText)
            }
        }

        override fun isCoverMode(): Boolean {
            return tvSwitch.isShown
        }

        override fun onClose() {
            // In cover mode, closing returns to the cover panel and seeks to 0; otherwise the
            // panel simply closes.
            if (tvSwitch.visibility == View.VISIBLE && tvSwitch.text == "添加字幕") {
                togglePanel(true, coverFragment)
                drivers.editor.seekTo(0L)
            } else {
                togglePanel(false)
            }
        }
    }

    /**
     * 特效Callback
     */
    private inner class EffectListener : MediaEffectFragment.EffectCallback {
        override fun onEffectSelected(effect: MEditEffect?) {
            // A null selection adds an MEditEffect marked as the none effect instead. A non-null
            // one is cloned, so later edits do not touch the panel's item.
            postVisible {
                val tempEff = effect?.clone()?.let {
                    it
                } ?: let {
                    MEditEffect().also { it.setNoneEffect(true) }
                }
                drivers.addChildTrack(effect = tempEff, size = 1)
            }
        }

        override fun onClose() {
            // Closing hides the panel immediately, and leaves effect editing only once the page is
            // visible.
            togglePanel(false)
            postVisible { drivers.setEffectEditing(false) }
        }
    }

    /**
     * 背景参数
     */
    private inner class BgListener : MediaBgFragment.MediaBgListener {
        /**
         * 当前背景
         */
        var currentBg: EditBgEntity? = null

        /**
         * Fallback size for onRatioChanged when the reported width or height is not positive; both
         * start at -1.
         */
        var canvasWidth: Int = -1
        var canvasHeight: Int = -1

        /**
         * 比例初始化值，在背景界面显示时使用
         */
        var ratioWidth: Int = -1
        var ratioHeight: Int = -1

        override fun onRatioChanged(id: Int, width: Int, height: Int) {
            // A non-positive width or height falls back to the canvas size. Example: (id, 0, 0)
            // with a canvas of 1080×1920 stores and applies 1080×1920. The stored ratio later
            // sizes the cover crop.
            val invalid = !(width > 0 && height > 0)
            val newWidth = if (invalid) canvasWidth else width
            ratioWidth = newWidth
            val newHeight = if (invalid) canvasHeight else height
            ratioHeight = newHeight
            drivers.editor.setCanvasRatio(id, newWidth, newHeight)
        }

        override fun onClose() {
            togglePanel(false)
            drivers.setBgEditing(false)
        }

        override fun onBgSelected(bg: EditBgEntity?) {
            // currentBg is updated at once, but the background is applied only after 200 ms and
            // once the page is visible. Null applies a fixed opaque colour. A local background
            // needs a non-empty path and may be video. Only a non-null choice asks for the
            // frame-scaling guide.
            currentBg = bg
            postDelay(Runnable {
                postVisible {
                    when {
                        bg == null ->
                            drivers.updateBackground(color = 0xFF232323.toInt())
                        else -> {
                            when {
                                bg.isColorBg ->
                                    drivers.updateBackground(color = Color.parseColor(bg.colorBackground))
                                bg.isLocalBg && !TextUtils.isEmpty(bg.localPath) -> {
                                    when {
                                        bg.isVideoBg ->
                                            drivers.updateBackground(isVideo = true, path = bg.localPath)
                                        else ->
                                            drivers.updateBackground(path = bg.localPath)
                                    }
                                }
                                bg.isBlurBg ->
                                    drivers.updateBackground(isBlur = true)
                                else ->
                                    drivers.updateBackground(path = bg.localPath)
                            }
                            handleGuide(EditGuideScene.GUIDE_SCENE_SCALE_FRAME)
                        }
                    }
                }
            }, 200)
        }
    }

    private inner class SubtitleAnimListener : SubtitleAnimFragment.SubtitleAnimCallback {
        override fun onAnimSelected(animation: MSubtitleAnim) {
            // Works only on a selected subtitle track. The empty animation clears it. Any other
            // animation is skipped if its file is missing. A new path is applied; the path already
            // in use only refreshes the karaoke state from the editor.
            val subtitle = currentSubtitleEntity() ?: return

            if (animation == MSubtitleAnim.EMPTY_SUBTITLE_ANIM) {
                drivers.editor.clearSubtitleAnim(subtitle.layerHandle)
            } else {
                val isSubtitleAnimExist: Boolean = FileUtils.exists(animation.localPath)
                if (isSubtitleAnimExist) {
                    // The elvis operator binds tighter than !=, so a subtitle without an animation
                    // compares against "" and any non-empty path counts as new.
                    if (animation.localPath != subtitle.subtitle?.subtitleAnim?.localPath ?: "") {
                        drivers.editor.setSubtitleAnim(subtitle.layerHandle, animation.localPath, animation.currDuration)
                    } else {
                        val isKaraokeAnim = drivers.editor.isKaraokeAnim(subtitle.layerHandle)
                        val color = if (isKaraokeAnim) drivers.editor.getKaraokeColor(subtitle.layerHandle) else 0
                        subtitleAnimFragment.setKaraokeState(isKaraokeAnim, color)
                    }
                }
            }
        }

        override fun onAnimDurationChanged(duration: Int) {
            currentSubtitleEntity()?.let {
                val layerHandle = it.layerHandle
                drivers.editor.setSubtitleAnimDuration(layerHandle, duration)
            }
        }

        override fun onAnimSpeedChanged(duration: Int) {
            currentSubtitleEntity()?.let {
                val layerHandle = it.layerHandle
                drivers.editor.setSubtitleAnimSpeed(layerHandle, duration)
            }
        }

        override fun onAnimConfirm(isKaraokeSubtitle: Boolean, animation: MSubtitleAnim) {
            // Only karaoke confirmation stores the chosen animation on the subtitle. The editor
            // confirms in both cases and the panel closes, but nothing happens without a selected
            // subtitle.
            currentSubtitleEntity()?.let {
                if (isKaraokeSubtitle) {
                    it.subtitle?.subtitleAnim = animation
                }
                val layerHandle = it.layerHandle
                drivers.editor.confirmSubtitleAnim(layerHandle, isKaraokeSubtitle)
                togglePanel(false)
            }
        }

        /**
         * Returns the selection only when it is a child track of type 1, otherwise null; every
         * callback above depends on it.
         */
        fun currentSubtitleEntity(): ChildTrackEntity? {
            (drivers.selectedTrack()).let {
                if (it is ChildTrackEntity && it.trackType == 1) {
                    return it
                }
            }
            return null
        }
    }

    /**
     * 转场参数
     */
    private inner class TransitionListener : MediaTransitionFragment.TransitionCallback {
        /**
         * Only one transition can be pending. While transitionMgr().pending is set, a new choice
         * only logs and toasts. The empty choice removes the transition; a choice whose id differs
         * from applied is set on the editor and marked pending. Re-choosing applied does nothing.
         */
        override fun onTransitionSelected(wrapper: MainTrackTransitionMgr.TransitionEntry) {
            // 锁定操作
            lock(160)
            with(drivers) {
                if (transitionMgr().pending != null) {
                    logcat.error("addTransition error: another transition is being add!")
                    showToast("有其他转场正在创建, 请等待!")
                } else {
                    val transition = wrapper.selected

                    transition?.let { info ->
                        when {
                            info == MTransition.EMPTY_TRANSITION -> {
                                editor.removeTransition(transitionEditor().currentHandle)
                                info.isOverlap = false
                            }
                            wrapper.applied.id != info.id -> {
                                editor.setTransition(transitionEditor().currentHandle, info.localPath, info.duration)
                                transitionMgr().pending = wrapper
                            }
                            else -> Unit
                        }
                    }
                }
            }
        }

        override fun onDurationChanged(duration: Int) {
            drivers.editor.setTransitionDuration(drivers.transitionEditor().currentHandle, duration)
        }

        override fun onClose(save: Boolean, wrapper: MainTrackTransitionMgr.TransitionEntry) {
            // Saving copies selected into applied and refreshes the drawn transitions. The editor
            // is told whether to save, and currentHandle is reset to 0 so onTransitionClick
            // accepts the next click.
            togglePanel(false)
            if (save) {
                wrapper.selected?.let {
                    wrapper.applied = it
                    (trackContainer() as EditContainer).refreshTransitions(true)
                }
            }
            with(drivers) {
                editor.confirmTransition(transitionEditor().currentHandle, save)
                transitionEditor().currentHandle = 0L
                trackContainer().refresh()
            }
        }
    }

    /**
     * 音量
     */
    private inner class VolumeListener : MediaVolumeFragment.VolumeCallback {

        override fun onClose() {
            // Clears the panel's track and leaves volume editing with handle -1.
            togglePanel(false)
            volumeFragment.trackData = null
            drivers.setVolumeEditing(false, -1L)
        }

        override fun onVolumeChanged(data: BaseTrackData, percent: Float) {
            // Changes are ignored while the editing handle is 0. Any positive percent also unmutes
            // a muted track of the three kinds. The value goes to the editor under the handle
            // stored by setVolumeEditing, not under the track's own layerHandle.
            if (drivers.volumeEditingHandle() == 0L) return
            when (data) {
                is MainTrackEntity -> {
                    data.volume = percent
                    if (percent > 0f && data.isMute) {
                        data.isMute = false
                    }
                    drivers.editor.setVolume(drivers.volumeEditingHandle(), data.volume)
                }
                is ChildTrackEntity -> {
                    data.volume = percent
                    if (percent > 0f && data.isMute) {
                        data.isMute = false
                    }
                    drivers.editor.setVolume(drivers.volumeEditingHandle(), data.volume)
                }
                is AudioTrackEntity -> {
                    data.volume = percent
                    if (percent > 0f && data.isMute) {
                        data.isMute = false
                    }
                    drivers.editor.setVolume(drivers.volumeEditingHandle(), data.volume)
                }
            }
            trackContainer().refresh()
        }
    }

    /**
     * 绿幕
     */
    private inner class CutGreenListener : CutGreenCurtainFragment.Callback {
        override fun onClose() {
        }

        override fun onConfirm() {
        }
    }

    private inner class CutPicListener : CutPicFragment.ResultCallback {
        override fun onClose() {
            togglePanel(false)
        }

        override fun onCutResult(reset: Boolean, data: BaseTrackData, colorHex: String?, imagePath: String) {
            // Applies only to material tracks (type 2). reset true swaps the layer source to
            // imagePath and enables cutout; false only disables cutout.
            if (data is ChildTrackEntity && data.trackType == 2) {
                if (reset) {
                    drivers.editor.replaceLayerSource(data.layerHandle, imagePath)
                    drivers.editor.setCutoutEnabled(data.layerHandle, true)
                } else {
                    drivers.editor.setCutoutEnabled(data.layerHandle, false)
                }
            }
        }
    }

    /**
     * 层级
     */
    private inner class LayerPriorityListener : LayerPriorityFragment.LayerPriorityCallback {
        override fun onPriorityChanged(priority: Int) {
            (drivers.selectedTrack() as? ChildTrackEntity)?.let { entity ->
                drivers.editor.setLayerPriority(entity.layerHandle, priority, Runnable {
                    drivers.getLayerIndex(entity.layerHandle).let {
                        postUI {
                            layerPriorityFragment.updateLayerIndex((it.key as Number).toInt(), (it.value as Number).toInt())
                        }
                    }
                })
            }
        }

        override fun onClose(isTop: Boolean) {
            (drivers.selectedTrack() as? ChildTrackEntity)?.let {
                drivers.editor.confirmLayerPriority(it.layerHandle, isTop)
            }
            togglePanel(false)
        }
    }
    //endregion
}
