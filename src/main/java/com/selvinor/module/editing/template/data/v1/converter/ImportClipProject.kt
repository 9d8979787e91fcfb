/*
 * Replays a parsed template project onto an EditDesigner. import walks the tracks in allTrack in
 * turn. For each layer it resolves sourceId against the project.footage list chosen by layer type,
 * and turns the resource into a MediaFile, MusicInfo, sticker or subtitle entity that goes to the
 * designer's coordinator. Per-layer setters then copy clip range, transform, mask, chroma,
 * animation, blend and matte data onto the new entity and into the designer. Tracks are picked by
 * usage code (1, 2, 3, 4), and layers of type 9 recurse into another track of allTrack.
 */
package com.selvinor.module.editing.template.data.v1.converter

import android.content.res.AssetManager
import android.graphics.BitmapFactory
import android.graphics.Color
import bhb.media.chaos.ChaosMediaDesc
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.MediaKitAPI
import com.selvinor.module.editing.designer.entity.BaseTrackData
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import com.selvinor.module.editing.designer.entity.MainTrackEntity
import com.selvinor.module.editing.template.data.v1.EditTplProject
import com.selvinor.module.editing.template.data.v1.extension.cropInfoCache
import com.selvinor.module.editing.design.common.CanvasEditActivity
import com.selvinor.module.editing.template.data.v1.layer.EditTplLayer
import com.selvinor.module.editing.template.data.v1.resource.EffectResource
import com.selvinor.module.editing.template.data.v1.resource.EditTplResourceBase
import com.selvinor.module.editing.template.data.v1.resource.TextResource
import com.selvinor.module.editing.template.data.v1.track.EditTplTrack
import com.selvinor.module.editing.widget.track.childtrack.SubtitleTrackEntity
import selnelio.medialib.media.meta.MusicInfo
import selnelio.medialib.media.meta.ThemeInfo
import selnelio.medialib.module.edit.sticker.StickerInfo
import selnelio.medialib.module.edit.subtitle.SubtitleEntity
import selnelio.medialib.module.editv2.mask.MMask
import selnelio.medialib.module.editv2.material.MaterialEffect
import selnelio.medialib.module.editv2.transition.MTransition
import selnelio.medialib.module.editv2.videolib.MVideoLib
import selnelio.medialib.service.MediaKitService
import app.util.AppUtils
import app.util.captureSnapshot
import app.util.isConfigTrue
import app.cache.MediaFileManager
import app.image.BitmapUtils
import editing.design.host.EditDesigner
import java.io.File
import java.io.FileOutputStream
import java.io.Serializable
import kotlin.jvm.internal.Ref

class ImportClipProject(
    val info: ThemeInfo,
    val project: EditTplProject,
    val allTrack: Collection<EditTplTrack>,
    val isDraft: Boolean
) : Serializable {

    /**
     * Excluded from Java serialization; only setMatte uses it, to grab a frame from the media
     * file.
     */
    @Transient
    @AutoWired
    private var mediaKitAPI: MediaKitAPI = MediaKitService

    /**
     * Base directory for resources with access bit 1; their file names are appended as
     * "$rootPath/name".
     */
    val rootPath: String get() = info.path

    /// 默认字幕
    private val defaultSubtitleFilePath =
        "video_edit_v2_subtitle/default_edit_subtitle" + (if (isConfigTrue()) "_en" else "") + ".zip"
    /**
     * Created on first use without synchronization. toTrackEntity fills it from the asset at
     * defaultSubtitleFilePath (the "_en" variant when isConfigTrue()) only when the file does not
     * exist yet, so later texts reuse that copy.
     */
    private val defaultSubtitleFile: File by lazy(LazyThreadSafetyMode.NONE) {
        DefaultSubtitleFile()
    }


    /**
     * import sets this back to null only after every step has returned, so an exception from any
     * step leaves it set.
     */
    companion object {
        @JvmField
        @Volatile
        var instance: ImportClipProject? = null
    }

    /**
     * 设置图层变换
     */
    fun applyTransform(layerHandle: Long, transform: EditTplLayer.Transform, c: EditDesigner) {
        // Forwards the transform arrays element by element; anchor, scalar, position and
        // orientation must each hold at least three values or indexing throws.
        c.designer.setLayerTransform(
            layerHandle,
            transform.anchor[0],
            transform.anchor[1],
            transform.anchor[2],
            transform.scalar[0],
            transform.scalar[1],
            transform.scalar[2],
            transform.position[0],
            transform.position[1],
            transform.position[2],
            transform.rotation,
            transform.orientation[0],
            transform.orientation[1],
            transform.orientation[2],
        )
    }

    /**
     * 导入背景配置
     */
    private fun importBackground(c: EditDesigner) {
        // Only the first usage-1 track is read. If there is no such track or it has no background,
        // the canvas background is left unchanged.
        val background = allTrack.firstOrNull { it.usage == 1 }
            ?.background
            ?: return
        if (background.type == 0) return
        // Platform bit 16 switches the type codes for outside, inside and colour: 2/8/6 with the
        // bit, 1/4/2 without it. Example: type 2 without bit 16 gives outside=false and
        // inside=false, and the colour is parsed. With bit 16, the same type gives outside=true
        // and no colour.
        val hasCrop = project.configure.hasPlatform(16)
        val outside = background.type == if (hasCrop) 2 else 1
        val inside = background.type == if (hasCrop) 8 else 4
        // The colour stays null unless the type equals the colour code and a colour string is
        // present; parseColor throws on a malformed string.
        val color = if (background.type != if (hasCrop) 6 else 2) null else
            background.color?.let { Color.parseColor(it) }
        // The background file path is passed even when the type selects a colour.
        c.applyConfig(outside, inside, color, "$rootPath/${background.fileName}")
    }

    /**
     * 导入主轨道
     */
    private suspend fun importMainTrack(c: EditDesigner) {
        // A template without a usage-1 track cannot be imported: this throws, and import stops
        // before any other track is touched.
        val track = allTrack.firstOrNull { it.usage == 1 } ?: throw IllegalArgumentException("未找到主轨道")
        val coordinator = c.coordinator
        // Receives the entities from the addBatchMainTrackLayer callback. If the callback has not
        // run when the call returns, the entity setup and transitions below are skipped.
        val holder = Ref.ObjectRef<Collection<MainTrackEntity>?>()
        // Every layer must resolve to a media file or nothing is added. Unknown layer types,
        // missing sourceIds and unsupported access modes all throw before the batch call.
        val resources: List<Pair<MediaFile, MainTrackEntity.StatisticData?>> = track.layers.map { layer ->
            val resource = when (layer.type) {
                1, 3 -> project.footage.moving
                7 -> project.footage.image
                8 -> project.footage.video
                else -> null
            }?.firstOrNull { it.objectId == layer.sourceId } ?: throw IllegalArgumentException("主轨道资源未找到")
            // Access bits are tested in the order 1, 2, 4, so a resource with several bits uses
            // the first match. Bit 4 is accepted only with matchType 5, whose extra is read as an
            // MVideoLib.
            when {
                resource.hasAccessMode(1) -> Pair(MediaFile("$rootPath/${resource.fileName}"), null)
                resource.hasAccessMode(2) -> Pair(MediaFile(resource.extra["common"] as String), null)
                resource.hasAccessMode(4) -> {
                    if (resource.matchType != 5) throw IllegalArgumentException("")
                    Pair(MediaFile((resource.extra["videoLib"] as MVideoLib).localPath), null)
                }
                else -> throw IllegalArgumentException("暂不支持")
            }
        }
        // The second part of every pair is null, so no statistic data reaches the coordinator from
        // here.
        coordinator.addBatchMainTrackLayer(resources, false) {
            holder.element = it
        }
        // Entity i is paired with track.layers[i], so the entities must come back in the same
        // order as resources.
        holder.element?.forEachIndexed { index, entity ->
            val layer = track.layers[index]
            setColorMatte(entity, layer, c)
            setMaterialEffect(entity, layer, c)
            setTransform(entity, layer, c)
            setMask(entity, layer, c)
        }
        // Each transition attaches to the layer whose objectId equals sceneIn. A transition is
        // skipped when no layer matches, there is no entity at that index, or the resource has no
        // MTransition extra.
        val transitions = track.transition
        transitions.forEach {
            val index = track.layers.indexOfFirst { layer -> layer.objectId == it.sceneIn }
            if (index < 0) return@forEach
            val layer = track.layers[index]
            val entity = (holder.element as List<MainTrackEntity>?)?.get(index) ?: return@forEach
            val effectResource = findResourceById(project.footage.effect, it.sourceId) as EffectResource?
            if (effectResource != null) {
                val mTransition = effectResource.extra["transition"] as MTransition? ?: return@forEach
                // Duration is the point span divided by 1000: inPoint 2_000_000 and outPoint
                // 2_500_000 give 500. The transition counts as overlapping when it ends at or
                // before the layer's showRange end.
                mTransition.duration = ((it.outPoint - it.inPoint) / 1000).toInt()
                mTransition.isOverlap = it.outPoint <= layer.showRange[1]
                entity.majorTransition = mTransition
                // 添加视频转场音效
                c.addAudio(mTransition.localPath, entity.layerHandle, it.outPoint - it.inPoint)
            }
        }
        // Refreshed once, after every main-track entity and transition has been set.
        coordinator.trackState.refresh()
    }

    /**
     * 设置抠像
     */
    fun setColorMatte(
        entity: BaseTrackData,
        layer: EditTplLayer,
        c: EditDesigner
    ) {
        // The chroma record is found by the layer's objectId. The parsed colour and strength are
        // stored on the entity before being sent, so the entity and the designer hold the same
        // values.
        val colorMatte = project.business.chromaMatte.find { it.refer == layer.objectId } ?: return
        entity.colorMatteColor = Color.parseColor(colorMatte.color)
        entity.colorMatteAccuracy = colorMatte.strength
        c.designer.setChromaLayer(entity.layerHandle, entity.colorMatteColor, entity.colorMatteAccuracy)
    }

    /**
     * 设置蒙版
     */
    fun setMask(
        entity: BaseTrackData,
        layer: EditTplLayer,
        c: EditDesigner
    ) {
        val maskName = layer.maskName
        // A layer with no mask name gets no mask. A named mask whose maskType is not 3 or 4 throws
        // instead of being skipped.
        if (maskName.isNullOrEmpty()) return
        val resources = when (layer.maskType) {
            3 -> project.footage.image
            4 -> project.footage.video
            else -> throw IllegalArgumentException("暂不支持蒙版类型")
        }
        // A mask resource without an MMask extra is ignored silently.
        val mask = resources.find {
            it.objectId == layer.maskName
        }?.extra?.get("mask") as MMask? ?: return
        // The steps run in this order: store the mask, cut the layer, query the mask duration,
        // apply the layer transform to the handle the query returns, then make the layer visible.
        entity.mask = mask
        // 裁剪
        c.cutLayer(entity.layerHandle)
        // 时长
        c.queryDuration(entity.mask?.localPath) { handle ->
            layer.transform?.let { applyTransform(handle, it, c) }
        }
        // 显隐
        c.setLayerVisible(entity.layerHandle, true)
    }

    /**
     * 设置动画
     */
    fun setMaterialEffect(
        entity: BaseTrackData,
        layer: EditTplLayer,
        c: EditDesigner
    ) {
        // 动画效果
        layer.presetAnimations.forEach { animation ->
            (findResourceById(project.footage.effect, animation.objectId) as EffectResource?)?.let { resource ->
                val effect = resource.extra["materialEffect"] as MaterialEffect? ?: return@forEach
                // The list is created for the first animation and appended to afterwards, so
                // several presetAnimations accumulate; the cast requires the stored collection to
                // be mutable.
                val materialEffects = entity.materialEffect ?: arrayListOf()
                entity.materialEffect = materialEffects
                (materialEffects as MutableCollection<MaterialEffect>).add(effect)
                // The MaterialEffect taken from the resource extra is changed in place. durationUs
                // 1_500_000 becomes duration 1500, while createMotionEffect receives the raw
                // durationUs.
                effect.apply {
                    speed = animation.velocity
                    duration = animation.durationUs / 1000
                }
                val desc = ChaosMediaDesc(effect.footageHash, "effect/source", effect.localDir).apply {
                    animationKey = effect.keystr
                }
                c.designer.createMotionEffect(
                    entity.layerHandle,
                    desc,
                    animation.velocity,
                    animation.durationUs
                )
            }
        }
    }

    /**
     * 设置剪裁范围
     */
    fun setClipRang(entity: BaseTrackData, layer: EditTplLayer) {
        // Truncating division: clipRange [1_200_500, 4_000_000] gives cutStartTime 1200 and
        // cutEndTime 4000.
        entity.cutStartTime = (layer.clipRange[0] / 1000).toInt()
        entity.cutEndTime = (layer.clipRange[1] / 1000).toInt()
    }

    /**
     * 设置变换
     */
    fun setTransform(
        entity: BaseTrackData,
        layer: EditTplLayer,
        c: EditDesigner
    ) {
        // A layer without a transform keeps its default placement and also skips crop handling.
        val transform = layer.transform ?: return
        // Everything below is deferred to runWhenReady, so the layer and cropInfoCache are read
        // when that block runs, not at the call.
        c.runWhenReady {
            val autoCropMark = layer.objectId + "-cropInfo" // 自适应裁边标记
            // remove consumes the cached crop result, so it applies to one entity once. A later
            // call for the same objectId finds nothing and falls back to clipTransform.
            val autoCropInfo = cropInfoCache.remove(autoCropMark) as CanvasEditActivity.CropResult? // 自适应裁边裁剪框信息
            if (autoCropInfo != null) { // 套用自适应裁边裁剪框信息
                entity.cropResult = autoCropInfo
                c.setTrackStart(entity, 0) // 刷新重建已套用裁剪框
            }
            // The clip transform is applied only when no cached crop was used. The layer transform
            // is applied in both cases, and always last.
            if (autoCropInfo == null) { // 未使用自适应裁边
                layer.clipTransform?.let { clipTransform ->
                    c.designer.setLayerClipTransform(
                        entity.layerHandle,
                        layer.clipSize[0],
                        layer.clipSize[1],
                        clipTransform.anchor[0],
                        clipTransform.anchor[1],
                        clipTransform.anchor[2],
                        clipTransform.scalar[0],
                        clipTransform.scalar[1],
                        clipTransform.scalar[2],
                        clipTransform.position[0],
                        clipTransform.position[1],
                        clipTransform.position[2],
                        clipTransform.rotation,
                        clipTransform.orientation[0],
                        clipTransform.orientation[1],
                        clipTransform.orientation[2],
                    )
                }
            }
            applyTransform(entity.layerHandle, transform, c)
        }
    }

    /**
     * 导入主音轨
     */
    fun importAudioTrack(c: EditDesigner) {
        // Audio comes from the first usage-3 track. Layers whose source is missing, or whose
        // resource has neither bit 1 nor bit 4, are skipped.
        val track = allTrack.firstOrNull { it.usage == 3 } ?: return
        val coordinator = c.coordinator
        track.layers.forEach { layer ->
            val resource = project.footage.audio.firstOrNull { layer.sourceId == it.objectId } ?: return@forEach
            // Float division, then truncation: showRange[0] 2_500_900 gives 2500.
            val startTime = (layer.showRange[0] / 1000f).toInt()
            val musicInfo = when {
                resource.hasAccessMode(1) -> MusicInfo("import", resource.objectId, resource.showName, "$rootPath/${resource.fileName}", "")
                resource.hasAccessMode(4) -> resource.extra["musicInfo"] as MusicInfo
                else -> null
            } ?: return@forEach
            // start and length come from the clip range: [1_000_000, 4_000_000] gives start 1000
            // and length 3000.
            musicInfo.start = (layer.clipRange[0] / 1000).toInt()
            musicInfo.length = ((layer.clipRange[1] - layer.clipRange[0]) / 1000).toInt()
            coordinator.addMusic(musicInfo, startTime, 0L) {}
        }
    }

    /**
     * 导入子轨道
     */
    private suspend fun importChildTrack(c: EditDesigner, track: EditTplTrack? = allTrack.firstOrNull { it.usage == 2 }) {
        // First called with the first usage-2 track, then recursively with the track a type-9
        // layer points to; a missing track ends that branch quietly.
        if (track == null) return
        val coordinator = c.coordinator
        // Unlike on the main track, layers with an unknown type or an unresolved source are
        // skipped instead of throwing.
        track.layers.forEach { layer ->
            val resource = when (layer.type) {
                1, 2, 3 -> project.footage.moving
                4 -> project.footage.text
                7 -> project.footage.image
                8 -> project.footage.video
                9 -> project.footage.track
                11 -> project.footage.effect
                else -> return@forEach
            }.firstOrNull { it.objectId == layer.sourceId } ?: return@forEach
            // A type-9 layer resolves in footage.track. Its objectId names another entry of
            // allTrack, whose layers are imported as child layers too.
            if (layer.type == 9) {
                importChildTrack(c, allTrack.firstOrNull { it.objectId == resource.objectId })
                return@forEach
            }
            // Same float-then-truncate start time as in importAudioTrack.
            val startTime = layer.showRange[0].div(1000f).toInt()
            when {
                // With bit 1, a TextResource becomes a subtitle layer; any other resource is
                // loaded as a local sticker from the template root.
                resource.hasAccessMode(1) -> {
                    when (resource) {
                        is TextResource -> coordinator.addSubtitleTrackLayer(startTime, 0L) { entity ->
                            entity.subtitle = toTrackEntity(resource, coordinator.requireContext().assets)
                            setClipRang(entity, layer)
                            setTransform(entity, layer, c)
                        }
                        else -> coordinator.addStickerTrackLayer(toLocalSticker("$rootPath/${resource.fileName}"), startTime, 0L) { entity ->
                            setClipRang(entity, layer)
                            setMatte(entity, layer)
                            setBlendMode(entity, layer, c)
                            setTransform(entity, layer, c)
                        }
                    }
                }
                // Bit-2 resources are stickers loaded from the absolute path in the "common"
                // extra.
                resource.hasAccessMode(2) -> coordinator.addStickerTrackLayer(toLocalSticker(resource.extra["common"] as String), startTime, 0L) { entity ->
                    setClipRang(entity, layer)
                    setMatte(entity, layer)
                    setBlendMode(entity, layer, c)
                    setTransform(entity, layer, c)
                }
                // Bit 4 handles matchType 5 (the MVideoLib path as a local sticker) and matchType
                // 2 (the stored StickerInfo as is). Other match types add nothing.
                resource.hasAccessMode(4) -> when (resource.matchType) {
                    5 -> coordinator.addStickerTrackLayer(
                        toLocalSticker(resource.extra["videoLib"] as MVideoLib),
                        startTime,
                        0L
                    ) { entity ->
                        setClipRang(entity, layer)
                        setMatte(entity, layer)
                        setBlendMode(entity, layer, c)
                        setTransform(entity, layer, c)
                    }
                    2 -> coordinator.addStickerTrackLayer(resource.extra["sticker"] as StickerInfo, startTime, 0L) { entity ->
                        setClipRang(entity, layer)
                        setMatte(entity, layer)
                        setBlendMode(entity, layer, c)
                        setTransform(entity, layer, c)
                    }
                }
            }
        }
    }

    /**
     * 导入粒子子轨道
     */
    private suspend fun importParticleTrack(c: EditDesigner, track: EditTplTrack? = allTrack.firstOrNull { it.usage == 4 }) {
        // Same recursion as importChildTrack, but for usage-4 tracks, and only layer types 9
        // (nested track) and 11 (effect) are accepted.
        if (track == null) return
        val coordinator = c.coordinator
        track.layers.forEach { layer ->
            val resource = when (layer.type) {
                9 -> project.footage.track
                11 -> project.footage.effect
                else -> return@forEach
            }.firstOrNull { it.objectId == layer.sourceId } ?: return@forEach
            if (layer.type == 9) {
                importParticleTrack(c, allTrack.firstOrNull { it.objectId == resource.objectId })
                return@forEach
            }
            val startTime = (layer.showRange[0] / 1000f).toInt()
            when {
                // Only bit-4 effects with matchType 3 produce a layer. Their callback sets only
                // the clip range: no transform, matte or blend mode is applied.
                resource.hasAccessMode(4) -> when (resource.matchType) {
                    3 -> {
                        // Selection is cleared before the child track is added, and
                        // duplicateLayer(0L) follows immediately after the add call.
                        c.clearSelection()
                        coordinator.addChildTrack(3, startTime, System.currentTimeMillis()) { entity ->
                            setClipRang(entity, layer)
                        }
                        c.duplicateLayer(0L)
                    }
                }
            }
        }
    }

    /**
     * setBlendMode takes no layer handle, so the blend panel is opened on this entity's layer
     * before it and closed after it.
     */
    fun setBlendMode(entity: ChildTrackEntity, layer: EditTplLayer, c: EditDesigner) {
        entity.blendMode = layer.blendMode
        c.designer.openBlendPanel(entity.layerHandle)
        c.designer.setBlendMode(entity.blendMode)
        c.designer.closeBlendPanel(0, true) {}
    }

    fun setMatte(entity: ChildTrackEntity, layer: EditTplLayer) {
        // Only layers with flag 0x1000000 are matted, and the entity must already carry a material
        // with a media file.
        if (!layer.hasFlags(0x1000000)) return
        val mediaFile = entity.material?.mediaFile ?: return
        // thumbBitmap is replaced even when the snapshot fails, and then becomes null. On success,
        // the alpha mask is written to a new png, the media file is flagged as matted, and the
        // thumbnail is read back from that png.
        entity.material?.thumbBitmap = mediaKitAPI.captureSnapshot(mediaFile.uri, 500L, 500)?.let { bitmap ->
            val path = MediaFileManager.generate("cutBody", "png")
            BitmapUtils.saveAlphaMask(bitmap, path, 0xFF2C2C2C.toInt())
            mediaFile.isMatted = true
            BitmapFactory.decodeFile(path)
        }
    }

    fun toTrackEntity(textResource: TextResource, assets: AssetManager): SubtitleTrackEntity {
        // An empty style id skips the lookup. A missing style, or one without a textStyle extra,
        // falls back to the bundled default subtitle package.
        val style = if (textResource.style.isNotEmpty()) {
            findResourceById(project.footage.effect, textResource.style) as EffectResource?
        } else {
            null
        }

        val subtitleStyle = style?.extra?.get("textStyle") as SubtitleEntity?
        val subtitleStylePath = if (subtitleStyle != null) subtitleStyle.localPath else defaultSubtitleFile.apply {
            // The bundled asset is copied only when the target file is missing; later calls just
            // read its absolute path.
            if (!exists()) {
                assets.open(defaultSubtitleFilePath).use { stream ->
                    FileOutputStream(this@apply).use { output ->
                        stream.copyTo(output)
                    }
                }
            }
        }.absolutePath
        // Font size, text, font name, colour and kerning are copied as they are. Stroke and fill
        // are set only when their source data passes the checks below.
        return SubtitleTrackEntity().apply {
            initFontSize = textResource.fontSize
            subtitleText = textResource.content
            this.subtitleStyle = subtitleStyle
            this.subtitleStylePath = subtitleStylePath
            typefaceName = textResource.fontName
            subtitleTextColor = textResource.argbColor
            isGradientColor = textResource.gradient != null
            textResource.stroke?.let {
                // A stroke needs a non-empty colour and a non-zero width; a width of 2.7 is
                // truncated to 2.
                if (it.color.isNotEmpty() && it.width != 0f) {
                    subtitleStrokeColor = Color.parseColor(it.color)
                    subtitleStrokeWidth = it.width.toInt()
                }
            }
            textResource.background?.let {
                // The fill is the background colour combined with its alpha through
                // AppUtils.applyAlpha. A null colour leaves subtitleFillColor untouched.
                it.color?.let { color -> AppUtils.applyAlpha(it.alpha, Color.parseColor(color)) }?.let { fillColor ->
                    subtitleFillColor = fillColor
                }
            }
            // Horizontal alignment 0 maps to 1, 1 maps to 2, and any other value maps to 3.
            alignType = when (textResource.horAlign) {
                0 -> 1
                1 -> 2
                else -> 3
            }
            wordSpacing = textResource.kerning
        }
    }

    /**
     * Both overloads build a local StickerInfo from a file path; the MVideoLib form uses its
     * localPath.
     */
    private fun toLocalSticker(path: String) = StickerInfo.createLocalSticker(MediaFile(path))

    private fun toLocalSticker(library: MVideoLib) = toLocalSticker(library.localPath)

    /**
     * The steps run strictly in sequence: main track (the only step that throws on bad template
     * data), audio, child and particle tracks, background, then the canvas size from the project
     * configuration.
     */
    suspend fun import(c: EditDesigner) {
        importMainTrack(c)
        importAudioTrack(c)
        importChildTrack(c)
        importParticleTrack(c)
        importBackground(c)
        c.setCanvasSize(
            project.configure.width,
            project.configure.height
        ) // 配置画布
        instance = null
    }
}

/**
 * True when [mode] is one of this resource's access bits: 1 a file under the template's root, 2 an
 * absolute path (extra "common"), 4 an item matched from the network lists.
 */
private fun EditTplResourceBase.hasAccessMode(mode: Int): Boolean = accessMode and mode != 0

/**
 * The resource of [resources] whose objectId is [id], or null.
 */
private fun findResourceById(resources: Collection<EditTplResourceBase>, id: String): EditTplResourceBase? =
    resources.firstOrNull { it.objectId == id }
