package com.selvinor.module.editing

import com.selvinor.module.editing.widget.track.maintrack.MainTrackContainer
import com.selvinor.module.editing.widget.timescale.EditTimescaleView
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Surface
import android.view.View
import com.prilanor.android.glide.lottie.LocalLottieAnimationView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.view.ViewGroup
import app.editing.actions.EncodingErrorHandler
import app.editing.actions.ExportPopClickListener
import app.editing.actions.ExportTask
import app.editing.actions.ExportTemplateClickListener
import app.editing.actions.RestoreRenderSurfaceTask
import app.editing.actions.ShowEncodingProgressTask
import app.editing.actions.SubtitlePanelInitTask
import com.selvinor.module.editing.design.input.MediaInputPanelV2
import selnelio.medialib.module.edit.subtitle.SubtitleEntity
import app.editing.actions.UpdateProgressTask
import selnelio.venus.encoder.IMakerClient
import androidx.fragment.app.Fragment
import app.coroutine.launchOnComponent
import com.selvinor.module.editing.template.data.v1.converter.ImportClipProject
import app.editing.actions.EditorView
import app.editing.secondtab.anim.TabSet
import h.d.a.d.navigation.Navigator
import com.selvinor.module.editing.design.common.CanvasEditActivity
import com.selvinor.module.editing.design.common.MediaVolumeFragment
import com.selvinor.module.editing.dialog.ExitConfirmDialog
import com.selvinor.module.editing.design.common.LayerPriorityFragment
import editing.ui.common.VolumeProgressUpdater
import app.editing.secondtab.anim.EditTabItem
import app.editing.secondtab.anim.SecondTabBinder
import com.selvinor.module.editing.design.blend.BlendModeFragment
import com.selvinor.module.editing.design.mask.MaskFragment
import selnelio.medialib.module.editv2.mask.MMask
import com.selvinor.module.editing.design.cut_pic.CutPicFragment
import com.selvinor.module.editing.design.material_effect.MaterialEffectsFragment
import com.selvinor.module.editing.design.subtitle.SubtitleAnimFragment
import com.selvinor.module.editing.design.transitions.MediaTransitionFragment
import selnelio.medialib.module.editv2.transition.MTransition
import app.editing.tplclip.track.MainTrackView
import app.editing.track.audio.AudioWaveCallback
import app.editing.track.callback.TrackChangeListener
import app.editing.track.child.ChildTrackCallback
import app.editor.track.tail.TrackTailHost
import app.log2.Logger
import app.editing.actions.MusicPickCallback
import app.media.forward.MediaNavigator
import com.prilanor.android.entity.album.AlbumScanConfig
import com.prilanor.android.module.album.AlbumService
import com.prilanor.android.module.api.MusicType
import com.prilanor.android.module.api.OpenAlbumParams
import com.prilanor.android.module.api.material.PhotoAlbumStyle
import com.prilanor.android.module.api.material.PhotoAlbum
import com.prilanor.android.module.api.material.entity.Sticker
import com.prilanor.android.module.api.material.entity.VideoLib
import butterknife.ButterKnife
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.config.ConfigService
import com.prilanor.android.utils.DensityUtils
import com.prilanor.android.view.core.container.SurfaceContainer
import com.selvinor.module.editing.design.EditCoordinator
import com.selvinor.module.editing.design.background.MediaBgFragment
import com.selvinor.module.editing.design.cover.CoverEntity
import com.selvinor.module.editing.design.cover.EditCoverPanelFragment
import com.selvinor.module.editing.design.cut_pic.ColorMatteFragment
import com.selvinor.module.editing.design.effect.MediaEffectFragment
import com.selvinor.module.editing.designer.entity.BaseTrackData
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import com.selvinor.module.editing.designer.entity.MainTrackEntity
import com.selvinor.module.editing.template.export.ExportTemplateFragment
import com.selvinor.module.editing.template.data.v1.converter.ExportTplBlock
import com.selvinor.module.editing.widget.EditContainer
import com.selvinor.module.editing.widget.track.audiotrack.AudioTrackContainer
import com.selvinor.module.editing.widget.track.childtrack.ChildTrackContainer
import draft.restore.DraftRestoreCallback
import draft.restore.SaveDraftTask
import editing.design.host.DesignFacade
import selnelio.medialib.common.base.MediaPagerBase
import selnelio.medialib.module.edit.bg.EditBgEntity
import selnelio.medialib.module.edit.effect.MEditEffect
import selnelio.medialib.module.editv2.draft.EditDraftEntity

/**
 * 多轨剪辑页
 *
 * The multi-track editor: the preview surface, the track area ([EditContainer]) and the panels of
 * the editing tabs. The screen is the [EditorView] of its [EditCoordinator]; engine calls go
 * through the designer ([DesignFacade]). It opens with the media list of an album pick ("list") or
 * with an edit draft ("entity").
 */
class EditFragmentV2 : MediaPagerBase(), EditorView {

    @Transient
    @AutoWired
    @JvmField
    var configAPI: ConfigAPI = ConfigService

    lateinit var coordinator: EditCoordinator

    lateinit var designer: DesignFacade

    /**
     * The draft this work was opened from, or the draft it was saved to; null for a new work.
     */
    var currentDraft: EditDraftEntity? = null

    /**
     * Cover picked from the album for the export, or null to use the frame cover.
     */
    var selectedCoverPath: String? = null

    /** The default subtitle style; the bundled one is copied from assets when missing, as the clip import does. */
    val defaultSubtitlePath: String by lazy {
        DefaultSubtitlePath().also { path ->
            val file = java.io.File(path)
            if (!file.exists()) requireContext().assets.open("video_edit_v2_subtitle/" + file.name).use { input -> file.outputStream().use { input.copyTo(it) } }
        }
    }

    @JvmField
    val logcat = Logger(EditFragmentV2::class.java.simpleName, null)

    /**
     * The panel shown over the tabs, or null.
     */
    var panelFragment: Fragment? = null

    private var editingEnabled = true

    private var exportingTemplate = false

    val effectCallBack: Lazy<EffectCallBack> = lazy { EffectCallBack() }

    val effectFragment: Lazy<MediaEffectFragment> = lazy { MediaEffectFragment(effectCallBack.value) }

    private val bgFragmentLazy = lazy { MediaBgFragment(BgPanelCallback()) }

    private val coverFragmentLazy = lazy { EditCoverPanelFragment.newInstance().also { it.callback = CoverPanelCallback() } }

    private val exportTemplateFragmentLazy = lazy { ExportTemplateFragment() }

    val matteFragment: ColorMatteFragment by lazy { ColorMatteFragment(MattePanelListener()) }

    private val materialEffectsFragment by lazy { MaterialEffectsFragment(designer).also { it.onTrackChanged = { _ -> showPanel(false, it) } } }

    private val blendModeFragment by lazy { BlendModeFragment(designer) }

    private val subtitleAnimFragment by lazy { SubtitleAnimFragment(designer, SubtitleAnimTrackCallback()) }

    private val cutPicFragment by lazy { CutPicFragment(this, CutPicTrackListener()) }

    private val maskFragment by lazy { MaskFragment(MaskTrackListener()) }

    private val volumeFragment by lazy { MediaVolumeFragment(VolumeTrackCallback()) }

    private val layerPriorityFragment by lazy { LayerPriorityFragment(PriorityListener()) }

    private val transitionFragment by lazy { MediaTransitionFragment(TransitionTrackCallback()) }

    private var priorityTrack: ChildTrackEntity? = null

    /** The selected track's tab row: the first row (llTabFirst) gives way to it while a track is selected. */
    val secondTabBinder: SecondTabBinder by lazy {
        SecondTabBinder().apply {
            topContainer = requireView().findViewById(R.id.llTabFirst)
            bottomContainer = requireView().findViewById(R.id.llTabSecond)
            tabContainer = requireView().findViewById(R.id.llTabSecondContainer)
        }
    }

    override fun bindLayout(): Int = R.layout.frag_edit_v2

    /**
     * Leaving with clips on the timeline asks whether to keep them as a draft.
     */
    override fun onRequestFinish(fromUser: Boolean): Boolean {
        super.onRequestFinish(fromUser)
        if (!::coordinator.isInitialized || coordinator.mainTrackMgr.selectLayers().isEmpty()) return true
        ExitConfirmDialog(this).open<ExitConfirmDialog.Action>().then { action ->
            when (action) {
                ExitConfirmDialog.Action.SaveExit -> {
                    SaveDraftTask(coordinator, currentDraft, null).run()
                    performFinish(null)
                }
                ExitConfirmDialog.Action.Exit -> performFinish(null)
                else -> {
                }
            }
        }
        return false
    }

    /** Back closes the text panel first, when it is up. */
    override fun onBackPressed(fromUser: Boolean): Boolean {
        val panel = requireView().findViewById<MediaInputPanelV2>(R.id.subTitlePanel)
        val panelClosed = panel.visibility == View.VISIBLE && panel.hide()
        return panelClosed || super.onBackPressed(fromUser)
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        ButterKnife.bind(this, view)
        // the title bar's tutorial (forward2Course): its word and picture
        btnActionBar3.text = "教程"
        DensityUtils.setDrawables(btnActionBar3, R.mipmap.edit_course, 0, 0, 0)

        // Designer and coordinator reference each other; the coordinator is committed now, so the
        // track views below can use it at once.
        designer = DesignFacade(theActivity, handler)
        coordinator = EditCoordinator(this, designer)
        designer.coordinator = coordinator
        theFragmentManager.beginTransaction()
            .add(coordinator, EditCoordinator::class.java.simpleName)
            .commitNowAllowingStateLoss()

        editContainer().coordinator = coordinator
        // The track views reach the coordinator and each other through these fields.
        val timescale = editContainer().findViewById<EditTimescaleView>(R.id.etvScale)
        val mainTracks = editContainer().findViewById<MainTrackContainer>(R.id.mainTrackContainer)
        timescale.listener = editContainer().TimescaleChangeListener()
        mainTracks.coordinator = coordinator
        mainTracks.trackRuler = editContainer()
        mainTracks.durationProvider = childTrackContainer()
        mainTracks.clipDurationProvider = audioTrackContainer()
        mainTracks.transitionManager = timescale
        mainTracks.trackClickListener = editContainer().MainTrackModuleCallBack()
        childTrackContainer().also {
            it.coordinator = coordinator
            it.dragHelper = audioTrackContainer()
            it.trackHolder = mainTracks
            it.layoutHelper = editContainer()
            it.timeline = timescale
        }
        audioTrackContainer().also {
            it.coordinator = coordinator
            it.player = timescale
            it.timeline = mainTracks
            it.stateListener = editContainer()
            it.waveCallback = it
        }

        view.findViewById<SurfaceContainer>(R.id.surfaceContainer).listener = object : SurfaceContainer.SurfaceListener() {
            override fun onSurfaceAvailable(sourceView: View, holder: Surface, width: Int, height: Int) {
                // Sets the render surface and binds the subtitle panel to inputListener.
                SubtitlePanelInitTask(this@EditFragmentV2).run()
            }
        }

        val draft = argumentOf<EditDraftEntity>("entity")
        if (draft != null) {
            currentDraft = draft
            coordinator.engine.loadProject(draft.dirPath, draft.renderName, DraftRestoreCallback(draft, coordinator))
        } else if (argumentOf<Boolean>("isClipTplProject") == true) {
            // a template imported for editing (clip import, template draft) is handed on through ImportClipProject.instance
            ImportClipProject.instance?.let { project -> launchOnComponent { LazyLoadAction(project, this@EditFragmentV2).run() } }
        } else {
            val list = argumentOf<ArrayList<*>>("list")
            if (!list.isNullOrEmpty()) {
                addMediaList(list)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> argumentOf(key: String): T? = arguments?.getSerializable(key) as? T

    fun editContainer(): EditContainer = requireView().findViewById(R.id.editContainer)

    fun mainTrackContainer(): View = editContainer().findViewById(R.id.mainTrackContainer)

    fun childTrackContainer(): ChildTrackContainer = editContainer().findViewById(R.id.childTrackContainer)

    private fun audioTrackContainer(): AudioTrackContainer = editContainer().findViewById(R.id.audioTrackContainer)

    /**
     * Puts the picked media on the main track after the last clip; picks the library turned into stickers (the
     * picture-in-picture tab's) go over the clips as picture-in-picture.
     */
    fun addMediaList(list: ArrayList<*>) {
        launchOnComponent {
            for (item in list) {
                // The album tab hands photos back as photo stickers: laid over the main track at the cursor.
                if (item is Sticker) {
                    MaterialSelectAction(this@EditFragmentV2, item.stickerInfo, false).run()
                    continue
                }
                // The material library hands back its items (album photos and videos, library clips).
                val file = when (item) {
                    is MediaFile -> item
                    is PhotoAlbum -> item.mediaFile
                    is VideoLib -> item.videoInfo.revertMediaFile()
                    else -> null
                } ?: continue
                coordinator.addMainTrackLayer(file)
            }
            coordinator.engine.play()
        }
    }

    // region panels

    /**
     * Shows [panel] over the tabs (or hides it); one panel is shown at a time.
     */
    fun showPanel(show: Boolean, panel: Fragment?) {
        val transaction = theFragmentManager.beginTransaction()
        val current = panelFragment
        if (current != null && current !== panel) {
            transaction.hide(current)
        }
        if (show && panel != null) {
            if (!panel.isAdded) transaction.add(R.id.flCommonPanel, panel)
            transaction.show(panel)
            panelFragment = panel
        } else {
            if (panel != null && panel.isAdded) transaction.hide(panel)
            panelFragment = null
        }
        transaction.commitNowAllowingStateLoss()
    }

    /**
     * A panel opened from another panel (cut-out on the material tab).
     */
    fun showSubPanel(show: Boolean, panel: Fragment) = showPanel(show, panel)

    fun getBgFragment(): MediaBgFragment = bgFragmentLazy.value

    fun getInputFragment(): EditCoverPanelFragment = coverFragmentLazy.value

    fun getExportTemplateFragment(): ExportTemplateFragment = exportTemplateFragmentLazy.value

    fun exportTemplateFragment(): ExportTemplateFragment = exportTemplateFragmentLazy.value

    // endregion

    fun setEditingEnabled(enabled: Boolean) {
        editingEnabled = enabled
        requireView().findViewById<View>(R.id.editContainer).isEnabled = enabled
    }

    fun setExportingTemplate(exporting: Boolean) {
        exportingTemplate = exporting
    }

    /**
     * Redraws the track area after a change of the tracks' data.
     */
    fun refreshTrackUi(animated: Boolean) {
        editContainer().notifyDataChanged()
    }

    fun refreshEditor() {
        coordinator.engine.refreshPreview()
        refreshTrackUi(false)
    }

    fun forwardMusicLib() {
        MediaNavigator.openMusic(this, MusicType.MUSIC_TYPE_COMMON).then(MusicPickCallback(this))
    }

    /**
     * A picture picked from the album goes to the cover panel; its confirm keeps it as the work's cover.
     */
    fun addLocalCover() {
        val config = AlbumScanConfig(1, 1, 1, false)
        config.matteEnable = false
        val style = PhotoAlbumStyle().apply { maxMultiSelectNum = 1 }
        AlbumService.openAlbum(this, OpenAlbumParams(config, style)).then { list ->
            val file = list?.firstOrNull()
            if (file != null && file.isImage) {
                getInputFragment().localCoverPath = file.uri
                getInputFragment().switchShowTab(false, false)
                designer.setBackground(file.uri)
            }
        }
    }

    /**
     * The first media file of the work, the source the subtitle and cover tools read from.
     */
    fun getSourceFile(): String? = coordinator.mainTracks.firstOrNull()?.mediaFile?.uri

    // region EditorView

    override fun setTrackLocked(locked: Boolean) {
        editContainer().isEnabled = !locked
    }

    override fun getTimelineState(): AudioWaveCallback = audioTrackContainer()

    override fun setTitle(title: String?) {
        btnActionBarTitle?.text = title ?: ""
    }

    override fun bindTrack(tabSet: TabSet, baseTrackData: BaseTrackData?) {
        refreshTrackUi(false)
        secondTabBinder.bindTabSet(tabSet, onItemClick = { item -> onSecondTabClick(item, baseTrackData) })
    }

    /**
     * Opens the panel of a tab of the selected track's row.
     */
    fun onSecondTabClick(item: EditTabItem, track: BaseTrackData?) {
        if (track == null) return
        when (item) {
            is EditTabItem.MatteColorTab -> {
                // The engine's chroma panel (seekTrack) keys out the colour picked on the layer.
                matteFragment.trackData = track
                designer.seekTrack(track.layerHandle)
                showPanel(true, matteFragment)
            }
            // Pick a material that takes the track's place.
            is EditTabItem.ReplaceTab -> designer.bindTrackView(this, track)
            is EditTabItem.MusicLibTab -> forwardMusicLib()
            is EditTabItem.ReverseTab -> designer.flipImageLayer(track.layerHandle)
            // A main clip becomes a picture-in-picture layer at the playhead, and back.
            is EditTabItem.ToChildTrackTab -> designer.detachTrack(track)
            is EditTabItem.ToMainTrackTab -> designer.attachTrack(track)
            is EditTabItem.MaskTab -> {
                maskFragment.trackData = track
                showPanel(true, maskFragment)
            }
            is EditTabItem.VolumeTab -> {
                // A muted track opens at 0; cancel goes back to this value.
                volumeFragment.track = track
                volumeFragment.volume = if (track.isMute) 0f else track.volume
                showPanel(true, volumeFragment)
                volumeFragment.view?.post(VolumeProgressUpdater(volumeFragment))
            }
            is EditTabItem.PriorityTab -> (track as? ChildTrackEntity)?.let {
                priorityTrack = it
                showPanel(true, layerPriorityFragment)
                layerPriorityFragment.view?.post { updatePriorityButtons(it) }
            }
            is EditTabItem.EditTab -> {
                // Crop, rotate and mirror the clip; the result becomes the track's crop box.
                val file = (track as? MainTrackEntity)?.mediaFile ?: (track as? ChildTrackEntity)?.material?.mediaFile ?: return
                Navigator.startActivity(
                    this, CanvasEditActivity::class.java,
                    mapOf<String, java.io.Serializable?>("time" to coordinator.getCurrentTime(), "initCrop" to track.cropResult, "mediaFile" to file)
                ).then { result ->
                    val crop = result as? CanvasEditActivity.CropResult ?: return@then
                    track.cropResult = crop
                    designer.setTrackStart(track, 0)
                }
            }
            is EditTabItem.EffectsTab -> showPanel(true, materialEffectsFragment.bindTrackData(track))
            is EditTabItem.BlendTab -> (track as? ChildTrackEntity)?.let {
                blendModeFragment.callback = BlendModeCallback(this)
                showPanel(true, blendModeFragment.showTrack(it))
            }
            is EditTabItem.SubtitleAnimTab -> (track as? ChildTrackEntity)?.let {
                showPanel(true, subtitleAnimFragment)
                subtitleAnimFragment.bindTrack(it)
            }
            is EditTabItem.CutPicTab, is EditTabItem.MatteBodyTab -> (track as? ChildTrackEntity)?.let {
                showPanel(true, cutPicFragment)
                cutPicFragment.bindTrack(it)
            }
            else -> {
            }
        }
    }

    /**
     * The cover panel: a frame of the clips or a picture of the album, the cover style (a cover text).
     */
    inner class CoverPanelCallback : EditCoverPanelFragment.PanelCallback {
        override fun onStyleClick() {
            launchOnComponent { ClickAddCoverStyleAction(this@EditFragmentV2).run() }
        }

        // The local tab's add and replace buttons.
        override fun onBackClick() = addLocalCover()

        override fun onTabChanged(useFrameCover: Boolean, ignoreAnim: Boolean) = designer.setLooping(useFrameCover)

        override fun onCoverPositionChanged(progress: Float) = seekTo(progress, true)

        // Confirm (true) hands on the work's cover it wrote; cancel and back (false) leave it as it was.
        override fun onConfirm(useFrameCover: Boolean, coverEntity: CoverEntity?, originEntity: CoverEntity?) {
            if (originEntity != null) selectedCoverPath = if (originEntity.useFrameCover) null else originEntity.localCoverPath
            designer.setLayerEnabled(coordinator.coverEntity.coverPosition.toLong(), useFrameCover)
            showPanel(false, getInputFragment())
        }
    }

    inner class SubtitleAnimTrackCallback : SubtitleAnimFragment.TrackChangeCallback {
        override fun onTrackChanged(trackEntity: ChildTrackEntity) {
            showPanel(false, subtitleAnimFragment)
            refreshTrackUi(false)
        }
    }

    inner class MaskTrackListener : MaskFragment.TrackListener {
        override fun onTrackSelected(track: BaseTrackData) {
            // Shows the chosen mask on the layer; no mask clears it.
            designer.queryDuration(track.mask?.localPath, MaskChangedCallback)
        }

        override fun onMaskChanged(track: BaseTrackData, mask: MMask?, last: MMask?) {
            showPanel(false, maskFragment)
            refreshTrackUi(false)
        }
    }

    /**
     * The up buttons stop at the top level, the down buttons at 0.
     */
    fun updatePriorityButtons(track: ChildTrackEntity) {
        val priority = if (designer.isEditing) designer.designer.getLayerPriority(track.layerHandle) else null
        layerPriorityFragment.updateButtons(priority?.currentLevel ?: 0, priority?.topLevel ?: 0)
    }

    inner class PriorityListener : LayerPriorityFragment.Listener {
        override fun onClose(save: Boolean) {
            priorityTrack = null
            showPanel(false, layerPriorityFragment)
            refreshTrackUi(false)
        }

        override fun onPrioritySelected(priority: Int) {
            val track = priorityTrack ?: return
            designer.runLayerAction(track.layerHandle, priority, Runnable {
                layerPriorityFragment.view?.post { updatePriorityButtons(track) }
            })
        }
    }

    inner class VolumeTrackCallback : MediaVolumeFragment.VolumeCallback {
        override fun onVolumePreview(track: BaseTrackData, volume: Float) {
            track.volume = volume
            track.isMute = volume == 0f
        }

        override fun onVolumeApplied(layerHandle: Long, volume: Float, ratio: Float) {
            // Confirm hands the previewed volume as ratio, cancel the volume the panel opened with.
            coordinator.findTrackByHandle(layerHandle)?.let {
                it.volume = ratio
                it.isMute = ratio == 0f
            }
            showPanel(false, volumeFragment)
            refreshTrackUi(false)
        }
    }

    inner class CutPicTrackListener : CutPicFragment.TrackListener {
        override fun onTrackChanged(track: ChildTrackEntity) {
            refreshTrackUi(false)
        }

        override fun onExit(selectedLayerId: Long, useMatte: Boolean, oriMatte: Boolean) {
            showPanel(false, cutPicFragment)
        }
    }

    override fun setToolbarVisible(visible: Boolean, animated: Boolean) {
        requireView().findViewById<View>(R.id.clMenu).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun getPreviewState(): TrackChangeListener = editContainer().getTimescaleView()

    override fun updatePanel(visible: Boolean, from: Int, to: Int, reason: Int) {
        if (!visible) showPanel(false, panelFragment)
    }

    override fun refreshTimeline() {
        editContainer().refreshLayout()
    }

    override fun pauseAll() {
        coordinator.engine.pause()
    }

    override fun swapTracks(first: ChildTrackEntity?, second: ChildTrackEntity?) {
        childTrackContainer().invalidate()
    }

    /**
     * The cover at the start of the main track (forwardCover): the cover panel over the tabs, on the work's cover.
     */
    override fun clearSelection2() {
        designer.restoreState()
        showPanel(true, getInputFragment())
        getInputFragment().updateCover(coordinator.mainTracks, coordinator.coverEntity)
    }

    override fun seekTo(position: Float, fromUser: Boolean) {
        val time = (position * coordinator.playableDuration()).toLong()
        coordinator.engine.seekTo(time, true)
    }

    override fun hideGuide() {
        requireView().findViewById<View>(R.id.guideMainTrack).visibility = View.GONE
        requireView().findViewById<View>(R.id.guideChildTrack).visibility = View.GONE
    }

    override fun addChildTrack(childTrackEntity: ChildTrackEntity) {
        childTrackContainer().onSelected(childTrackEntity)
    }

    override fun getEditState(): ChildTrackCallback = childTrackContainer()

    override fun getBlockLayout(): MainTrackView = editContainer()

    override fun setScrollable(scrollable: Boolean, animated: Boolean) {
        editContainer().scrolling = !scrollable
    }

    override fun getTrackState(): TrackTailHost = editContainer().getTrackTailHost()

    override fun setScale(max: Float, scale: Float) {
        EditContainer.scale = scale.coerceAtMost(max)
        editContainer().refreshLayout()
    }

    override fun updateChildTrack(selected: Boolean, childTrackEntity: ChildTrackEntity) {
        childTrackEntity.isChecked = selected
        childTrackContainer().invalidate()
    }

    override fun isEditing2(): Boolean = editingEnabled && !exportingTemplate

    override fun resetView() {
        editContainer().clearSelection()
        showPanel(false, panelFragment)
    }

    override fun refreshPreview2() {
        coordinator.engine.refreshPreview()
    }

    override fun removeChildTrack2(childTrackEntity: ChildTrackEntity) {
        childTrackContainer().invalidate()
    }

    override fun setInteractive(interactive: Boolean, animated: Boolean) {
        setEditingEnabled(interactive)
    }

    /**
     * The transition icon between two clips: its panel edits the transition after [entity].
     */
    override fun selectMainTrack(entity: MainTrackEntity) {
        transitionFragment.track = entity
        transitionFragment.transition = entity.majorTransition
        showPanel(true, transitionFragment)
    }

    inner class TransitionTrackCallback : MediaTransitionFragment.TransitionCallback {
        override fun onEntityChanged(track: MainTrackEntity) {
        }

        // Confirm hands on the picked transition, close the one the panel opened with.
        override fun onTransitionApplied(track: MainTrackEntity, sourceTransition: MTransition, sourceIndex: Int, currentTransition: MTransition, currentIndex: Int) {
            track.majorTransition = currentTransition
            if (currentTransition !== sourceTransition && designer.isEditing) {
                designer.designer.createTransition(track.layerHandle, currentTransition.localPath, currentTransition.duration * 1000L)
            }
            showPanel(false, transitionFragment)
            refreshTrackUi(false)
        }

        override fun onDurationChanged(currentDuration: Int) {
        }
    }

    override fun setPlaybackSpeed(speed: Float?) {
        if (speed != null) coordinator.engine.setSpeed(speed)
    }

    override fun clearCache() {
        childTrackContainer().invalidate()
    }

    override fun release() {
        coordinator.engine.destroy()
    }

    override fun setCoverBitmap(bitmap: Bitmap) {
        requireView().findViewById<ImageView>(R.id.ivEmptyBg).setImageBitmap(bitmap)
    }

    override fun onPlayStateChanged(isPlaying: Boolean) {
        val lavPlayPause = requireView().findViewById<LocalLottieAnimationView>(R.id.lavPlayPause)
        lavPlayPause.setAnimation(if (isPlaying) "lottie/video_edit_pause2play/data.json" else "lottie/video_edit_play2pause/data.json")
        lavPlayPause.playAnimation()
    }

    // endregion

    // region subtitle panel

    /**
     * Edits of the subtitle panel go to the selected subtitle track.
     */
    @JvmField
    val inputListener = SubtitleInputListener()

    /**
     * The text panel is a sheet over the editor's bottom: while it is up, the toolbar, timeline and tabs under it are
     * hidden (invisible, so nothing moves), and shown again when it closes.
     */
    fun setUnderInputPanelShown(shown: Boolean) {
        for (id in intArrayOf(R.id.clMenu, R.id.editContainer, R.id.llTabFirst)) {
            val under = requireView().findViewById<View>(id)
            if (shown && under.visibility == View.INVISIBLE) under.visibility = View.VISIBLE
            else if (!shown && under.visibility == View.VISIBLE) under.visibility = View.INVISIBLE
        }
    }

    inner class SubtitleInputListener : MediaInputPanelV2.PanelCallback {
        override fun onCommit(
            createOpen: Boolean,
            panelMode: Int,
            initEntity: ChildTrackEntity?,
            currentEntity: ChildTrackEntity?
        ) {
            setUnderInputPanelShown(true)
            refreshTrackUi(false)
        }

        override fun onStyleChanged(
            type: Int,
            content: String,
            textColor: Int,
            typefaceName: String,
            edgingColor: Int,
            edgingWidth: Int,
            bgColor: Int,
            alignType: Int,
            wordSpacing: Int,
            subtitleStyle: SubtitleEntity?
        ) {
            val track = coordinator.getSelectedTrack() as? ChildTrackEntity ?: return
            if (!track.isSubtitle) return
            when (type) {
                1 -> coordinator.updateSubtitleTrack(track, text = content)
                2 -> coordinator.updateSubtitleTrack(track, color = textColor)
                3 -> coordinator.updateSubtitleTrack(track, typefaceName = typefaceName)
                4 -> refreshTrackUi(false)
                5 -> coordinator.updateSubtitleTrack(track, style = subtitleStyle)
                6 -> coordinator.updateSubtitleTrack(track, strokeColor = edgingColor, strokeWidth = edgingWidth)
                7 -> coordinator.updateSubtitleTrack(track, fillColor = bgColor)
                8 -> coordinator.updateSubtitleTrack(track, alignType = alignType)
                9 -> coordinator.updateSubtitleTrack(track, spacing = wordSpacing)
            }
        }

        override fun onAlphaChanged(alpha: Float) {
        }
    }

    // endregion

    // region export

    /**
     * The menu of the next button: export the video, or export the work as a template.
     */
    val exportPop: PopupWindow by lazy {
        val menu = LinearLayout(theActivity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFF2C2C2C.toInt())
        }
        val padding = (12 * resources.displayMetrics.density).toInt()
        listOf(
            R.string.clip_export_video to ExportPopClickListener(this),
            R.string.clip_export_tpl to ExportTemplateClickListener(this)
        ).forEach { (text, listener) ->
            menu.addView(TextView(theActivity).apply {
                setText(text)
                setTextColor(0xFFFFFFFF.toInt())
                setPadding(padding * 2, padding, padding * 2, padding)
                setOnClickListener(listener)
            })
        }
        PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    }


    /**
     * While the work is being exported as a template (导出模板), next packages the project, renders
     * the video and hands both on to the publish page; otherwise it shows the export menu.
     */
    override fun onNextPressed() {
        if (exportingTemplate) {
            launchOnComponent { val packager = ExportTplBlock(coordinator)(); performExport { ok -> if (ok) NextPressedAction(this@EditFragmentV2, packager)() } }
            return
        }
        exportPop.showAsDropDown(requireView().findViewById(R.id.mediaActionBar))
    }

    /**
     * Renders the work to a video: the progress dialog follows the encoder; [callback] gets true
     * once the output is filled (ExportTask), false when encoding failed or was cancelled.
     */
    fun performExport(callback: (Boolean) -> Unit) {
        coordinator.engine.pause()
        coordinator.engine.setMaker(ExportHandler(callback))
    }

    /**
     * Receives the encoder's events on its thread and hands them to the screen.
     */
    inner class ExportHandler(private val callback: (Boolean) -> Unit) : IMakerClient {
        override fun makeStarted() {
            postUI(ShowEncodingProgressTask(this@EditFragmentV2))
        }

        override fun makeProgress(progress: Double) {
            postUI(UpdateProgressTask(this@EditFragmentV2, progress))
        }

        override fun makeCompleted(outFilePath: String) {
            postUI(ExportTask(this@EditFragmentV2, outFilePath, callback, this))
        }

        override fun makeCanceled() {
            postUI(RestoreRenderSurfaceTask(this@EditFragmentV2, callback))
        }

        override fun makeException(e: Exception) {
            postUI(EncodingErrorHandler(this@EditFragmentV2, e, callback))
        }
    }

    // endregion

    /**
     * The effect tab: a picked effect is put on a child track at the cursor.
     */
    inner class EffectCallBack : MediaEffectFragment.OnEffectSelectListener {
        /** Time of the cursor when the effect tab was opened. */
        var playTime = 0

        /** Index of the main track the effect goes on. */
        var position = 0

        /** The effect track created by the last pick. */
        var selectedTrack: BaseTrackData? = null

        override fun onConfirm() {
            coordinator.setEffectMode(false, null)
            showPanel(false, effectFragment.value)
        }

        override fun onEffectSelected(item: MEditEffect?) {
            if (item == null) {
                selectedTrack?.let { coordinator.deleteChildTrackLayer(it as ChildTrackEntity) }
                selectedTrack = null
                return
            }
            launchOnComponent { EffectSelectAction(this@EditFragmentV2, item, this@EffectCallBack).run() }
        }
    }

    /**
     * The background tab: background and canvas ratio of the work.
     */
    inner class BgPanelCallback : MediaBgFragment.BgCallback {
        override fun onBgChanged(entity: EditBgEntity?) {
            // Blur, a colour, or a picture/video file; no background (cancel) is the plain canvas colour.
            val color = if (entity == null) 0xFF232323.toInt() else if (entity.isColorBg) android.graphics.Color.parseColor(entity.colorBackground) else null
            coordinator.engine.applyConfig(entity?.isBlurBg == true, entity?.isVideoBg == true, color, entity?.localPath)
        }

        // The ratio tabs hand on width and height (16, 9); the original ratio is (-1, -1).
        override fun onRatioChanged(ratioType: Int, ratioIndex: Int) {
            coordinator.engine.setCanvasSize(ratioType, ratioIndex)
        }

        override fun onConfirm(initialBg: EditBgEntity?, currentBg: EditBgEntity?, catIndex: Int, bgIndex: Int, ratioType: Int, ratioIndex: Int) {
            coordinator.bgWrapper.bgEntity = currentBg
            coordinator.bgWrapper.currAspectNumerator = ratioType
            coordinator.bgWrapper.currAspectDenominator = ratioIndex
            showPanel(false, getBgFragment())
        }
    }

    /**
     * Colour cut-out of a material track.
     */
    inner class MattePanelListener : ColorMatteFragment.ColorMatteListener {
        override fun onCancel() {
            matteFragment.trackData?.let { designer.setTrackEnabled(it.layerHandle, true) }
            showPanel(false, matteFragment)
        }

        // Closes the chroma panel: applied, or cancelled.
        override fun onExit(apply: Boolean, range: Pair<Float, Float>?, scope: Pair<Boolean, Boolean>?) {
            matteFragment.trackData?.let { designer.setTrackEnabled(it.layerHandle, !apply) }
            showPanel(false, matteFragment)
            refreshTrackUi(false)
        }

        // The chroma panel's level.
        override fun onAlphaChanged(value: Float) {
            designer.setVolume(value)
        }

        override fun timeToProgress(time: Long): Int {
            val duration = coordinator.playableDuration()
            return if (duration <= 0) 0 else (time * 100 / duration).toInt()
        }

        // The colour the engine keyed out on the layer.
        override fun getMatteColor(layerHandle: Long): Int = designer.getTrackStatus(layerHandle)
    }
}
