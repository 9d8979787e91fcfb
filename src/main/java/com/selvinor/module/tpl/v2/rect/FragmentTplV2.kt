/*
 * Hosts the editing screen for one template: it reads a ThemeInfo argument, builds a
 * TplEditorPresenter, and starts decrypting the template's two JSON config files in the
 * background. It then wires the pager, thumbnail strip, matting fragment and helpers that all
 * share that presenter and the theme. Taps on layers go through onItemClick to the import dialog
 * or openAlbum, and the chosen media returns through onPathSelected or ImportResultCallback into
 * the presenter's focused item. The next button checks layers, sends collected text to review or
 * saves a draft, and onComplete then publishes sources and opens the editor. onPreload must run
 * before onSetupView and every later callback, because most fields it creates are dereferenced
 * with !!.
 */
package com.selvinor.module.tpl.v2.rect

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.DataKits
import com.prilanor.android.entity.album.AlbumScanConfig
import com.prilanor.android.entity.album.MatteType
import com.prilanor.android.logcat.core.LoggerLevel
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.OpenAlbumParams
import com.prilanor.android.module.api.Scene
import com.prilanor.android.module.api.material.MaterialViewModel
import com.prilanor.android.module.api.material.PhotoAlbumStyle
import com.prilanor.android.module.config.ConfigService
import com.prilanor.android.module.file.AppFileProvider
import com.prilanor.android.module.widget.CommonAlertDialog
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.module.tpl.R
import com.selvinor.module.tpl.v2.album.TplAlbumParams
import selnelio.medialib.common.base.MediaPagerBase
import selnelio.medialib.controller.MediaConfig
import selnelio.medialib.media.meta.MediaOutputInfo
import selnelio.medialib.media.meta.ThemeInfo
import selnelio.medialib.media.widget.MediaImportDialog
import selnelio.medialib.media.widget.MediaInputPanel
import app.base.dialog.action.DialogDismissPolicy
import com.prilanor.android.utils.TaskExecutor as BackgroundExecutor
import app.dialog.BaseDialog
import app.dialog.PreferenceStore
import app.ui.effect.ViewUtils2
import app.forward.TaskCallback
import app.forward.BitmapCacheManager
import app.gesture.ClickThrottle
import app.file.util.FileUtils
import app.media.forward.MediaNavigator
import app.track2.TemplateMakeTrack
import app.tpl.album.identify.CameraImportDelegate
import app.tpl.album.identify.DownloadLoadingHelper
import app.tpl.album.identify.ImportContext
import app.tpl.album.identify.FaceVerifyChecker
import app.tpl.album.identify.SwapFaceController
import app.tpl.album.identify.PostPaidHelper
import app.tpl.album.identify.MediaLoader
import tpl.rect.ui.ClipSelector
import tpl.rect.ui.MattingPanelController
import tpl.rect.ui.TplPagerController
import tpl.rect.ui.TplInitRunnable
import tpl.rect.ui.TplActionCallback
import tpl.rect.ui.TplPageClickListener
import tpl.rect.ui.TplSaveCallback
import tpl.rect.ui.TplMaxSelectHintAction
import tpl.rect.ui.TplPageSelectListener
import tpl.rect.ui.TplRatioListener
import tpl.rect.ui.TplPagerAdapter
import tpl.rect.ui.TplMediaFilter
import tpl.rect.ui.UiPostInvoker
import tpl.rect.ui.MediaThumbAdapter
import tpl.rect.ui.BooleanUiPoster
import tpl.rect.ui.MinSizeMediaFilter
import tpl.rect.ui.AnimateFitRunnable
import tpl.rect.ui.ToastErrorCallback
import tpl.rect.ui.ClipReadyFunction
import tpl.rect.ui.ConfirmClickListener
import tpl.rect.ui.ImportResultCallback
import tpl.rect.ui.SaveCheckCallback
import tpl.rect.ui.PanelDismissCallback
import tpl.rect.ui.TplUpdateTask
import tpl.rect.ui.MakerInitCallback
import tpl.rect.ui.TplFinishCallback
import editor.matte.LayerRenderer
import app.tpl.param.TplEditorPresenter
import app.tpl.param.DecryptTask
import app.tpl.param.LayerItem
import app.tpl.param.TplLog
import java.io.File
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import app.review.ReviewService

/**
 * Receives callbacks from the matting panels, the pager controller, the presenter's work and the
 * import dialog. Most fields are nullable but are read with !!, so they are treated as set once
 * onPreload and onSetupView have run.
 */
open class FragmentTplV2 : MediaPagerBase(), MattingPanelController.PanelCallback, TplPagerController.PageListener, TaskCallback, MediaImportDialog.ImportListener {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    @JvmField
    @Transient
    @AutoWired
    var configApi: ConfigAPI = ConfigService

    /**
     * Built in onPreload from the presenter and the fragment's handler; onPerformExit detaches its
     * panels and clears the list.
     */
    @JvmField
    var layerPanelManager: TplPagerController? = null

    @JvmField
    var previewAdapter: TplPagerAdapter? = null

    @JvmField
    var thumbList: RecyclerViewWrapper? = null
    @JvmField
    var thumbAdapter: MediaThumbAdapter? = null

    @JvmField
    var addButton: AppCompatTextView? = null
    @JvmField
    var inputPanel: MediaInputPanel? = null
    @JvmField
    var tplPager: ViewPager? = null

    @JvmField
    var vipAttentionView: View? = null

    /**
     * The presenter that owns the workspace, its layers, the focused item and draft creation;
     * nearly every method here reaches it with !!.
     */
    @JvmField
    var tplSession: TplEditorPresenter? = null

    /** 模板信息 **/
    @JvmField
    var themeInfo: ThemeInfo? = null
    /**
     * Created only in onSetupView, so onItemClick and onPathSelected need the view to exist.
     */
    @JvmField
    var importDialog: MediaImportDialog? = null
    @JvmField
    val clickThrottle3 = ClickThrottle(500L)

    /**
     * Added to the fragment manager in onSetupView, tagged with its class name.
     */
    @JvmField
    var bodyMatting: BodyMatting? = null
    /**
     * Its needsRewardAd result gates saving in onClickId and the visibility of the VIP view.
     */
    @JvmField
    var tplSaver: PostPaidHelper? = null
    /**
     * One FaceVerifyChecker shared by swapFaceHelper, replaceHelper and openAlbum.
     */
    @JvmField
    var albumLauncher: FaceVerifyChecker? = null
    /**
     * Its flow is cancelled in onPerformDestroyView.
     */
    @JvmField
    var pendingTask: ImportContext? = null
    /**
     * Reading any lateinit helper before onPreload throws UninitializedPropertyAccessException.
     */
    lateinit var swapFaceHelper: SwapFaceController
    lateinit var replaceHelper: CameraImportDelegate
    /**
     * Registered with its own designerApi in onPreload and unregistered in onPerformExit.
     */
    @JvmField
    var designerListener: DownloadLoadingHelper? = null
    lateinit var loadingHelper: MediaLoader

    /**
     * Builds every non-view collaborator. The order matters, because the adapter, controller,
     * matting fragment and helpers all take the presenter or the controller made just before them.
     */
    override fun onPreload(context: Context, state: Bundle?) {
        super.onPreload(context, state)

        showLoading(getString(R.string.loading))

        // The theme comes from the "entity" argument, and info!! throws at once if it is missing.
        val info = getArgument<ThemeInfo>("entity")
        themeInfo = info

        tplSession = TplEditorPresenter(this, info!!, getProgressDialog()).apply {
            listener = this@FragmentTplV2

            val tplWorkSpace = workspace
            // Inside apply, this is the presenter, so the workspace reports its progress to the
            // presenter, not to the fragment.
            tplWorkSpace.listener = this

            val path = tplWorkSpace.path
            val arrayOf = arrayOf(
                    "${path}${File.separator}editable.json",
                    "${path}${File.separator}source.json"
            )

            var flag = true
            // When the config files are not found, an error is logged and onLoaded(false) is
            // called on the presenter right away. Otherwise DecryptTask decrypts them with the
            // workspace's encryptKey on the background executor.
            if (!FileUtils.pathExists(*arrayOf)) {
                TplLog.log.log(LoggerLevel.ERROR, "输入配置文件不存在. path: " + Arrays.toString(arrayOf))
                flag = false
            } else {
                BackgroundExecutor.execute(DecryptTask(arrayOf, tplWorkSpace.encryptKey, tplWorkSpace))
            }

            if (!flag) onLoaded(false)
        }

        previewAdapter = TplPagerAdapter(context, tplSession!!)
        layerPanelManager = TplPagerController(tplSession!!, context, handler)

        bodyMatting = BodyMatting().apply {
            viewComponent = this@FragmentTplV2
            theme = themeInfo!!
            editState = tplSession!!
            effectHandler = layerPanelManager!!
            onSelectResult = ClipReadyFunction(this@FragmentTplV2)
            onCompleted = BooleanUiPoster(this@FragmentTplV2)
            onCancelled = UiPostInvoker(this@FragmentTplV2)
        }

        tplSaver = PostPaidHelper(this, themeInfo)
        albumLauncher = FaceVerifyChecker(themeInfo!!)
        pendingTask = ImportContext(themeInfo!!, tplSession!!, layerPanelManager!!)
        // The trailing lambda restores the presenter from the current draft's template work draft
        // and then resumes all of its playback.
        swapFaceHelper = SwapFaceController(this, themeInfo!!, layerPanelManager!!, tplSession!!, albumLauncher!!) {
            tplSession!!.restoreDraft(draft.workDraft.tplWorkDraft)
            tplSession!!.resumeAll()
        }
        // An empty ImportHost, so only the interface's own default members apply.
        replaceHelper = CameraImportDelegate(this, themeInfo!!, layerPanelManager!!, albumLauncher!!, object : CameraImportDelegate.ImportHost {})
        val helper = DownloadLoadingHelper(this)
        designerListener = helper
        helper.designerApi.register(helper)
        loadingHelper = MediaLoader(this, getProgressDialog())
    }

    override fun bindLayout() = R.layout.media_frag_tpl_v2

    override fun getClickableIds(view: View) = intArrayOf(R.id.media_action_bar_btn_3)

    override fun onClickId(id: Int) {
        when (id) {
            R.id.media_action_bar_btn_3 -> {
                // Saving is refused while the designer api is working. While the template still
                // needs paying it is purchased first and saving continues in the callbacks.
                if (designerListener!!.designerApi?.working() == true) showToast(R.string.tpl_edit_debug_save_draft_hint) else {
                    // TplUpdateTask is wrapped in TplActionCallback, so saving resumes only
                    // through that callback after the purchase; the first argument to
                    // purchaseTemplate is null.
                    if (tplSaver!!.needsRewardAd()) {
                        val action = TplUpdateTask(this)
                        tplSaver!!.purchaseTemplate(null, TplActionCallback(this, action))
                    } else showSaveDraftDialog()
                }
            }
        }
    }

    /**
     * Binds views and attaches the matting fragment; previewAdapter and bodyMatting must already
     * exist from onPreload.
     */
    override fun onSetupView(root: View, state: Bundle?) {
        super.onSetupView(root, state)
        thumbList = findViewById(R.id.rv_vp_thumb)
        tplPager = findViewById(R.id.vp_tpl)
        inputPanel = findViewById(R.id.mtp_input)
        vipAttentionView = findViewById(R.id.fl_vip_attention)
        addButton = findViewById(R.id.btn_label_add)

        addButton?.setOnClickListener(TplPageClickListener(this))
        btnActionBarNext!!.setText(R.string.next_step)
        btnActionBarNext!!.setBackgroundResource(R.drawable.selector_next_btn_bg)
        // The cast assumes the next button sits in a RelativeLayout. Its margins of 14 dp right
        // and 12 dp left are converted to pixels, and the params are set again so the view picks
        // up the change.
        val prime = btnActionBarNext!!.layoutParams as RelativeLayout.LayoutParams
        prime.rightMargin = ViewUtils2.dpToPx(getAppContext(), 14f)
        prime.leftMargin = ViewUtils2.dpToPx(getAppContext(), 12f)
        btnActionBarNext!!.layoutParams = prime
        btnActionBar3!!.setText(R.string.tpl_edit_save_to_draft)
        btnActionBar3!!.setTextColor(resources.getColor(R.color.app_white_70))
        ViewUtils2.setCompoundDrawableResources(btnActionBar3!!, R.mipmap.media_icon_edit_draft, 0, 0, 0)
        btnActionBar3!!.visibility = View.VISIBLE
        // Created here, so onItemClick and onPathSelected rely on onSetupView having run.
        importDialog = MediaImportDialog.create(this, false, this)

        if (themeInfo != null) {
            if (themeInfo!!.supportCutBody) {
                // The cutout event is posted only when a theme is present and it supports body
                // cutting.
                statistics.postEvent("videoEdit_cutout", null as String?)
            }
        }

        // The adapter gets its pager before it is set as the pager's adapter. TplRatioListener
        // watches the pager's size, and the page margin of 25 is in pixels.
        previewAdapter!!.viewPager = tplPager
        ViewUtils2.observeSize(tplPager!!, TplRatioListener(previewAdapter!!))
        tplPager!!.pageMargin = 25
        tplPager!!.adapter = previewAdapter
        val thumbAdapter = MediaThumbAdapter(getAppContext())
        this.thumbAdapter = thumbAdapter
        thumbAdapter.checkFilter = TplPageSelectListener(this)
        thumbList!!.adapter = thumbAdapter
        // commitNowAllowingStateLoss attaches the matting fragment synchronously, and it does so
        // even if state has already been saved.
        theFragmentManager.beginTransaction().add(bodyMatting!!, BodyMatting::class.java.name).commitNowAllowingStateLoss()
    }

    /**
     * Returns true only when a layer is focused and the path exists on disk. A path equal to the
     * dialog's own resultPath is first renamed to the current millisecond count in the same
     * folder; for example, /dir/cap.jpg becomes /dir/1234567890123. If the move fails, the
     * original path is kept.
     */
    override fun onPathSelected(path: String?): Boolean {
        var desPath = path
        val layerItem = tplSession!!.focusedItem
        if (layerItem != null && FileUtils.pathExists(desPath)) {
            if (Objects.equals(desPath, importDialog!!.resultPath)) {
                val targetName = "${System.currentTimeMillis()}"
                if (FileUtils.move(desPath!!, targetName, true)) {
                    desPath = FileUtils.getParentPath(desPath) + File.separator + targetName
                }
            }
            theActivity?.showLoading("")
            postUI(AnimateFitRunnable(this, layerItem, desPath))
            return true
        }
        return false
    }

    /**
     * False when the theme is not an effect flow or there are no playable items, and true when
     * there is exactly one. Otherwise the clip's source must have a matte or head, or matte must
     * be true; with three items, no matte or head and matte false, the result is false.
     */
    fun isReplaceable(clip: LayerItem, matte: Boolean): Boolean {
        // 选图替换操作
        if (!themeInfo!!.isEffectFlow) {
            return false
        }

        val flatItems = tplSession!!.getPlayableItems()
        if (DataKits.isEmpty(flatItems)) return false
        if (flatItems.size == 1) return true

        return clip.renderer.source.hasMatteOrHead() || matte
    }

    /**
     * Indexes workspace.layers directly with no range check and returns the first editable layer
     * on that page, or null when the page has none.
     */
    fun findSelectedLayer(position: Int): LayerItem? {
        return tplSession!!.workspace.layers[position].layers.firstOrNull { it.renderer?.isEditable() == true }
    }

    /**
     * Builds album parameters for the clip, chooses between loading and selecting import sources,
     * and hands the result to ImportResultCallback. It always returns true.
     */
    fun openAlbum(clip: LayerItem, matte: Boolean, swapFace: Boolean, photoBound: Boolean): Boolean {
        // 跳转相册操作
        val faceOwner = getConfig().supportMediaMimeType
        val widthRange = MediaConfig.getMediaImportWidthRange(getAppContext())
        val heightRange = MediaConfig.getMediaImportHeightRange(getAppContext())
        // Uses the smaller of the two lower bounds; for example, width lower 320 and height lower
        // 240 give 240.
        val minSize = widthRange.lower.coerceAtMost(heightRange.lower)
        val userMediaCorrect = tplSession!!.getPlayableItems()
        val editableMedive = tplSession!!.getExportableItems()

        val params = TplAlbumParams()
        val albumStyle = PhotoAlbumStyle()
        // Single selection by default; the face-swap branch overrides both limits.
        albumStyle.maxMultiSelectNum = 1
        val multiSelect = userMediaCorrect.size
        // For face swap, the mode is 0 when exportable items exist and matte is set, 1 when only
        // exportable items exist, and 2 otherwise. Selection is fixed to the playable count, so 3
        // playable items require exactly 3 picks.
        val config = if (swapFace) {
            val hasExportable = editableMedive.size > 0
            val userInputBind = TplMediaFilter(faceOwner, minSize)
            val albumMode = when {
                hasExportable && matte -> 0
                hasExportable -> 1
                else -> 2
            }
            val albumConfig = AlbumScanConfig(albumMode, 1, 1, true, userInputBind)
            albumStyle.minMultiSelectNum = multiSelect
            albumStyle.maxMultiSelectNum = multiSelect
            albumStyle.showSelectorOnSingle = true
            albumConfig
        } else {
            // Outside face swap, the mode is 0 for image-only layers, 2 when matte is requested,
            // and 1 otherwise or when there is no renderer. ClipSelector ties the album choice to
            // this clip.
            if (photoBound) albumStyle.showSelectorOnSingle = true
            val originLayer = clip.renderer
            val cameraMode = if (originLayer != null) {
                when {
                    originLayer.isImageOnly() -> 0
                    matte -> 2
                    else -> {
                        if (!originLayer.isBound()) originLayer.isHeadSource()
                        1
                    }
                }
            } else 1
            AlbumScanConfig(cameraMode, 1, 1, false, MinSizeMediaFilter(faceOwner, minSize)).apply {
                setSelector(ClipSelector(this@FragmentTplV2, clip))
            }
        }

        config.matteEnable = true
        // HEAD matting is used when the clip's source has a head segment effect; every other case
        // gets BODY.
        config.matteType = if (clip.renderer.source.hasHeadSegmentEffect()) MatteType.HEAD else MatteType.BODY
        config.canCamera = true

        val layerConfig = clip.renderer.source
        layerConfig.hasHeadSegmentEffect()
        layerConfig.hasMatteOrHead()

        // A non-empty props id on the theme wins. Otherwise the config's pretty props id is used
        // only when the layer has a user props effect, and an empty string is used when it does
        // not.
        val propsId = themeInfo!!.propsId
        if (TextUtils.isEmpty(propsId)) {
            val prettyEnabled = albumLauncher!!.hasUserPropsEffect(layerConfig)
            val prettyPropsId = configApi.config.camera.prettyPropsId
            config.propsId = if (!prettyEnabled) "" else prettyPropsId
        } else {
            config.propsId = propsId
        }

        val rect = clip.loader.info

        // The output info combines the clip's frame rate with three flags: whether the source is
        // renderable, whether it has selected ranges, and whether a props id ended up set.
        val attachPath = clip.renderer.source.isRenderable()
        val originAttach = !clip.renderer.source.getSelectedRanges().isEmpty()
        val selectedAttach = !TextUtils.isEmpty(config.propsId)
        config.output = MediaOutputInfo(rect.frameRate, attachPath, originAttach, selectedAttach)
        // The selection hint is formatted with the playable count, the same count passed to
        // TplMaxSelectHintAction.
        albumStyle.selectorHints = getAppString(R.string.album_need_select_hint_android, multiSelect)

        val select = MaterialViewModel.CantSelect().apply {
            showHints = TplMaxSelectHintAction(
                    this@FragmentTplV2, multiSelect
            )
        }

        params.setImportableLayers(userMediaCorrect)
        params.openAlbumParams = OpenAlbumParams(
                config,
                albumStyle,
                select,
                null,
                Scene.TOPIC
        )

        // Forcing the album applies only outside face swap, to layers that are not image-only,
        // have a video matte and are not bound.
        params.forceAlbum = if (!swapFace) {
            val layer = clip.renderer
            !layer.isImageOnly() && layer.hasVideoMatte() && !layer.isBound()
        } else {
            false
        }

        val checker = albumLauncher!!
        // A forced album always loads sources. Otherwise loading also happens when some importable
        // layer is unverified and face swap is not already verified; in every other case sources
        // are selected directly.
        val future = if (params.forceAlbum) {
            checker.loadImportSources(this, params)
        } else {
            val faceSwapVerified = checker.themeInfo.isVideoSwapFace && checker.isFaceVerified("faceSwap")
            if (!checker.allLayersVerified(params.importableLayers) && !faceSwapVerified) {
                checker.loadImportSources(this, params)
            } else {
                checker.selectImportSources(this, params)
            }
        }
        future.then(ImportResultCallback(this, photoBound, swapFace, userMediaCorrect, clip))
        return true
    }

    /**
     * Each branch returns true, so the click is always consumed, and the order decides which path
     * wins. Throttled clicks are dropped, then the face-swap guide saves a draft, then
     * camera-first import runs.
     */
    override fun onItemClick(clip: LayerItem): Boolean {
        if (!ClickThrottle.checkGlobalInterval()) {
            return true
        }
        if (swapFaceHelper.shouldShowFaceSwapGuide()) {
            draft.saveTpl(tplSession!!.createDraft(), PanelDismissCallback(this))
            return true
        }
        if (replaceHelper.isCameraFirstView()) {
            replaceHelper.importMedia(clip, false)
            return true
        }
        // The focus is set before the dialog opens, so onPathSelected and onImportClick know which
        // layer receives the media.
        tplSession!!.focusedItem = clip
        val layer = clip.renderer
        if (layer != null && layer.isHeadSource()) {
            statistics.postEvent("videoThemeEdit_addHead", null as String?)
            importDialog!!.show()
            return true
        }
        val target = clip.renderer
        // Without a head source, the album opens with matte set from the layer's video matte; a
        // null renderer counts as no matte.
        openAlbum(clip, target != null && target.hasVideoMatte(), false, false)
        return true
    }

    override fun onNextPressed() {
        // For video face swap, the resolved track's source file must exist on disk. Its path is
        // stored as the theme's picPath, which onComplete saves later.
        if (themeInfo!!.isVideoSwapFace) {
            val helper = swapFaceHelper
            val swapLayer = helper.resolveSwapTrack()
            var resolved = false
            if (swapLayer != null) {
                val outputPath = swapLayer.getSourcePath()
                if (FileUtils.pathExists(outputPath)) {
                    helper.theme.picPath = outputPath
                    resolved = true
                }
            }
            if (!resolved) {
                showToast(getString(R.string.tpl_edit_effect_compose_failure))
                return
            }
        }

        // 必填的可编辑图层尚未填充内容时不能继续
        if (tplSession!!.workspace.layers.any { layer ->
                    layer.layers.any {
                        val renderer = it.renderer
                        renderer != null && renderer.hasMatte() && renderer.isEditable() && !renderer.hasFile()
                    }
                }) {
            showToast(getString(R.string.tpl_edit_effect_compose_failure))
            return
        }

        // 模板内容提交审核
        val builder = StringBuilder()
        tplSession!!.workspace.layers.forEach { layer ->
            layer.layers.forEach { editable ->
                if (editable.renderer?.isText() == true) builder.append(editable.renderer?.getText())
            }
        }

        val videoText = builder.toString()
        if (!TextUtils.isEmpty(videoText)) {
            showForceLoading(R.string.tpl_edit_source_review)
            ReviewService.ServiceHolder.instance.startReview(this, arrayListOf<String>(), videoText, "topic", SaveCheckCallback(this))
        } else {
            draft.saveTpl(tplSession!!.createDraft(), MakerInitCallback(this))
        }
    }

    /**
     * Ignored once the fragment is unavailable. A failure only shows a toast; success publishes
     * the sources, records tracking data and opens the editor.
     */
    override fun onComplete(text: String?, success: Boolean) {
        if (!isAvailable) {
            return
        }

        if (!success) {
            showToast(getString(R.string.tpl_edit_video_compose_failure))
            return
        }

        statistics.postEvent("videoEdit", null as String?)
        statistics.postEvent("videoEdit_addmusic_success", null as String?)

        val tmp = tplSession!!.workspace.musicInfo
        // The music is passed on only when it verifies; otherwise null is sent.
        val musicInfo = if (tmp != null && tmp.verify()) tmp else null
        val workDraft = draft.workDraft.tplWorkDraft
        val tempDirPath = AppFileProvider.get("elriNor")
        // Only existing source files outside the elriNor temp dir are published. Type 1 goes to
        // images, 2 to videos, and other types are skipped.
        workDraft.sourceState.values.forEach { state ->
            if (FileUtils.pathExists(state.importUri) && !state.importUri.startsWith(tempDirPath)) {
                when (state.type) {
                    1 -> output.mPublishImagePath.add(state.importUri)
                    2 -> output.mPublishVideoPath.add(state.importUri)
                }
            }
        }

        // Remembers the face-swap picture per user, keyed by the account id.
        if (themeInfo!!.isVideoSwapFace && FileUtils.pathExists(themeInfo!!.picPath)) {
            val picPath = themeInfo!!.picPath
            PreferenceStore.putValue(String.format("SP_KEY_SWAP_FACE_BY_%s", SwapFaceController.accountApi.user.id), picPath)
        }

        // The origin label is app-recording plus album when the imported media mix shot and
        // non-shot items, app recording when only shot items exist, and album otherwise, including
        // when the map is empty.
        val importedFiles = Collections.unmodifiableMap(tplSession!!.workspace.binder.frameMedia)
        TemplateMakeTrack.trackTemplateMake(
                themeInfo!!,
                draft.workDraft.tplWorkDraft,
                if (importedFiles.any { p -> p.value.isShot() } && importedFiles.any { p -> !p.value.isShot() }) "手机相册+App录制" else if (importedFiles.any { p -> p.value.isShot() }) "App录制" else "手机相册"
        )
        // text!! throws if a successful completion arrives without text.
        MediaNavigator.forwardEditor(this, text!!, musicInfo).exception(ToastErrorCallback(this))
    }

    override fun onImportClick(): Boolean {
        // Returns false when no layer is focused. Otherwise the album opens without matte, face
        // swap or photo binding.
        val layerItem = tplSession!!.focusedItem ?: return false
        openAlbum(layerItem, false, false, false)
        return true
    }

    /**
     * Intermediate progress is ignored. A failure exits with the parse error, and success posts
     * TplInitRunnable to run while the view is visible.
     */
    override fun onProgressChanged(intermediate: Boolean, success: Boolean) {
        if (intermediate) return
        if (!success) {
            errorExit(getAppString(R.string.tpl_edit_parse_failed), getAppString(R.string.tpl_edit_parse_failed))
            return
        }
        postVisible(TplInitRunnable(this))
    }

    /**
     * Stops any template making and the pending import flow once the view goes away.
     */
    override fun onPerformDestroyView() {
        super.onPerformDestroyView()
        tplSession!!.maker?.cancelMake()
        pendingTask?.let { it.flow.cancel() }
    }

    /**
     * Detaches each panel from its panel view before clearing the list, and clears the shared
     * bitmap cache when a presenter exists. The designer helper is unregistered, and its api is
     * stopped if it has not finished.
     */
    override fun onPerformExit(fling: Boolean) {
        super.onPerformExit(fling)
        val pagerController = layerPanelManager
        if (pagerController != null) {
            for (controller in pagerController.panels) {
                MattingPanelController.LOG.log(LoggerLevel.ERROR, "destroy()....")
                controller.panelView.panelView.removeItem(controller)
            }
            pagerController.panels.clear()
        }
        if (tplSession != null) {
            BitmapCacheManager.clear()
        }

        val helper = designerListener
        if (helper != null) {
            helper.designerApi.unregister(helper)
            val current = designerListener!!
            val designerApi = current.designerApi
            if (designerApi != null && !current.finished) {
                designerApi.stop()
            }
        }
    }

    /**
     * Always returns false. For a paid order it asks first and lets TplFinishCallback act on the
     * choice; otherwise it exits at once.
     */
    override fun onRequestFinish(statusSaved: Boolean): Boolean {
        super.onRequestFinish(statusSaved)

        val goods = themeInfo!!.topic.goods
        if (goods != null && goods.isPaidOrder) {
            val alertDialog = CommonAlertDialog.createTitled(
                    this,
                    getAppString(R.string.tpl_edit_quit_paid_dialog),
                    getAppString(R.string.tpl_common_ok), getAppString(R.string.cancel)
            )
            alertDialog.listener = TplFinishCallback(this)
            alertDialog.show()
        } else {
            exit(null)
        }

        return false
    }

    override fun onVisibilityChanged(visible: Boolean, lazy: Boolean) {
        super.onVisibilityChanged(visible, lazy)
        // The VIP view is refreshed on every visibility change, so a purchase made elsewhere is
        // reflected here.
        updateVipView()
    }

    fun updateVipView() {
        vipAttentionView?.let {
            it.setOnClickListener(ConfirmClickListener(this))
            // Shown only while the template still needs paying.
            if (tplSaver!!.needsRewardAd()) {
                vipAttentionView!!.visibility = View.VISIBLE
            } else {
                vipAttentionView!!.visibility = View.GONE
            }
        }
    }

    /**
     * Keeps the thumbnail strip, the focused layer and the add button in step with the page at
     * index.
     */
    override fun selectByEffect(index: Int) {
        thumbList!!.smoothScrollToPosition(index)
        thumbAdapter!!.changeCheck(index, true, false)
        tplSession!!.focusedItem = findSelectedLayer(index)
        updateReplaceButton(index)
    }

    /**
     * Hides the button when the page has no editable layer. Otherwise the label and icon depend on
     * whether the presenter finds a playable item at pos: none gives the replace text with the
     * exchange icon, and one gives the choose text with the add icon.
     */
    fun updateReplaceButton(pos: Int) {
        val layer = tplSession!!.workspace.layers[pos]
        val options = layer.layers.mapNotNull { editable ->
            editable.renderer?.takeIf { it.isEditable() }?.let { editable }
        }

        if (options.isEmpty()) {
            addButton!!.visibility = View.GONE
            return
        }

        addButton!!.visibility = View.VISIBLE
        if (tplSession!!.findPlayableItem(pos) == null) {
            addButton!!.text = getAppString(R.string.tpl_edit_replace_btn)
            ViewUtils2.setCompoundDrawableResources(addButton!!, R.drawable.icon_edit_tpl_exchange, 0, 0, 0)
        } else {
            addButton!!.text = getAppString(R.string.tpl_edit_choose_btn)
            ViewUtils2.setCompoundDrawableResources(addButton!!, R.drawable.icon_edit_tpl_add, 0, 0, 0)
        }
    }

    fun showSaveDraftDialog() {
        val confirmDialog = CommonAlertDialog.createTitled(
                this,
                getAppString(R.string.tpl_edit_save_draft_hint),
                getAppString(R.string.ok),
                getAppString(R.string.cancel)
        )
        // Only confirm is overridden; it dismisses the dialog, shows loading and saves the draft,
        // and TplSaveCallback handles the result.
        confirmDialog.listener = object : DialogDismissPolicy() {
            override fun onConfirm(dialog: BaseDialog) {
                dialog.dismiss()
                statistics.postEvent("videoThemeEdit_saveDraftBox", null as String?)
                theActivity?.showLoading("")
                draft.saveTpl(tplSession!!.createDraft(), TplSaveCallback(this@FragmentTplV2))
            }
        }
        confirmDialog.show()
    }

    /**
     * Refreshes the panels and the button for the current page. It stops early when there are no
     * playable items, which also skips the automatic next step.
     */
    fun refreshAfterSave(animate: Boolean, back: Boolean) {
        layerPanelManager!!.refreshPanels()
        val pos = tplPager!!.currentItem
        updateReplaceButton(pos)

        val list = tplSession!!.getPlayableItems()
        if (DataKits.isEmpty(list)) {
            return
        }
        if (animate) {
            // With animate set, every source that has a non-empty tag and a matte or head is
            // flagged.
            for (editable in list) {
                val layer: LayerRenderer<*> = editable.renderer ?: continue
                val config = layer.source
                if (!TextUtils.isEmpty(config.tag) && config.hasMatteOrHead()) {
                    layer.source.flagged = true
                }
            }
        }
        // Saving from a back action on an auto-next theme continues straight into onNextPressed.
        if (back && themeInfo!!.isAutoNextStep) {
            onNextPressed()
        }
    }
}
