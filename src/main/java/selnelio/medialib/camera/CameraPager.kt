package selnelio.medialib.camera

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckedTextView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.faceunity.renderer.CameraFlashState
import com.prilanor.android.app.LocalPermissionManager
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.camera.entity.CameraPropConfig
import com.prilanor.android.camera.entity.PropItemEntity
import com.prilanor.android.camera.provider.CameraProvider
import com.prilanor.android.camera.ui.beautify.CameraBeautifyControlDialog
import com.prilanor.android.camera.ui.item.PropsSelectDialog
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.media.content.MediaStoreService
import com.prilanor.android.module.api.AlbumAPI
import com.prilanor.android.view.core.container.SurfaceContainer
import com.selvinor.SelneLio.params.CameraParams
import com.selvinor.SelneLio.params.OpenCreateEntryParams
import com.selvinor.SelneLio.track.ShootButtonType
import core.media.app.camera.fu.FUManager
import framework.core.lib.widget.helper.anim.builder.AnimSet
import selnelio.medialib.R
import selnelio.medialib.camera.focus.FocusFragment
import selnelio.medialib.camera.record.FURecorderButton
import selnelio.medialib.camera.record.RecordFragment
import selnelio.medialib.camera.ui.camera.CameraDurationSwitchDialog
import selnelio.medialib.camera.widget.LinkParentViewPager
import selnelio.medialib.common.base.MediaPagerStaticBase
import java.io.Serializable

/**
 * The camera page (job "record a video or take photos"), hosted by [CameraPagerWrapper]: the
 * preview (glSurface, drawn by the [CameraProvider] it adds as a child), the record controls of
 * its [RecordFragment] (which works on this page's views), the tool bar (props, beautify, flip,
 * speed, torch, duration, album import), the filter pagers swiped over the preview and the prop
 * tips. The nine tool clicks come in through [CameraPager_ViewBinding].
 */
class CameraPager : MediaPagerStaticBase(), RecordFragment.RecordCallback {

    companion object {
        const val KEY_CAMERA_PARAMS = "KEY_CAMERA_PARAMS"

        @JvmStatic
        fun imageLoader(pager: CameraPager): ImageLoader2 = pager.imageLoader

        /** The filter pagers have their adapters: they show, on the filter the camera uses. */
        @JvmStatic
        fun onFilterDataReady(pager: CameraPager) {
            pager.findViewById<View>(R.id.vpFilter)?.isVisible = true
            pager.findViewById<View>(R.id.vpFilterName)?.isVisible = true
        }

        /** The beautify button is checked while any beauty or filter setting is in use. */
        @JvmStatic
        fun refreshBeautifyState(pager: CameraPager) {
            if (!pager.isAvailable) return
            val provider = pager.provider
            pager.findViewById<TextView>(R.id.tvBeautify)?.isSelected =
                provider.getFaceCache().isNotEmpty() || provider.getSkinCache().isNotEmpty()
                        || provider.getFilterCache().isNotEmpty()
        }
    }

    val imageLoader: ImageLoader2 by lazy { ImageLoader2.with(this) }

    /** The provider of the camera and its effects (child of this page; its consumer is the camera). */
    val provider: CameraProvider by lazy { CameraPagerProvider() }

    @JvmField
    var recordFragment: RecordFragment? = null

    /** A hide or show of the tools waiting on the handler; a new tool click removes it first. */
    @JvmField
    var pendingRunnable: Runnable? = null

    /** The prop the page was opened with (the tips above the prop entry). */
    @JvmField
    var propConfig: CameraPropConfig? = null

    @JvmField
    var filterNameAdapter: FilterNameAdapter? = null

    var propTipAnim: AnimSet? = null

    @JvmField
    val albumOpener: AlbumAPI = Componentization.get(AlbumAPI::class.java)

    private val controlCallback by lazy { CameraPagerControlCallback(this) }
    private val durationDialogPage by lazy { CameraDurationSwitchDialogProvider() }
    private val beautifyDialogPage by lazy { CameraBeautifyControlDialog() }
    private val itemsDialogPage by lazy { PropsSelectDialog() }

    /** The music of the page: the camera params carry its source tag. */
    val musicSource: CameraParams
        get() = cameraParams()

    fun getDurationDialog(): CameraDurationSwitchDialog = durationDialogPage

    fun getBeautifyDialog(): CameraBeautifyControlDialog = beautifyDialogPage

    fun getItemsDialog(): PropsSelectDialog = itemsDialogPage

    fun cameraParams(): CameraParams = provider.config.cameraParams

    /** The params the prop selection reads (propsId). */
    fun getPropSession(): CameraParams = cameraParams()

    /** The FaceUnity session (its conductor is the device camera). */
    fun getCameraSession(): FUManager = provider.fuManager

    fun createEntryParams(): OpenCreateEntryParams? =
        getArgument<Serializable>("create_entry_params") as? OpenCreateEntryParams

    override fun bindLayout(): Int = R.layout.pager_ai_camera_layout

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        (getArgument<Serializable>(KEY_CAMERA_PARAMS) as? CameraParams)?.let { provider.config.cameraParams = it }
        createEntryParams()?.cameraParams?.let { provider.config.cameraParams = it }
        val record = RecordFragment()
        record.callback = this
        record.recordButton = findViewById(R.id.recordButton)
        record.deleteButton = findViewById(R.id.tvDelete)
        record.beautyButton = findViewById(R.id.tvBeautify)
        record.musicContainerView = findViewById(R.id.tvMusic)
        record.residueDurationView = findViewById(R.id.tvResidueDuration)
        record.musicNameView = findViewById(R.id.tvMusic)
        record.musicIconView = findViewById(R.id.ivMusic)
        record.confirmButton = findViewById(R.id.tvNext)
        record.musicLayout = findViewById(R.id.flChooseMusic)
        record.music = cameraParams().getMusicInfo()
        record.musicSource = cameraParams().getMusicSourceTag()
        recordFragment = record
        childFragmentManager.beginTransaction()
            .add(provider, "camera_provider")
            .add(record, "camera_record")
            .commitNow()
        // Tap to focus and drag to expose over the preview; swipes go on to the filter pager.
        val focus = FocusFragment()
        focus.camera = getCameraSession()
        focus.filterPager = requireView().findViewById<LinkParentViewPager>(R.id.vpFilter)
        focus.panel = requireView().findViewById<com.prilanor.android.view.core.PanelView>(R.id.focusLayer)
        childFragmentManager.beginTransaction().add(focus, "camera_focus").commitNow()
        CameraPager_ViewBinding(this, view)
        provider.setSurfaceContainer2(requireView().findViewById<SurfaceContainer>(R.id.glSurface))
        provider.addControllerCallback(controlCallback)
        provider.addCameraListener(controlCallback)
        itemsDialogPage.visibilityListener = com.prilanor.android.camera.ui.PropVisibilityListener { visible, _ ->
            setToolsVisible(!visible)
            setEntryMenuVisible(!visible)
        }
        findViewById<TextView>(R.id.tvTabRecord)?.setOnClickListener { switchMode(FURecorderButton.Mode.RECORD) }
        findViewById<TextView>(R.id.tvTabTakePhoto)?.setOnClickListener { switchMode(FURecorderButton.Mode.TAKE_PIC) }
        propConfig = CameraPropConfig().takeIf { cameraParams().propsId.isNotEmpty() }?.apply { propsId = cameraParams().propsId }
        findViewById<LinearLayout>(R.id.flPropTips)?.isVisible = false
        findViewById<TextView>(R.id.tvSwitchTorch)?.isVisible = !getCameraSession().conductor.isFontCamera()
        provider.fuSourceManager.loadFilters(FilterDataSuccessAction(this, 0), FilterDataFailAction)
        // The album entry shows the newest picture or video of the device (none: the album icon).
        MediaStoreService.scheduleScan(theActivity, handler, true, 0, 1, 1, LoadAlbumFilter, null) { files, _ ->
            if (isAvailable) AlbumCoverCallback(this).onComplete(files.values.firstOrNull()?.firstOrNull()?.uri)
        }
        requestPerm(SetupViewCallback(SetupViewClickListener(this)))
    }

    override fun onVisibilityChanged(isVisible: Boolean, changed: Boolean) {
        super.onVisibilityChanged(isVisible, changed)
        if (!isAvailable) return
        if (isVisible) {
            provider.openCamera(changed, recordFragment?.hasRecordedContent() == true)
        } else {
            provider.closeCamera(changed)
        }
    }

    override fun dispatchIntent(spread: Boolean, receiver: Class<out ViewComponent>?, intent: Intent): Boolean {
        (intent.getSerializableExtra(KEY_CAMERA_PARAMS) as? CameraParams)?.let {
            putArgument(KEY_CAMERA_PARAMS, it)
            if (isAvailable) provider.config.cameraParams = it
        }
        return super.dispatchIntent(spread, receiver, intent)
    }

    override fun onPerformExit(retainable: Boolean) {
        super.onPerformExit(retainable)
        provider.removeControllerCallback(controlCallback)
        provider.removeCameraListener(controlCallback)
    }

    /** Asks for the camera and the microphone; the callback hears whether both were granted. */
    fun requestPerm(callback: ValueCallback<Boolean>?) {
        val result = RequestPermCallback(callback)
        val granted = LocalPermissionManager.requestPermissions2(this, object : LocalPermissionManager.PermissionCallback {
            override fun onPermissionAllow(vararg allowed: LocalPermissionManager.Permission) {
                result.onComplete(true)
            }

            override fun onPermissionDeny(vararg denied: LocalPermissionManager.Permission) {
                result.onComplete(false)
            }
        }, LocalPermissionManager.Permission.Camera, LocalPermissionManager.Permission.RecordAudio)
        if (granted) result.onComplete(true)
    }

    private fun switchMode(mode: FURecorderButton.Mode) {
        val button = findViewById<FURecorderButton>(R.id.recordButton) ?: return
        if (button.getTotalDuration() > 0) return
        button.mode = mode
        findViewById<TextView>(R.id.tvTabRecord)?.isSelected = mode == FURecorderButton.Mode.RECORD
        findViewById<TextView>(R.id.tvTabTakePhoto)?.isSelected = mode == FURecorderButton.Mode.TAKE_PIC
    }

    /** The speed bar and the guided-record hint close when another tool is used. */
    fun hideOverlays() {
        findViewById<LinearLayout>(R.id.llSpeed)?.isVisible = false
        findViewById<FrameLayout>(R.id.flGuidedRecord)?.isVisible = false
        findViewById<FrameLayout>(R.id.flTips)?.isVisible = false
    }

    fun setToolsVisible(visible: Boolean) {
        findViewById<LinearLayout>(R.id.llRightTools)?.isVisible = visible
        findViewById<LinearLayout>(R.id.llBottomTools)?.isVisible = visible
        findViewById<View>(R.id.recordButton)?.isVisible = visible
    }

    /** The props panel runs down to the create page's tab bar: the bar steps away while it shows. */
    private fun setEntryMenuVisible(visible: Boolean) {
        generateSequence(parentFragment) { it.parentFragment }
            .filterIsInstance<selnelio.medialib.module.polymerize.MediaCreateEntryFragment>().firstOrNull()
            ?.setMenuVisible(visible)
    }

    /** Fades view out (it ends invisible, at full alpha for the next show). */
    fun animateOutView(view: View) {
        ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 300L
            addUpdateListener(AlphaUpdateListener(view))
            start()
        }
    }

    fun showControls() {
        setToolsVisible(true)
        findViewById<LinearLayout>(R.id.llBottomTools)?.alpha = 1f
    }

    fun hideControls(animate: Boolean) {
        findViewById<LinearLayout>(R.id.llRightTools)?.isVisible = false
        val bottom = findViewById<LinearLayout>(R.id.llBottomTools) ?: return
        if (animate) animateOutView(bottom) else bottom.isVisible = false
    }

    /** The beautify panel closed: the tools come back. */
    fun applyBeautify() {
        showControls()
    }

    fun applyFlashState(state: CameraFlashState, notify: Boolean) {
        val torch = findViewById<TextView>(R.id.tvSwitchTorch) ?: return
        torch.isSelected = state == CameraFlashState.ON
        if (notify && state == CameraFlashState.DISABLE) showToast("当前摄像头不支持闪光灯")
    }

    fun onClickShowItems() {
        app.camera.track.Analytics.track(ShootButtonType.PROPS)
        pendingRunnable?.let { removeAction(it) }
        applyPropSelection()
    }

    /** Opens the prop panel on the prop of the params (propsId), the tools hidden under it. */
    fun applyPropSelection() {
        hideOverlays()
        setToolsVisible(false)
        setEntryMenuVisible(false)
        showDialog<Serializable>(itemsDialogPage)
            .then { showControls(); setEntryMenuVisible(true) }
            .cancel { showControls(); setEntryMenuVisible(true) }
    }

    /** The prop in use shows on the prop entry (the default icon when there is none). */
    fun applyProp(prop: PropItemEntity?) {
        val icon = findViewById<ImageView>(R.id.ivProp) ?: return
        if (prop == null) {
            icon.setImageResource(R.drawable.ic_camera_prop)
            findViewById<TextView>(R.id.tvItems)?.text = "道具"
        } else {
            imageLoader.load(icon, prop.imageUrl, R.drawable.ic_camera_prop, R.drawable.ic_camera_prop).submit()
            findViewById<TextView>(R.id.tvItems)?.text = prop.name
        }
    }

    /** The filter pagers move to index (the provider's showFilterPage). */
    fun onDurationChanged(position: Int) {
        findViewById<selnelio.medialib.camera.widget.LinkParentViewPager>(R.id.vpFilter)?.setCurrentItem(position, true)
    }

    fun onRecordClick() {
        hideOverlays()
    }

    override fun onRecordStateChanged(isEmpty: Boolean, hasMusic: Boolean) {
        if (!isAvailable) return
        findViewById<View>(R.id.llDelete)?.isVisible = !isEmpty
        findViewById<TextView>(R.id.tvNext)?.isVisible = !isEmpty
        findViewById<LinearLayout>(R.id.llAlbum)?.isVisible = isEmpty
        findViewById<LinearLayout>(R.id.llTab)?.isVisible = isEmpty
        findViewById<TextView>(R.id.tvResidueDuration)?.isVisible = !isEmpty
        findViewById<CheckedTextView>(R.id.tvSpeed)?.isEnabled = true
    }

    override fun onCountdownEnd() {
        findViewById<TextView>(R.id.tvCountdown)?.isVisible = false
    }

    override fun onCountdownStart() {
        hideOverlays()
        hideControls(false)
    }

    override fun onCountdownCancel() {
        showControls()
    }

    override fun onRecordStart() {
        hideOverlays()
        hideControls(true)
    }

    override fun onDurationChanged(max: Long, residue: Long) {
        if (!isAvailable) return
        findViewById<TextView>(R.id.tvResidueDuration)?.text =
            getAppString(R.string.camera_record_residue_duration, (residue / 1000).toString())
    }
}
