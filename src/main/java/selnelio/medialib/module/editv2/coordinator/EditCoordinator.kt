/*
 * Coordinates a video editor by holding the main, child and audio track lists, turning user
 * actions into engine calls, and passing engine events back to the UI. Every engine or UI callback
 * method is overridden and forwarded one to one to editEngine or uiCallback, so the coordinator
 * can stand in for either interface. Splitting and cloning happen in two phases: clipTrack parks
 * the front and back pieces on the track managers, and the engine later calls onClipLayerCreated
 * or onCloneLayerCreated with the new layer handle to finish the insert. Operation ids from
 * begin/end engine calls are kept in operationGroupMgr, where 0 means no open operation.
 */
package selnelio.medialib.module.editv2.coordinator

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.MotionEvent
import android.view.Surface

import bhb.media.chaos.ChaosSourceItem
import bhb.media.chaos.VideoWorkspace

import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.AlbumAPI
import com.prilanor.android.module.api.FontAPI
import com.prilanor.android.module.base.LocalPagerStaticBase

import selnelio.medialib.module.edit.effect.MEditEffect
import selnelio.medialib.module.edit.sticker.StickerInfo
import selnelio.medialib.module.edit.subtitle.SubtitleEntity
import selnelio.medialib.module.editv2.coordinator.manager.MainTrackTransitionMgr
import selnelio.medialib.module.editv2.coordinator.manager.ThumbReaderMgr
import selnelio.medialib.module.editv2.coordinator.manager.TrackLayerMgr
import selnelio.medialib.module.editv2.coordinator.slider.BaseTrackData
import selnelio.medialib.module.editv2.coordinator.track.audiotrack.AudioTrackEntity
import selnelio.medialib.module.editv2.coordinator.track.childtrack.ChildTrackEntity
import selnelio.medialib.module.editv2.coordinator.track.childtrack.SubtitleTrackEntity
import selnelio.medialib.module.editv2.coordinator.track.maintrack.MainTrackEntity
import selnelio.medialib.module.editv2.delegate.EditOperationTabType
import selnelio.medialib.module.editv2.videolib.MVideoLib
import selnelio.venus.encoder.IMakerClient
import selnelio.venus.vision.Vision

import media.core.editor.edit.EditUiCallback
import media.core.editor.edit.engine.DesignerApi
import media.core.editor.edit.engine.EditContainerView
import media.core.editor.edit.engine.LayerCreateTask
import media.core.editor.edit.engine.operation.OperationGroupMgr

import app.base.common.album.matte.MatteDatabase
import app.base.common.graphics.bitmap.BitmapKits
import com.prilanor.android.utils.ScreenUtils
import com.prilanor.android.utils.TaskExecutor
import com.prilanor.android.utils.DensityUtils

/**
 * 编辑协调者
 */
class EditCoordinator(val uiCallback: EditUiCallback,
                      val editEngine: DesignerApi) : LocalPagerStaticBase(),
    DesignerApi by editEngine,
    EditUiCallback by uiCallback {

    /**
     * Static helpers that take the coordinator as an argument, so callers without an instance of
     * their own can add layers, restyle subtitles or switch tabs.
     */
    companion object {
        const val ZERO_INDEX = 0

        /**
         * Source-only marker for Int parameters that hold a checked-track code as
         * switchOperationTab reads it: 0 none, 1 main track, 2 child track, 3 audio track. It is
         * erased at compile time and enforces no range.
         */
        @Retention(AnnotationRetention.SOURCE)
        @Target(
            AnnotationTarget.FIELD,
            AnnotationTarget.LOCAL_VARIABLE,
            AnnotationTarget.FUNCTION,
            AnnotationTarget.PROPERTY_GETTER,
            AnnotationTarget.PROPERTY_SETTER,
            AnnotationTarget.VALUE_PARAMETER
        )
        annotation class CheckedTrackType

        /**
         * Creates one child layer per non-null argument (subtitle, material, effect), each
         * attached to the main track under the current seek time. Each new entity goes into
         * childTrackMgr before the engine is asked to build its layer by uuid. The effect branch
         * can return early, and it does so only after any subtitle or material layers from the
         * same call have already been added.
         */
        fun addLayer(
            coordinator: EditCoordinator, subtitlePath: String? = null,
            material: StickerInfo? = null, effect: MEditEffect? = null,
            index: Int, isCoverTrack: Boolean = false
        ) {
            // Only one layer creation may be pending at a time across main and child managers; a
            // second request while one is outstanding is logged, a wait toast is shown, and
            // nothing is added.
            if (coordinator.mainTrackMgr.getPendingTracks().isNotEmpty() || coordinator.childTrackMgr.getPendingTracks().isNotEmpty()) {
                coordinator.logcat.d("addLayer error: another layer is being add!")
                coordinator.showToast("有其他图层正在创建, 请等待!")
                return
            }

            // 查找当前时间所在的主轨道
            var focusedTrack: MainTrackEntity? = null
            // Takes the first main track whose axis range holds the seek time, with both ends
            // inclusive, so a boundary goes to the earlier track. Example: tracks 0–5000 and
            // 5000–9000 with seek 5000 pick the first one.
            for (item in coordinator.mainTrackMgr.getTracks()) {
                if (item.getAxisTimeStart() <= EditContainer.currentSeekTime && item.getAxisTimeEnd() >= EditContainer.currentSeekTime) {
                    focusedTrack = item
                    break
                }
            }

            // With no covering main track, for example on an empty timeline, the call ends
            // silently with no toast.
            val cacheTrack = focusedTrack ?: return

            // 字幕添加
            if (subtitlePath != null) {
                // Child type 1 is the subtitle kind; switchOperationTab maps it to the subtitle
                // tab.
                val subtitleItem = ChildTrackEntity(cacheTrack, 1).apply {
                    setCoverTrack(isCoverTrack)
                }.apply {
                    setSubtitle(SubtitleTrackEntity().apply {
                        setSubtitleStylePath(subtitlePath)
                    })
                }
                coordinator.childTrackMgr.addTrack(subtitleItem)

                // The subtitle style path doubles as the layer's source file, with the generic
                // "other" mime type; autoChecked selects the new layer once it is created.
                coordinator.setLayerSource(subtitleItem.getUuid(), subtitlePath, mimeType = "other", autoChecked = true)
            }

            // 贴纸添加
            if (material != null) {
                // Child type 2 is the image or video material kind.
                val materialItem = ChildTrackEntity(cacheTrack, 2).apply {
                    setCoverTrack(isCoverTrack)
                }.apply {
                    setMaterial(material)
                }
                coordinator.childTrackMgr.addTrack(materialItem)

                // The source path and mime type depend on the material kind; a material that is
                // none of the three kinds gets a track entry but no setLayerSource call.
                when {
                    material.isServerData() -> {
                        coordinator.setLayerSource(materialItem.getUuid(), material.localPath, mimeType = "other", autoChecked = true)
                    }
                    material.isLocalImageData() -> {
                        val localPath = material.mediaFile.getUri()
                        // For a local image whose matte state is 2, the original file from the
                        // matte record (or the uri itself if no record exists) becomes the source,
                        // and the uri is passed as the matting path. Otherwise the uri is the
                        // source with no matting path. Both cases use "image/matte".
                        if (coordinator.matteDB.getMatteState(localPath) == 2) {
                            val matteFile = coordinator.matteDB.getMatteFile(localPath)
                            val originPath = matteFile?.origin ?: localPath
                            coordinator.setLayerSource(materialItem.getUuid(), originPath, mimeType = "image/matte", mattingPath = localPath, autoChecked = true)
                        } else {
                            coordinator.setLayerSource(materialItem.getUuid(), localPath, mimeType = "image/matte", autoChecked = true)
                        }
                    }
                    material.isLocalVideoData() -> {
                        // The same matte-state-2 test picks "video/matte" or "video/mp4" and is
                        // stored on the material as isMatte before the source is set.
                        val isMattingVideo = 2 == coordinator.matteDB.getMatteState(material.mediaFile.getUri())
                        val mimeType = if (isMattingVideo) "video/matte" else "video/mp4"
                        materialItem.getMaterial()!!.isMatte = isMattingVideo
                        coordinator.setLayerSource(materialItem.getUuid(), material.mediaFile.getUri(), mimeType = mimeType, autoChecked = true)

                        if (isMattingVideo.not()) {
                            // Non-matte videos hand the remaining creation work to a
                            // LayerCreateTask on the task executor. Matte videos instead get a
                            // thumbnail built synchronously from their cover image.
                            TaskExecutor.execute(LayerCreateTask(materialItem, material, coordinator, cacheTrack, isCoverTrack, index))
                        } else {
                            // 取封面中间的正方形区域作为缩略图
                            BitmapFactory.decodeFile(material.mediaFile.getCover()).let {
                                // Center-crops a non-square cover to a square. Example 1920×1080:
                                // startX = 420, side 1080, crop from (420, 0). Example 1080×1920:
                                // startX = −420, so x = 0 and y = 420, side 1080.
                                if (it.width != it.height) {
                                    val startX = (it.width - it.height) / 2
                                    val squareSize = Math.min(it.width, it.height)
                                    Bitmap.createBitmap(
                                        it,
                                        Math.max(0, startX),
                                        Math.max(0, -startX),
                                        squareSize,
                                        squareSize
                                    )
                                } else {
                                    it
                                }
                            }.also { bitmap ->
                                materialItem.getMaterial()!!.thumbBitmap = bitmap
                            }
                        }
                    }
                }
            }

            // 特效添加
            if (effect != null) {
                // Effects need an open effect operation from switchEffectOperation(true); an id of
                // 0 means none is open, and the effect is dropped.
                val exitIds = coordinator.operationGroupMgr.effectOperationId
                if (exitIds == 0L) return

                // Walks backwards so removeAt does not shift the entries still to be visited.
                // Every type-3 child in the same effect group is removed from the manager and the
                // view, so a group holds at most one effect track after this call.
                for (index in coordinator.childTrackMgr.getTracks().size - 1 downTo 0) {
                    val childItem = coordinator.childTrackMgr.getTracks()[index]
                    if (childItem.getTrackType() == 3 &&
                        childItem.getEffect() != null &&
                        childItem.getEffect()!!.getEffectGroupId() == exitIds
                    ) {
                        coordinator.childTrackMgr.getTracks().removeAt(index)
                        coordinator.containerView().removeChildTrack(childItem)
                    }
                }

                // A "none" effect only clears the group: the old tracks are already gone, the
                // engine group is removed, and the child selection is cleared.
                if (effect.getNoneEffect()) {
                    coordinator.editEngine.removeEffectGroup(exitIds)
                    coordinator.containerView().setChildTrackChecked(false)
                    return
                }

                // Child type 3 is the effect kind; the effect is tagged with the open group id so
                // the removal loop above can find it next time.
                val effectItem = ChildTrackEntity(cacheTrack, 3).apply {
                    setCoverTrack(isCoverTrack)
                }.apply {
                    setEffect(effect)
                }.apply {
                    val item = getEffect() ?: return@apply
                    item.setEffectGroupId(exitIds)
                }
                // The track is registered locally before addEffect sends the group id, uuid, file
                // path and dynamic type to the engine.
                coordinator.childTrackMgr.addTrack(effectItem)

                // 特效添加
                coordinator.editEngine.addEffect(
                    exitIds,
                    effectItem.getUuid(),
                    effect.getLocalPath(),
                    effect.getDynamicType()
                )
            }
        }


        /**
         * Applies each non-null argument as one change in a fixed order: text, style, typeface,
         * text color, stroke color, stroke width, fill color. Each change is pushed to the engine
         * at once through updateChaosSource, then mirrored into the SubtitleTrackEntity. Because
         * style comes before the single attributes, explicit values passed in the same call
         * override what the new style set.
         */
        fun updateSubtitleLayer(
            coordinator: EditCoordinator,
            oriEntity: ChildTrackEntity,
            text: String? = null,
            stylePath: String? = null,
            serverSubtitle: SubtitleEntity? = null,
            typefaceName: String? = null,
            textColor: Int? = null,
            strokeColor: Int? = null,
            strokeWidth: Int? = null,
            fillColor: Int? = null
        ) {
            // The live entity is looked up by layer handle in childTrackMgr rather than trusting
            // oriEntity; if no entity matches, nothing changes.
            val subtitleEntity = coordinator.childTrackMgr.getTracks()
                .find { it.getLayerHandle() == oriEntity.getLayerHandle() }
                ?: return

            // Both the chaos source and the subtitle data are needed; a layer still missing either
            // is left untouched.
            if (subtitleEntity.getChaosSource() == null ||
                subtitleEntity.getSubtitle() == null
            ) return

            val subtitleItem = subtitleEntity.getSubtitle()!!
            val cacheSource = subtitleEntity.getChaosSource()!!

            text?.also {
                // Empty text is replaced by the placeholder prompt. The stored text is read back
                // from the marker, so the entity keeps what the marker actually holds;
                // handleChildLayerClick treats this placeholder as empty.
                cacheSource.marker.setText(if (TextUtils.isEmpty(it)) "点击输入文字" else it)
                coordinator.editEngine.updateChaosSource(cacheSource)
                subtitleItem.setSubtitleText(cacheSource.marker.getText())
            }

            stylePath?.also {
                // 更换字幕样式
                cacheSource.marker.setTextStyle(cacheSource.desc.apply {
                    filePath = it
                })

                coordinator.editEngine.updateChaosSource(cacheSource)

                subtitleItem.setSubtitleStylePath(it)
                subtitleItem.setServerSubtitle(serverSubtitle)

                // After a style change the marker's resulting attributes are copied into the
                // entity so the UI shows the style's own font, colors, stroke, background and
                // gradient. A null font name leaves the previous typeface name in place.
                val cacheAttribute = cacheSource.marker.getAttribute()
                cacheAttribute.fontName?.also {
                    subtitleItem.setTypefaceName(it)
                }

                subtitleItem.setSubtitleTextColor(cacheAttribute.textColor)
                subtitleItem.setSubtitleStrokeColor(cacheAttribute.getStrokeColor())
                subtitleItem.setSubtitleStrokeWidth(cacheAttribute.getStrokeWidth())
                subtitleItem.setSubtitleFillColor(cacheAttribute.getBgColor())
                subtitleItem.setGradientColor(cacheAttribute.isGradientColor())

                coordinator.uiCallback.onSubtitleStyleChanged(subtitleEntity)
            }

            typefaceName?.also {
                // The typeface comes from FontAPI by name, and both the typeface and its name are
                // handed to the marker.
                val typeface = coordinator.fontAPI.getFontByName(it)

                cacheSource.marker.setTypeface(typeface, it)

                coordinator.editEngine.updateChaosSource(cacheSource)

                subtitleItem.setTypefaceName(it)
            }

            textColor?.also {
                cacheSource.marker.setTextColor(it)

                coordinator.editEngine.updateChaosSource(cacheSource)

                subtitleItem.setSubtitleTextColor(it)
            }

            strokeColor?.also {
                cacheSource.marker.setStrokeColor(it)

                coordinator.editEngine.updateChaosSource(cacheSource)

                subtitleItem.setSubtitleStrokeColor(it)
            }

            strokeWidth?.also {
                cacheSource.marker.setStrokeWidth(it)

                coordinator.editEngine.updateChaosSource(cacheSource)

                subtitleItem.setSubtitleStrokeWidth(it)
            }

            fillColor?.also {
                cacheSource.marker.setBackgroundColor(it)

                coordinator.editEngine.updateChaosSource(cacheSource)

                subtitleItem.setSubtitleFillColor(it)
            }

            // The handle time is stamped even when every optional argument was null and nothing
            // else changed.
            subtitleEntity.setLastHandleTime(System.currentTimeMillis())
        }

        /**
         * Static entry point for callers without an instance method reference; it forwards
         * unchanged to switchOperationTab.
         */
        fun switchOperationTabSimple(
            coordinator: EditCoordinator,
            isRenderTrigger: Boolean,
            @CheckedTrackType trackType: Int,
            trackData: BaseTrackData? = null
        ) {
            coordinator.switchOperationTab(isRenderTrigger, trackType, trackData)
        }
    }

    // 服务类
    @JvmField
    @AutoWired
    @Transient
    var albumAPI: AlbumAPI = Componentization.get(AlbumAPI::class.java)

    /**
     * Both service fields are filled from Componentization when the coordinator is constructed;
     * matteDB depends on albumAPI being set.
     */
    @JvmField
    @AutoWired
    @Transient
    var fontAPI: FontAPI = Componentization.get(FontAPI::class.java)

    var isLayerPending = false

    /**
     * Managers are built lazily on first access through their getters. Kotlin's default lazy is
     * synchronized, which matters because addMainTracks reaches mainTrackMgr from an executor
     * thread.
     */
    private val operationGroupMgrLazy = lazy { OperationGroupMgr() }
    val mainTrackMgr: TrackLayerMgr<MainTrackEntity>
        get() = mainTrackLayerMgrLazy.value
    private val mainTrackLayerMgrLazy = lazy { TrackLayerMgr<MainTrackEntity>() }
    val childTrackMgr: TrackLayerMgr<ChildTrackEntity>
        get() = childTrackLayerMgrLazy.value
    private val childTrackLayerMgrLazy = lazy { TrackLayerMgr<ChildTrackEntity>() }
    val audioTrackMgr: TrackLayerMgr<AudioTrackEntity>
        get() = audioTrackLayerMgrLazy.value
    private val audioTrackLayerMgrLazy = lazy { TrackLayerMgr<AudioTrackEntity>() }
    private val transitionMgrLazy = lazy { MainTrackTransitionMgr() }
    private val thumbReaderMgrLazy = lazy { ThumbReaderMgr() }
    val matteDB: MatteDatabase
        get() = matteDBLazy.value
    /**
     * The matte database is fetched from AlbumAPI on the first matteDB read, for example during
     * the first local material add.
     */
    private val matteDBLazy = lazy { albumAPI.getMatteDB() }


    // 流程操作管理
    val operationGroupMgr: OperationGroupMgr
        get() = operationGroupMgrLazy.value
    // 缩略图管理
    val thumbReaderMgr: ThumbReaderMgr
        get() = thumbReaderMgrLazy.value
    // 转场管理
    val transitionMgr: MainTrackTransitionMgr
        get() = transitionMgrLazy.value

    /**
     * Id of the open layer operation, or 0 once switchLayerOperation(false) has run.
     */
    val layerOperationHandle: Long
        get() = operationGroupMgr.layerOperationId
    // 音频层级
    val audioTrackList: ArrayList<AudioTrackEntity>
        get() = audioTrackMgr.getTracks()
    // 子层级数据源
    val childTrackList: ArrayList<ChildTrackEntity>
        get() = childTrackMgr.getTracks()
    // 主层级数据源
    val mainTrackList: ArrayList<MainTrackEntity>
        get() = mainTrackMgr.getTracks()
    // 是否拥有音频层级
    val hasAudioTracks: Boolean
        get() = audioTrackMgr.getTracks().isNotEmpty()


    /**
     * The overrides from here on forward each call unchanged to uiCallback for UI events or to
     * editEngine for engine commands, matching the declared delegation. Defaults such as
     * autoChecked come from the interface declarations.
     */
    override fun onFrameCaptured(bitmap: Bitmap) {
        uiCallback.onFrameCaptured(bitmap)
    }

    override fun setLayerColor(layerHandle: Long, color: Int) {
        editEngine.setLayerColor(layerHandle, color)
    }

    override fun setLayerDuration(layerHandle: Long, duration: Int) {
        editEngine.setLayerDuration(layerHandle, duration)
    }

    override fun getLayerOffset(layerHandle: Long): Long {
        return editEngine.getLayerOffset(layerHandle)
    }

    override fun removeEffectGroup(effectGroupId: Long) {
        editEngine.removeEffectGroup(effectGroupId)
    }

    override fun showGuide(isMuteGuide: Boolean, isClipGuide: Boolean) {
        uiCallback.showGuide(isMuteGuide, isClipGuide)
    }

    override fun clipLayer(layerHandle: Long, chaosSource: ChaosSourceItem?, autoChecked: Boolean) {
        editEngine.clipLayer(layerHandle, chaosSource, autoChecked)
    }

    override fun setVolume(volumeOperationId: Long, volume: Float) {
        editEngine.setVolume(volumeOperationId, volume)
    }

    override fun hasWorkspace(): Boolean {
        return editEngine.hasWorkspace()
    }

    override fun adjustLayer(handle: Long, dValue: Int, action: Runnable) {
        editEngine.adjustLayer(handle, dValue, action)
    }

    override fun setMattingState(layerHandle: Long, isMattingState: Boolean) {
        editEngine.setMattingState(layerHandle, isMattingState)
    }

    override fun onCoverChanged(coverPath: String?) {
        uiCallback.onCoverChanged(coverPath)
    }

    override fun setTransition(operationId: Long, transPath: String?, transDuration: Int) {
        editEngine.setTransition(operationId, transPath, transDuration)
    }

    override fun endLayerEdit(layerHandle: Long, applyModify: Boolean) {
        editEngine.endLayerEdit(layerHandle, applyModify)
    }

    override fun setEditState(isEditState: Boolean) {
        editEngine.setEditState(isEditState)
    }

    override fun removeLayer(layerHandle: Long, isEffectLayer: Boolean, isAudioLayer: Boolean) {
        editEngine.removeLayer(layerHandle, isEffectLayer, isAudioLayer)
    }

    override fun generateCover(useFrameCover: Boolean) {
        editEngine.generateCover(useFrameCover)
    }

    override fun refreshCanvas() {
        editEngine.refreshCanvas()
    }

    override fun onKaraokeChanged(isKaraokeAnim: Boolean, color: Int) {
        uiCallback.onKaraokeChanged(isKaraokeAnim, color)
    }

    override fun setCanvasRatio(uiPosition: Int, numerator: Int, denominator: Int) {
        editEngine.setCanvasRatio(uiPosition, numerator, denominator)
    }

    override fun getLayerTimeRange(layerHandle: Long): KeyValuePair<Int, Int> {
        return editEngine.getLayerTimeRange(layerHandle)
    }

    override fun beginEffectOperation(): Long {
        return editEngine.beginEffectOperation()
    }

    override fun isLayerModified(layerHandle: Long): Boolean {
        return editEngine.isLayerModified(layerHandle)
    }

    override fun applyCover(applyCover: Boolean) {
        editEngine.applyCover(applyCover)
    }

    override fun setTransitionDuration(operationId: Long, transDuration: Int) {
        editEngine.setTransitionDuration(operationId, transDuration)
    }

    override fun focusLayer(layerHandle: Long) {
        editEngine.focusLayer(layerHandle)
    }

    override fun endMaskEdit(layerHandle: Long, applyModify: Boolean) {
        editEngine.endMaskEdit(layerHandle, applyModify)
    }

    override fun startEncode(encodeCallBack: IMakerClient) {
        editEngine.startEncode(encodeCallBack)
    }

    override fun getPlayPosition(): Long {
        return editEngine.getPlayPosition()
    }

    override fun onEditPrepared() {
        uiCallback.onEditPrepared()
    }

    override fun captureCover(percent: Float?, coverPath: String?) {
        editEngine.captureCover(percent, coverPath)
    }

    override fun onLayerUnselected() {
        uiCallback.onLayerUnselected()
    }

    override fun onChildLayerClicked(isClickSame: Boolean, entity: ChildTrackEntity) {
        uiCallback.onChildLayerClicked(isClickSame, entity)
    }

    override fun setBackground(isBlurBg: Boolean, isVideoBg: Boolean, colorBg: Int?, filePath: String?) {
        editEngine.setBackground(isBlurBg, isVideoBg, colorBg, filePath)
    }

    override fun isMuteSyncEnabled(): Boolean {
        return editEngine.isMuteSyncEnabled()
    }

    override fun onChildLayerChanged(entity: ChildTrackEntity) {
        uiCallback.onChildLayerChanged(entity)
    }

    override fun setLayerTimeRange(layerHandle: Long, startTime: Int?, endTime: Int?) {
        editEngine.setLayerTimeRange(layerHandle, startTime, endTime)
    }

    override fun getCheckedLayerHandle(): Long {
        return editEngine.getCheckedLayerHandle()
    }

    override fun onProgressChanged(percent: Float) {
        uiCallback.onProgressChanged(percent)
    }

    override fun refreshLayer(layerHandle: Long) {
        editEngine.refreshLayer(layerHandle)
    }

    override fun addEffect(effectOperationId: Long, uuid: String, filePath: String, effectType: String) {
        editEngine.addEffect(effectOperationId, uuid, filePath, effectType)
    }

    override fun setLayerSource(uuid: String, filePath: String, onMajorTrack: Boolean, mimeType: String, mattingPath: String?, autoChecked: Boolean) {
        editEngine.setLayerSource(uuid, filePath, onMajorTrack, mimeType, mattingPath, autoChecked)
    }

    override fun setLayerStartTime(layerHandle: Long, startTime: Int) {
        editEngine.setLayerStartTime(layerHandle, startTime)
    }

    override fun openOperationTab(showType: EditOperationTabType, hasAudio: Boolean, trackData: BaseTrackData?) {
        uiCallback.openOperationTab(showType, hasAudio, trackData)
    }

    override fun applyVolume(volumeOperationId: Long, isApply: Boolean) {
        editEngine.applyVolume(volumeOperationId, isApply)
    }

    override fun setMattingPath(layerHandle: Long, mattingPath: String) {
        editEngine.setMattingPath(layerHandle, mattingPath)
    }

    override fun destroy() {
        editEngine.destroy()
    }

    override fun onCheckedLayerChanged(hasCheckedLayer: Boolean) {
        uiCallback.onCheckedLayerChanged(hasCheckedLayer)
    }

    /**
     * The container view is owned by the UI callback; every track-view update in this class goes
     * through it.
     */
    override fun containerView(): EditContainerView {
        return uiCallback.containerView()
    }

    /**
     * Lets the engine hold a reference to this coordinator; the engine's clip and clone completion
     * calls come back through onClipLayerCreated and onCloneLayerCreated.
     */
    override fun attachCoordinator(editCoordinator: EditCoordinator) {
        editEngine.attachCoordinator(editCoordinator)
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        // Returns the context from LocalPagerStaticBase.
        return super.getAppContext()
    }

    override fun getDuration(): Long {
        return editEngine.getDuration()
    }

    override fun beginOperation(): Long {
        return editEngine.beginOperation()
    }

    override fun updateLayerSource(layerHandle: Long, chaosSource: ChaosSourceItem?, isSubtitleLayer: Boolean, isEffectLayer: Boolean) {
        editEngine.updateLayerSource(layerHandle, chaosSource, isSubtitleLayer, isEffectLayer)
    }

    override fun onChildLayerSwitched(lastEntity: ChildTrackEntity?, currEntity: ChildTrackEntity?) {
        uiCallback.onChildLayerSwitched(lastEntity, currEntity)
    }

    override fun setGlobalMute(isMute: Boolean) {
        editEngine.setGlobalMute(isMute)
    }

    override fun previewLayer(layerHandle: Long) {
        editEngine.previewLayer(layerHandle)
    }

    override fun endEffectOperation(effectOperationId: Long) {
        editEngine.endEffectOperation(effectOperationId)
    }

    override fun isPlaying(): Boolean {
        return editEngine.isPlaying()
    }

    override fun onSubtitleStyleChanged(entity: ChildTrackEntity) {
        uiCallback.onSubtitleStyleChanged(entity)
    }

    override fun resetLayer(layerHandle: Long) {
        editEngine.resetLayer(layerHandle)
    }

    override fun onTransitionChanged(transitionWrapper: MainTrackTransitionMgr.TransitionEntry) {
        uiCallback.onTransitionChanged(transitionWrapper)
    }

    override fun seekTo(position: Int?, percent: Float?, isForce: Boolean) {
        editEngine.seekTo(position, percent, isForce)
    }

    override fun addMainLayers(entityList: ArrayList<MainTrackEntity>, autoChecked: Boolean) {
        editEngine.addMainLayers(entityList, autoChecked)
    }

    /**
     * Only defers to the base class; track managers and the engine are not released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPlayStateChanged(isPlaying: Boolean) {
        uiCallback.onPlayStateChanged(isPlaying)
    }

    override fun endOperation(operationId: Long) {
        editEngine.endOperation(operationId)
    }

    override fun checkLayer(layerHandle: Long) {
        editEngine.checkLayer(layerHandle)
    }

    override fun beginLayerOperation(layerHandle: Long): Long {
        return editEngine.beginLayerOperation(layerHandle)
    }

    override fun pause() {
        editEngine.pause()
    }

    override fun play() {
        editEngine.play()
    }

    override fun onEditReset() {
        uiCallback.onEditReset()
    }

    override fun replaceLayer(layerHandle: Long, path: String?, duration: Int) {
        editEngine.replaceLayer(layerHandle, path, duration)
    }

    override fun setRenderSurface(surface: Surface) {
        editEngine.setRenderSurface(surface)
    }

    override fun suspend() {
        editEngine.suspend()
    }

    override fun applyTransition(operationId: Long, applyTransition: Boolean) {
        editEngine.applyTransition(operationId, applyTransition)
    }

    override fun reloadLayer(layerHandle: Long) {
        editEngine.reloadLayer(layerHandle)
    }

    override fun updateChaosSource(chaosSource: ChaosSourceItem) {
        editEngine.updateChaosSource(chaosSource)
    }

    override fun addAudio(audioPath: String, uuid: String, startTime: Int, endTime: Int) {
        editEngine.addAudio(audioPath, uuid, startTime, endTime)
    }

    override fun onEditComplete() {
        uiCallback.onEditComplete()
    }

    override fun onSubtitleEditEnd(isCoverSubtitle: Boolean, isClickDelete: Boolean) {
        uiCallback.onSubtitleEditEnd(isCoverSubtitle, isClickDelete)
    }

    override fun cancelOperation(operationId: Long) {
        editEngine.cancelOperation(operationId)
    }

    override fun dispatchSurfaceTouch(event: MotionEvent) {
        editEngine.dispatchSurfaceTouch(event)
    }

    override fun getLayerIndex(layerHandle: Long): Int {
        return editEngine.getLayerIndex(layerHandle)
    }

    // 创建空主图层
    fun addMainTracks(mediaFiles: List<MediaFile>, inMeta: ArrayList<MVideoLib>?) {
        // Per-file metadata is used only when the list is non-null and its size matches mediaFiles
        // exactly; otherwise every entity is built without statistics.
        val useMeta = inMeta != null && inMeta.size == mediaFiles.size
        // All probing and decoding runs on the task executor. Each entity joins mainTrackMgr as
        // soon as it is built, and the engine receives the whole list once at the end with
        // autoChecked false.
        TaskExecutor.execute {
            val mainTracks = ArrayList<MainTrackEntity>()
            mediaFiles.forEachIndexed { index, mediaFile ->
                val metaData = if (!useMeta) null else inMeta?.get(index)

                // Thumbnail strip height is 60 dp converted to pixels for the current activity.
                val selfHeight = DensityUtils.dp2px(theActivity, 60f)
                val mediaInfo = Vision.getMediaInfo(mediaFile.getUri())
                // Videos use their probed duration in ms; other files get a fixed duration value
                // instead of a probed one.
                val durationVal = if (mediaFile.isVideo()) mediaInfo.durationMs else 300 * 3000

                val entity = MainTrackEntity(mediaFile, durationVal, selfHeight)
                entity.setType(mediaFile.getType())
                // When mute sync is on, a new track copies the view's current all-mute state.
                if (isMuteSyncEnabled()) {
                    entity.setMute(containerView().isAllMute())
                }

                // 图层资源初始化
                if (mediaFile.isVideo()) {
                    // A video starts untrimmed, with cut end equal to its full duration. Its
                    // thumbnail folder is named from the media info's MD5, and thumbnail loading
                    // starts with the uri, duration and strip height.
                    entity.setCutEndTime(durationVal)
                    entity.setThumbDirName(mediaInfo.simpleMd5())
                    thumbReaderMgr.loadThumbs(
                        this@EditCoordinator,
                        entity.getThumbDirName(),
                        mediaFile.getUri(),
                        durationVal,
                        selfHeight,
                        true,
                        1000
                    )
                } else {
                    // Images are trimmed to 3000 ms. They are decoded with a size of √(screen
                    // width × height); for a 1080×2340 screen that is √2527200 ≈ 1589.
                    entity.setCutEndTime(3 * 1000)
                    val size = ScreenUtils.getScreenSize(
                        theActivity,
                        true
                    )
                    entity.setImageLayerBitmap(
                        BitmapKits.decodeBitmap(
                            mediaFile.getUri(),
                            Math.sqrt((size.getHeight() * size.getWidth()).toDouble()).toInt()
                        )
                    )
                }

                // Video library statistics record id, name and category name, with an empty string
                // when the category is null.
                if (metaData != null) {
                    entity.setVideoLibStatistic(MainTrackEntity.VideoLibStatistic(
                        metaData.id,
                        metaData.name,
                        metaData.cate?.name ?: ""
                    ))
                }

                // The first and last entities of the batch are flagged; a single-file batch gets
                // both flags on the same entity.
                if (index == 0) {
                    entity.setBatchStartSource(true)
                }
                if (index == mediaFiles.size - 1) {
                    entity.setBatchEndSource(true)
                }

                mainTracks.add(entity)
                mainTrackMgr.addTrack(entity)
            }

            addMainLayers(mainTracks, false)
        }
    }

    /**
     * 裁剪视频指定时间
     *
     * @param axisClipTime 时间轴上的裁剪时间
     * @param oriDataTrackData 裁剪对象
     * @return 裁剪是否生效
     */
    fun clipTrack(axisClipTime: Int, oriDataTrackData: BaseTrackData): Boolean {
        // Only one split can be in flight across main and child tracks. The pending front and back
        // pieces stay set until onClipLayerCreated clears them.
        if (mainTrackMgr.clipFrontTrack == null && mainTrackMgr.clipBackTrack == null && childTrackMgr.clipFrontTrack == null && childTrackMgr.clipBackTrack == null) {
            when (oriDataTrackData) {
                is MainTrackEntity -> {
                    var insertPosition = -1
                    // The back piece goes right after the original: index of the matching uuid
                    // plus 1, or −1 if the uuid is not in the list.
                    mainTrackMgr.getTracks().forEachIndexed { index, mtrItem ->
                        if (mtrItem.getUuid() == oriDataTrackData.getUuid()) {
                            insertPosition = index + 1
                        }
                    }

                    // 最小片段时长
                    val clipMinDuration = 500

                    // 前后转场的重叠时长
                    val entity1Tran = transitionMgr.getStartTransition(oriDataTrackData.getUuid())
                    // A neighboring transition's duration counts as overlap only when that
                    // transition overlaps; otherwise it contributes 0 ms.
                    var startOverlapTime =
                        if (entity1Tran?.transition?.isOverlap == true) entity1Tran.transition.duration else 0
                    val entity2Tran = transitionMgr.getEndTransition(oriDataTrackData.getUuid())
                    var endOverlapTime =
                        if (entity2Tran?.transition?.isOverlap == true) entity2Tran.transition.duration else 0

                    // 执行分割
                    val clipSet = oriDataTrackData.clipObject(
                        axisClipTime,
                        clipMinDuration,
                        startOverlapTime,
                        endOverlapTime
                    )

                    // clipObject must yield exactly two pieces; anything else, such as a piece
                    // under 500 ms, is reported with the minimum-length toast.
                    if (clipSet == null || clipSet.size != 2) {
                        showToast("剪辑长度不得小于0.5s")
                        return false
                    }

                    // 设置本地数据源（预备生成）
                    mainTrackMgr.clipFrontTrack = clipSet[0]
                    // The back piece remembers where to insert itself. The engine is then told to
                    // clip the front piece's layer without selecting it, and the back piece is
                    // placed later in onClipLayerCreated.
                    mainTrackMgr.clipBackTrack = clipSet[1].apply {
                        setInsertPosition(insertPosition)
                    }

                    clipLayer(
                        layerHandle = clipSet[0].getLayerHandle(),
                        autoChecked = false
                    )

                    return true
                }

                is ChildTrackEntity -> {
                    // Finds the main track under the split time and converts axis time to source
                    // time. Example: axis start 4000, cut start 1000, split at 6000 gives 6000 −
                    // 4000 + 1000 = 3000.
                    var targetTrack: MainTrackEntity? = null
                    var realClipStartTime = 0
                    for (mtrItem in mainTrackMgr.getTracks()) {
                        if (mtrItem.getAxisTimeStart() <= axisClipTime && mtrItem.getAxisTimeEnd() >= axisClipTime) {
                            targetTrack = mtrItem
                            realClipStartTime = axisClipTime - mtrItem.getAxisTimeStart() + mtrItem.getCutStartTime()
                            break
                        }
                    }

                    // A split time past every main track cannot be mapped, so the split is refused
                    // without a toast.
                    if (targetTrack == null) return false

                    // 最小片段时长
                    val clipMinDuration = 500

                    // 执行分割
                    val clipSet =
                        oriDataTrackData.clipObject(
                            theActivity,
                            targetTrack,
                            realClipStartTime,
                            axisClipTime,
                            clipMinDuration
                        )

                    // 是否生效
                    if (clipSet == null || clipSet.size != 2) {
                        showToast("剪辑长度不得小于0.5s")
                        return false
                    }

                    // 设置本地数据源（预备生成）
                    childTrackMgr.clipFrontTrack = clipSet[0]
                    childTrackMgr.clipBackTrack = clipSet[1]

                    // Subtitle layers, type 1, pass their chaos source along with the clip
                    // request; other child types clip by handle only.
                    if (oriDataTrackData.getTrackType() == 1) {
                        clipLayer(
                            layerHandle = oriDataTrackData.getLayerHandle(),
                            chaosSource = oriDataTrackData.getChaosSource()
                        )
                    } else {
                        clipLayer(
                            layerHandle = oriDataTrackData.getLayerHandle()
                        )
                    }
                    return true
                }

                is AudioTrackEntity -> {
                    // Audio tracks cannot be split; a toast says so and false is returned.
                    showToast("暂不支持分割")
                    return false
                }
            }

        } else {
            logcat.d("clipLayer error: another layer is being clip!")
            showToast("有其他图层正在裁剪, 请等待!")
            return false
        }

        // Reached only for a BaseTrackData that is none of the three handled kinds.
        return false
    }

    /**
     * 删除指定图层
     *
     * @param oriDataTrackData 删除图层对象
     * @return 删除是否生效
     */
    fun removeTrack(oriDataTrackData: BaseTrackData): Boolean {
        // Main and child removals only ask the engine; audio is also dropped from its manager and
        // view right here, and the selection is reset. A child of type 3 is removed as an effect
        // layer.
        when (oriDataTrackData) {
            is MainTrackEntity -> {
                removeLayer(oriDataTrackData.getLayerHandle())
            }
            is ChildTrackEntity -> {
                removeLayer(oriDataTrackData.getLayerHandle(), oriDataTrackData.getTrackType() == 3)
            }
            is AudioTrackEntity -> {
                removeLayer(oriDataTrackData.getLayerHandle(), isAudioLayer = true)
                audioTrackMgr.deleteTrack(oriDataTrackData)
                containerView().removeAudioTrack(oriDataTrackData)

                // 选中焦点回溯
                switchOperationTab(true, 0, null)
            }
            else -> {
                return false
            }
        }
        return true
    }

    /**
     * Looks up the engine's checked layer handle in main tracks, then child tracks. If none
     * matches, or the handle is 0, it falls back to the first audio track marked checked, since
     * audio selection never goes through the engine.
     */
    fun findActiveTrack(): BaseTrackData? {
        val layerHandle = getCheckedLayerHandle()
        if (layerHandle != 0L) {
            mainTrackMgr.getTracks().forEach {
                if (it.getLayerHandle() == layerHandle) return it
            }
            childTrackMgr.getTracks().forEach {
                if (it.getLayerHandle() == layerHandle) return it
            }
        }

        audioTrackMgr.getTracks().forEach {
            if (it.isChecked()) return it
        }

        return null
    }

    /**
     * Same handle lookup as findActiveTrack without the audio fallback; a handle of 0 means
     * nothing is checked and gives null.
     */
    fun findTrackByLayerHandle(): BaseTrackData? {
        val layerHandle = getCheckedLayerHandle()
        if (layerHandle == 0L) {
             return null
        }
        mainTrackMgr.getTracks().forEach {
            if (it.getLayerHandle() == layerHandle) return it
        }
        childTrackMgr.getTracks().forEach {
            if (it.getLayerHandle() == layerHandle) return it
        }
        return null
    }

    /**
     * 选择/切换操作tab页面
     *
     * @param isRenderTrigger 是否由渲染层触发（否则同步选中引擎图层）
     * @param trackType 切换轨道主类型
     * @param trackData 切换轨道核心数据
     */
    fun switchOperationTab(isRenderTrigger: Boolean, @CheckedTrackType trackType: Int,
                            trackData: BaseTrackData?) {
        // Each branch first checks that trackData has the kind its code expects and returns
        // silently on a mismatch, so a wrong pairing changes nothing.
        when (trackType) {
            // Clearing needs a null trackData; passing any track with code 0 is ignored.
            0 -> {
                // 取消全部选中
                if (trackData != null) return
                openOperationTab(showType = EditOperationTabType.TYPE_NONE)
                containerView().setChildTrackChecked(false)
                containerView().setCheckedTrack(null)
                // Selections made in the UI are pushed to the engine with checkLayer; selections
                // the render side reported are not sent back.
                if (isRenderTrigger.not()) editEngine.checkLayer(0L)
            }

            1 -> {
                // 主层选择
                if (trackData !is MainTrackEntity) return
                // The hasAudio flag is true only when the media file's type is 2.
                uiCallback.openOperationTab(
                    EditOperationTabType.TYPE_MAIN_TRACK,
                    trackData.getMediaFile().getType() == 2,
                    trackData
                )
                containerView().setChildTrackChecked(false)
                containerView().setCheckedTrack(trackData.getUuid())

                if (isRenderTrigger.not()) editEngine.checkLayer(trackData.getLayerHandle())
            }

            2 -> {
                // 子图层选择
                if (trackData !is ChildTrackEntity) return

                containerView().focusChildTrack(trackData)

                // Child type 2 opens a tab chosen by material kind, 3 the effect tab, 1 the
                // subtitle tab. Any other type opens no tab but is still focused and checked
                // below.
                when (trackData.getTrackType()) {
                    // 图片/视频素材
                    2 -> {
                        val material = trackData.getMaterial()
                        if (material != null) {
                            val showType = when {
                                material.isServerData() -> EditOperationTabType.TYPE_SERVER_MATERIAL
                                material.isLocalImageData() -> EditOperationTabType.TYPE_IMAGE_MATERIAL
                                material.isLocalVideoData() -> EditOperationTabType.TYPE_VIDEO_MATERIAL
                                else -> EditOperationTabType.TYPE_NONE
                            }

                            if (showType != EditOperationTabType.TYPE_NONE) {
                                // For materials, the flag that fills hasAudio is whether the
                                // material is a local video.
                                val isVideo = material.isLocalVideoData()
                                uiCallback.openOperationTab(
                                    showType,
                                    isVideo,
                                    trackData
                                )
                            }
                        }
                    }
                    // 特效
                    3 -> {
                        openOperationTab(showType = EditOperationTabType.TYPE_EFFECT, trackData = trackData)
                    }
                    // 文字
                    1 -> {
                        openOperationTab(showType = EditOperationTabType.TYPE_SUBTITLE, trackData = trackData)
                    }
                }

                containerView().setChildTrackChecked(true)
                containerView().setCheckedTrack(trackData.getUuid())

                if (isRenderTrigger.not()) editEngine.checkLayer(trackData.getLayerHandle())
            }

            // Audio selection stays in the view; the engine's checked layer is not changed.
            3 -> {
                if (trackData !is AudioTrackEntity) return

                // 音频层级展开控制面板
                openOperationTab(showType = EditOperationTabType.TYPE_MUSIC, trackData = trackData)
                containerView().setChildTrackChecked(false)
                containerView().setCheckedTrack(trackData.getUuid())
            }
        }
    }

    // 分割生成的后半段图层创建完成
    fun onClipLayerCreated(layerHandle: Long, workspace: VideoWorkspace, chaosSource: ChaosSourceItem?) {
        // The engine reports the layer built for the back piece of a split. Main pieces get the
        // handle and workspace, are inserted at their remembered position in both manager and
        // view, and then the pending state is cleared. Selection moves to the new piece and the
        // clip guide is shown.
        val mainClip = mainTrackMgr.clipBackTrack as MainTrackEntity?
        if (mainClip != null) {
            mainClip.setLayerHandle(layerHandle)
            mainClip.setWorkspace(workspace)
            mainTrackMgr.insertTrack(mainClip.getInsertPosition(), mainClip)
            containerView().addMainTrack(mainClip.getInsertPosition(), mainClip, true)
            mainClip.setInsertPosition(-1)
            mainTrackMgr.clipFrontTrack = null
            mainTrackMgr.clipBackTrack = null
            switchOperationTab(true, 1, mainClip)
            showGuide(isClipGuide = true)
        }
        // Child pieces also take the new chaos source. Non-effect pieces become the engine's
        // checked layer, and the piece is appended to the manager only if canAddTrack allows it,
        // though the view always receives it.
        val childClip = childTrackMgr.clipBackTrack as ChildTrackEntity?
        if (childClip != null) {
            childClip.setLayerHandle(layerHandle)
            childClip.setWorkspace(workspace)
            childClip.setChaosSource(chaosSource)
            if (childClip.getTrackType() != 3) {
                editEngine.checkLayer(layerHandle)
            }
            val mgr = childTrackMgr
            if (mgr.canAddTrack(childClip)) {
                mgr.getTracks().add(childClip)
            }
            containerView().addChildTrack(childClip, false)
            childTrackMgr.clipFrontTrack = null
            childTrackMgr.clipBackTrack = null
            switchOperationTab(true, 2, childClip)
        }
    }

    // 复制生成的图层创建完成
    fun onCloneLayerCreated(layerHandle: Long, workspace: VideoWorkspace, chaosSource: ChaosSourceItem?) {
        // Same completion flow for a cloned layer, using cloneTrack. The saved clone seek position
        // goes to the view and is then reset to 0 along with the insert position.
        val mainClone = mainTrackMgr.cloneTrack as MainTrackEntity?
        if (mainClone != null) {
            mainClone.setLayerHandle(layerHandle)
            mainClone.setWorkspace(workspace)
            mainTrackMgr.insertTrack(mainClone.getInsertPosition(), mainClone)
            containerView().addMainTrack(mainClone.getInsertPosition(), mainClone, seekPosition = mainClone.getCloneSeekPosition())
            mainClone.setCloneSeekPosition(0)
            mainClone.setInsertPosition(-1)
            mainTrackMgr.cloneTrack = null
            switchOperationTab(true, 1, mainClone)
        }
        // Child clones take the chaos source and are appended only if canAddTrack allows it.
        // Unlike split pieces, they are not checked in the engine here.
        val childClone = childTrackMgr.cloneTrack as ChildTrackEntity?
        if (childClone != null) {
            childClone.setLayerHandle(layerHandle)
            childClone.setWorkspace(workspace)
            childClone.setChaosSource(chaosSource)
            val mgr = childTrackMgr
            if (mgr.canAddTrack(childClone)) {
                mgr.getTracks().add(childClone)
            }
            containerView().addChildTrack(childClone, false)
            childTrackMgr.cloneTrack = null
            switchOperationTab(true, 2, childClone)
        }
    }

    fun handleChildLayerClick(clickLayer: ChildTrackEntity?, preActivateLayer: ChildTrackEntity?) {
        // Two nulls also count as the same layer, so clicking empty space with nothing active
        // sends no switch event.
        val isSameLayer = clickLayer?.getLayerHandle() == preActivateLayer?.getLayerHandle()
        // Leaving a subtitle whose text is empty or still the placeholder deletes it. Example: add
        // a subtitle, type nothing, tap another layer, and the subtitle is removed.
        if (!isSameLayer && preActivateLayer != null && preActivateLayer.getTrackType() == 1) {
            val subtitleText = preActivateLayer.getSubtitle()?.getSubtitleText()
            // 离开未输入内容的字幕图层时将其移除
            if (TextUtils.isEmpty(subtitleText) || "点击输入文字" == subtitleText) {
                removeTrack(preActivateLayer)
            }
        }
        if (clickLayer != null) {
            clickLayer.setLastHandleTime(System.currentTimeMillis())
            uiCallback.onChildLayerClicked(isSameLayer, clickLayer)
            // Cover tracks are reported as clicked but do not open an operation tab.
            if (!clickLayer.isCoverTrack()) {
                switchOperationTab(true, 2, clickLayer)
            }
        } else {
            uiCallback.onLayerUnselected()
        }
        if (!isSameLayer) {
            uiCallback.onChildLayerSwitched(preActivateLayer, clickLayer)
        }
    }

    /**
     * Starting stores the engine's new operation id. Ending zeroes the stored id first, then ends
     * the old one, so ending without a start passes 0 to the engine.
     */
    fun switchOperation(isOperation: Boolean) {
        if (isOperation) {
            operationGroupMgr.operationId = editEngine.beginOperation()
        } else {
            val operationId = operationGroupMgr.operationId
            operationGroupMgr.operationId = 0L
            editEngine.endOperation(operationId)
        }
    }

    /**
     * Ending is skipped when no effect operation is open; addLayer depends on a nonzero id to add
     * effects.
     */
    fun switchEffectOperation(isOperation: Boolean) {
        if (isOperation) {
            operationGroupMgr.effectOperationId = editEngine.beginEffectOperation()
        } else if (operationGroupMgr.effectOperationId != 0L) {
            editEngine.endEffectOperation(operationGroupMgr.effectOperationId)
            operationGroupMgr.effectOperationId = 0L
        }
    }

    /**
     * Ending only zeroes the stored layer operation id; no engine call is made.
     */
    fun switchLayerOperation(isOperation: Boolean, layerHandle: Long) {
        if (isOperation) {
            operationGroupMgr.layerOperationId = editEngine.beginLayerOperation(layerHandle)
        } else {
            operationGroupMgr.layerOperationId = 0L
        }
    }
}
