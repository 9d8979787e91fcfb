/*
 * Converts the editor's live timeline into five template tracks (entry, main, child, audio,
 * effect) and fills the shared tplFootage and business collections as a side effect. Each
 * source-footage item is matched by layer handle to a live coordinator track, then turned into a
 * resource (a server match id or a file copied into the workspace) plus a layer whose sourceId
 * points at it. Main-track items record their ids in castMaps, which the later freeze and
 * transition passes depend on, so those passes must run after the main loop. Finally each content
 * track gets a layer under the entry track, and video clip optimization runs concurrently on main
 * and child layers before the map is returned.
 */
package com.selvinor.module.editing.template.data.v1.converter

import android.graphics.Color
import android.text.TextUtils

import com.selvinor.module.editing.design.EditCoordinator
import com.selvinor.module.editing.template.data.v1.EditTplBusiness
import com.selvinor.module.editing.template.data.v1.EditTplConfigure
import com.selvinor.module.editing.template.data.v1.layer.EditTplLayer
import com.selvinor.module.editing.template.data.v1.resource.AudioResource
import com.selvinor.module.editing.template.data.v1.resource.EditTplResourceBase
import com.selvinor.module.editing.template.data.v1.resource.TextResource
import com.selvinor.module.editing.template.data.v1.track.EditTplTrack

import app.util.AppUtils

import app.file.util.FileUtils
import app.media.MediaUtils
import app.media.transition.TransitionUtils

import java.math.BigDecimal
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Returns the tracks keyed by the same type number each was constructed with (0 to 4). It suspends
 * until both videoClipOptimize jobs have finished, so callers receive layers that have already
 * been optimized.
 */
@Suppress("BlockingMethodInNonBlockingContext")
internal suspend fun TplExportHelper.collectTracks(
    coordinator: EditCoordinator,
    scope: CoroutineScope,
): HashMap<Int, EditTplTrack> {
    // Initial capacity 5 matches the five tracks stored at the end.
    val tracks = HashMap<Int, EditTplTrack>(5)

    // type = 0
    val trackEntry = EditTplTrack(0, "track-entry")
    // The entry track's resource is added first, so in tplFootage.track it precedes the four
    // resources added by the loop near the end.
    val resEntry = EditTplResourceBase(trackEntry.objectId, "track-entry.json")
    tplFootage.track.add(resEntry)

    // type = 1
    val trackMain = EditTplTrack(1, "track-main")
    val architectState = coordinator.mainTracks
    // key: layerHandle, value: layerId, resourceId, transitionId
    val castMaps = hashMapOf<Long, Triple<String, String, String>>()
    // Items with no live main track of the same handle are skipped entirely: they get no resource,
    // no layer and no castMaps entry, so any freeze or transition that refers to them is dropped
    // later.
    sourceFootage.majorTrack?.forEach {
        val mainTrack = architectState.find { act ->
            act.layerHandle == it.common.handle
        } ?: return@forEach
        val resource = EditTplResourceBase()
        resource.extra["handle"] = mainTrack.layerHandle
        // showName uses substring(20) of the 36-character UUID string, which gives its last 16
        // characters (including one dash).
        resource.objectId = UUID.randomUUID().toString()
        resource.showName = "mainResource-" + resource.objectId.substring(20)
        // A library video is referenced by its library id with no file copy, while any other clip
        // is copied into the workspace and typed 8 when it is a video and 7 otherwise.
        if (mainTrack.videoLibStatistic != null) {
            resource.accessMode = 4
            resource.matchType = 5
            resource.matchId = mainTrack.videoLibStatistic!!.libVideoId
            resource.footageType = 8
        } else {
            resource.accessMode = 1
            resource.fileName = copyToWorkspace(mainTrack.mediaFile.uri, null)
            resource.footageType = if (mainTrack.mediaFile.isVideo) 8 else 7
        }

        // 创建layer
        val layer = createLayer(resource.objectId, it).also { layer ->
            layer.mimeType = mainTrack.mediaFile.mimeType
            layer.parentId = trackMain.objectId
            createMaskResource(mainTrack)?.let { maskResourceBase ->
                layer.maskName = maskResourceBase.objectId
                tplFootage.addResource(layer.maskFootageType, maskResourceBase)
            }
            trackMain.layers.add(layer)

            // 宽高为0时 使用裁剪尺寸，没有裁剪则使用layer宽高
            if (layer.clipSize[0] <= 0 && layer.clipSize[1] <= 0) {
                layer.clipSize[0] = mainTrack.cropResult?.crop?.width ?: layer.width
                layer.clipSize[1] = mainTrack.cropResult?.crop?.height ?: layer.height
            }
        }
        // 记录映射，供 freeze 和 transition 处理使用
        castMaps[mainTrack.layerHandle] = Triple(layer.objectId, resource.objectId, mainTrack.majorTransition.id)
        // The resource is registered under the source item's common.type, not under the track's
        // type.
        tplFootage.addResource(it.common.type, resource)

        // 处理预设动画
        mainTrack.materialEffect?.let { effect ->
            if (effect.isNotEmpty()) {
                layer.presetAnimations = createMaterialAnimations(effect, it.animations)
            }
        }

        // 视频是否处于删背景模式
        if (mainTrack.mediaFile.isMatted && mainTrack.mediaFile.isVideo) {
            // Only matted videos get this bit; a matted image on the main track is left unflagged
            // here.
            layer.flags = layer.flags or 0x1000000
        }
        // A chroma-matte entry is written only for a non-transparent matte color, keyed by the
        // layer id, with the color as hex and its accuracy.
        if (mainTrack.colorMatteColor != Color.TRANSPARENT) {
            business.chromaMatte.add(
                EditTplBusiness.ChromaMatte(
                    layer.objectId,
                    AppUtils.colorToHex(mainTrack.colorMatteColor),
                    mainTrack.colorMatteAccuracy
                )
            )
        }
    }
    // freeze
    architectState.forEach { track ->
        val freezeHostData = track.freezeHostData ?: return@forEach
        val srcResourceId = castMaps[track.layerHandle]?.first
        val dstLayerId = castMaps[freezeHostData.first]?.second
        val duration = freezeHostData.second
        // The entry is skipped when either track is missing from castMaps. It uses the first
        // element of this track's entry and the second element of the host's entry.
        if (!TextUtils.isEmpty(srcResourceId) && !TextUtils.isEmpty(dstLayerId)) {
            business.freeze.add(
                EditTplBusiness.Freeze(
                    srcResourceId!!,
                    dstLayerId!!,
                    duration.toLong()
                )
            )
        }
    }
    // transition
    sourceFootage.transitionTrack?.forEach {
        // The transition id comes from the sceneIn track's majorTransition, as stored in the third
        // element of its castMaps entry.
        val inResourceId = castMaps[it.sceneIn]?.first
        val outResourceId = castMaps[it.sceneOut]?.first
        val transitionId = castMaps[it.sceneIn]?.third
        if (inResourceId.isNullOrEmpty() || outResourceId.isNullOrEmpty() || transitionId.isNullOrEmpty()) {
            return@forEach
        }
        // Compares against a freshly created null transition's id, so a cut with no real effect
        // adds neither a resource nor a transition record.
        if (TransitionUtils.createNullTransition().id == transitionId) {
            return@forEach
        }
        val resource = createEffectResource(
            1,
            transitionId,
            "transitionResource",
            8
        )
        tplFootage.effect.add(resource)
        // The transition stores the in and out points together with the effect resource's id and
        // the ids taken from castMaps for both scenes.
        trackMain.transition.add(
            EditTplTrack.Transition(
                it.inPoint,
                it.outPoint,
                resource.objectId,
                inResourceId,
                outResourceId
            )
        )
    }

    // type = 1
    // 背景轨 优先用Configure里的真实文件地址
    val maybeBgPath = if (FileUtils.pathExists(chaosConfigure.bg.fileName)) {
        // Resolution order: the configure file if it exists, otherwise the background entity's
        // local path, otherwise an empty string.
        chaosConfigure.bg.fileName
    } else {
        coordinator.bgWrapper.bgEntity?.localPath ?: ""
    }
    // A second existence check covers the fallback path, so a missing file yields an empty path
    // rather than a copy attempt.
    val bgPath = if (!FileUtils.pathExists(maybeBgPath)) "" else copyToWorkspace(maybeBgPath)
    val bg = chaosConfigure.bg
    // The type and color always come from chaosConfigure.bg, even when the file path came from
    // bgWrapper.
    trackMain.background = EditTplConfigure.Background(
        bg.type, AppUtils.colorToHex(bg.color), bgPath
    )

    // type = 2
    val trackChild = EditTplTrack(2, "track-child")
    // This list is shared by the sticker loop and the text loop, each filtering it with its own
    // predicate.
    val childTracks = coordinator.getSpecialChildTracks()
    sourceFootage.childTrack?.forEach {
        // Only material entries match; the next line assumes any such entry has a non-null
        // material and would throw otherwise.
        val entity = childTracks.find { act -> act.layerHandle == it.common.handle && act.isMaterial } ?: return@forEach
        val sticker = entity.material!!
        val resource = EditTplResourceBase()
        resource.extra["handle"] = entity.layerHandle
        resource.objectId = UUID.randomUUID().toString()
        resource.showName = "stickerResource-" + resource.objectId.substring(20)
        // Server stickers are referenced by id with match type 2, so no file is copied.
        if (sticker.isServerData) {
            resource.accessMode = 4
            resource.matchType = 2
            resource.matchId = sticker.id
            resource.footageType = 7
        } else {
            resource.accessMode = 1
            // 使用matte：优先matte
            var filePath = if (entity.useMatte) sticker.mattePath() else sticker.localPath
            // 文件不存在时 回退到原文件
            if (!FileUtils.pathExists(filePath)) {
                filePath = sticker.localPath
            }
            resource.fileName = copyToWorkspace(filePath, null)
            // The footage type is taken from the file actually copied: 8 for video, 7 for image,
            // and 0 when it is neither.
            resource.footageType = if (MediaUtils.isVideo(filePath)) {
                8
            } else if (MediaUtils.isImage(filePath)) {
                7
            } else {
                0
            }
        }
        // Same both-non-positive crop fallback as the main track, applied here before parentId is
        // set.
        val layer = createLayer(resource.objectId, it).also { layer ->
            // 宽高为0时 使用裁剪尺寸，没有裁剪则使用layer宽高
            if (layer.clipSize[0] <= 0 && layer.clipSize[1] <= 0) {
                layer.clipSize[0] = entity.cropResult?.crop?.width ?: layer.width
                layer.clipSize[1] = entity.cropResult?.crop?.height ?: layer.height
            }
            layer.parentId = trackChild.objectId
            // mask
            createMaskResource(entity)?.let { maskResourceBase ->
                layer.maskName = maskResourceBase.objectId
                tplFootage.addResource(layer.maskFootageType, maskResourceBase)
            }
            trackChild.layers.add(layer)
        }
        tplFootage.addResource(it.common.type, resource)

        // 处理预设动画
        entity.materialEffect?.let { effect ->
            if (effect.isNotEmpty()) {
                layer.presetAnimations = createMaterialAnimations(effect, it.animations)
            }
        }

        // 贴纸是否处于删背景模式/蒙版模式
        if (entity.useMatte && entity.material != null && !TextUtils.isEmpty(layer.objectId)) {
            // 如果消除选中图片
            if (entity.material!!.mediaFile.isImage) {
                // A matted image becomes a segment entry in the business data, while a matted
                // video gets the same flag bit used on the main track.
                business.segment.add(EditTplBusiness.Segment(layer.objectId))
                // 如果消除选中视频
            } else if (entity.material!!.mediaFile.isVideo) {
                layer.flags = layer.flags or 0x1000000
            }
        }

        // Same chroma-matte rule as the main track: skipped when the color is transparent.
        if (entity.colorMatteColor != Color.TRANSPARENT) {
            business.chromaMatte.add(
                EditTplBusiness.ChromaMatte(
                    layer.objectId,
                    AppUtils.colorToHex(entity.colorMatteColor),
                    entity.colorMatteAccuracy
                )
            )
        }
    }

    // 文字
    sourceFootage.textTrack?.forEach {
        // Text items match on it.handle and isSubtitle, and subtitle is assumed non-null for any
        // matching entry.
        val entity = childTracks.find { act -> act.layerHandle == it.handle && act.isSubtitle } ?: return@forEach
        val subtitle = entity.subtitle!!
        // 1. 文字样式
        val styleResource = subtitle.subtitleStyle?.let {
            createEffectResource(
                5,
                it.id,
                "textStyleResource",
                7
            )
        }
        // 2. 文字动画
        val animResource = if (it.anim != null && subtitle.subtitleAnim != AppUtils.createNoneSubtitleAnim()) {
            createEffectResource(
                4,
                subtitle.subtitleAnim.id,
                "textAnimResource",
                6
            ).also { resource ->
                // 将文字动画的时间/卡拉OK颜色存入resource
                resource.extra["textAnimDuration"] = (subtitle.subtitleAnim.currDuration / 1000f)
                resource.extra["karaokeStrokeColor"] = AppUtils.colorToHex(subtitle.subtitleAnim.karaokeStrokeColor)
                resource.extra["karaokeTextColor"] = AppUtils.colorToHex(subtitle.subtitleAnim.karaokeTextColor)
            }
        } else {
            null
        }
        // 3. 文字本身
        val textResource = TextResource().also { resTxt ->
            resTxt.extra["handle"] = entity.layerHandle
            // An empty string marks a text with no style resource.
            resTxt.style = styleResource?.objectId ?: ""
            resTxt.objectId = UUID.randomUUID().toString()
            resTxt.showName = "textResource-" + resTxt.objectId.substring(20)
            resTxt.flags = it.flags
            resTxt.width = it.width
            resTxt.height = it.height
            val attr = it.attr
            // With no attr, the text resource keeps only its id, name, style, flags, size and
            // extras; color, content, font and alignment stay at their defaults.
            if (attr != null){
                resTxt.color = AppUtils.colorToHex(attr.textColor)
                // Alpha is the color's top byte over 255, rounded half-up to two decimals; a top
                // byte of 128 gives 0.50196, which becomes 0.50.
                resTxt.alpha = (
                    (attr.textColor shr 24 and 0xff) / 255f
                    ).toString()
                    .toBigDecimal()
                    .setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toFloat()
                // The gradient is present only when it.enabled is set, the same condition that
                // later adds flag 4 to the layer.
                resTxt.gradient = if (!it.enabled) null
                        else TextResource.Gradient(
                        it.pointX1, it.pointY1, it.pointX2, it.pointY2,
                        AppUtils.colorToHex(it.color1), AppUtils.colorToHex(it.color2)
                    )

                // Horizontal and vertical alignment both come from alignType with the same
                // mapping: 1 gives 0, 2 gives 1, and anything else gives 2.
                resTxt.horAlign = when (subtitle.alignType) {
                    1 -> 0
                    2 -> 1
                    else -> 2
                }
                resTxt.verAlign = when (subtitle.alignType) {
                    1 -> 0
                    2 -> 1
                    else -> 2
                }
                resTxt.kerning = attr.wordSpacing
                resTxt.content = attr.text
                resTxt.fontName = subtitle.typefaceName
                // Any non-system font is added to the font list. The system font is added only
                // when its name differs from the system bold font's name.
                if (resTxt.fontName == fontAPI.getSystemFontName()) {
                    if (resTxt.fontName != fontAPI.getSystemBoldFontName()) {
                        tplFootage.font.add(resTxt.fontName)
                    }
                } else {
                    tplFootage.font.add(resTxt.fontName)
                }
                resTxt.fontSize = (it.fontSize).roundToInt()
                resTxt.stroke = TextResource.Stroke(
                    attr.strokeWidth.toFloat(),
                    AppUtils.colorToHex(attr.strokeColor),
                    0
                )
                // Background alpha is the smaller of bgColor's top byte and bgAlpha over 255: a
                // top byte of 255 with bgAlpha 128 gives about 0.502. The color itself is written
                // fully opaque.
                resTxt.background = TextResource.Bg(
                    ((attr.bgColor shr 24 and 0xff).coerceAtMost(attr.bgAlpha) / 255f),
                    0f,
                    2,
                    AppUtils.colorToHex(AppUtils.applyAlpha(1f, attr.bgColor))
                )
            }
        }
        // Groups the text, style and animation resources so the layer code below can register
        // whichever ones exist.
        Triple(textResource, styleResource, animResource).also { source ->
            // 创建Layer
            val resourceId = source.first.objectId
            EditTplLayer().also { layer ->
                layer.type = 4
                layer.flags = it.flags
                layer.usage = it.usage
                layer.width = it.width
                layer.height = it.height
                layer.sourceId = resourceId
                layer.objectId = UUID.randomUUID().toString()
                it.range.also { range ->
                    // 入点可能为负数，需要对齐到从0开始
                    val clipIn = range.clipRangeIn + max(0, range.clipRangeIn * -1)
                    val clipOut = range.clipRangeOut + max(0, range.clipRangeIn * -1)
                    layer.clipRange = longArrayOf(clipIn, clipOut)
                    layer.showRange = longArrayOf(range.showRangeIn, range.showRangeOut)
                }
                layer.transform = convertTransform(it.transform)

                layer.parentId = trackChild.objectId
                trackChild.layers.add(layer)
                // An empty textEffect marks a text layer with no animation.
                layer.textEffect = source.third?.objectId ?: ""
                tplFootage.text.add(source.first)
                source.second?.let { res -> tplFootage.effect.add(res) }
                source.third?.let { res ->
                    tplFootage.effect.add(res)

                    // The editor entry links the layer to its animation resource, with the stroke
                    // width falling back to 0 when the subtitle has none.
                    business.editor.add(
                        EditTplBusiness.Editor(
                            layer.objectId,
                            res.objectId,
                            res.extra["textAnimDuration"] as Float,
                            entity.subtitle?.subtitleStrokeWidth?.toFloat() ?: 0F,
                            res.extra["karaokeStrokeColor"] as String,
                            res.extra["karaokeTextColor"] as String
                        )
                    )
                }
                // Bits 1 and 0x20 are set on every text layer, before the conditional bits below.
                layer.flags = layer.flags or 1 or 0x20

                if (it.enabled) {
                    layer.flags = layer.flags or 4
                }

                // 存在文字动画
                if (source.third != null) {
                    layer.flags = layer.flags or 0x10
                }

                // 多行文字
                if (source.first.content.contains('\n')) {
                    layer.flags = layer.flags or 0x800
                }
            }
        }
    }

    // type = 3
    val trackAudio = EditTplTrack(3, "track-audio")
    val arch2 = coordinator.audioTracks
    sourceFootage.audioTrack?.forEach {
        val audio = arch2.find { act -> act.layerHandle == it.common.handle } ?: return@forEach
        val resource = AudioResource()
        resource.extra["handle"] = audio.layerHandle
        resource.objectId = UUID.randomUUID().toString()
        resource.showName = audio.audioName
        // Local music is copied under the audio's name, while other music is matched by its id
        // with match type 4.
        if (audio.musicInfo.isLocalMusic) {
            resource.accessMode = 1
            resource.fileName = copyToWorkspace(audio.musicInfo.musicPath, audio.audioName)
        } else {
            resource.accessMode = 4
            resource.matchType = 4
            resource.matchId = audio.musicInfo.id
        }
        // Audio layers reuse the negative clip-in shift described for text, and copy volume, mute
        // and velocity from the item's common data.
        EditTplLayer().also { layer ->
            layer.type = 10
            layer.volume = it.common.volume
            layer.isVideoMute = it.common.videoMute
            layer.velocity = it.common.velocity
            layer.sourceId = resource.objectId
            layer.objectId = UUID.randomUUID().toString()
            it.range.also { range ->
                // 入点可能为负数，需要对齐到从0开始
                val clipIn = range.clipRangeIn + max(0, range.clipRangeIn * -1)
                val clipOut = range.clipRangeOut + max(0, range.clipRangeIn * -1)
                layer.clipRange = longArrayOf(clipIn, clipOut)
                layer.showRange = longArrayOf(range.showRangeIn, range.showRangeOut)
            }
            layer.parentId = trackAudio.objectId
            trackAudio.layers.add(layer)
        }
        tplFootage.audio.add(resource)
    }

    // type = 4
    val trackEffect = EditTplTrack(4, "track-effect")
    // The special child tracks are fetched again here; effect is assumed non-null for any entry
    // whose handle matches a grain item.
    val arch3 = coordinator.getSpecialChildTracks()
    sourceFootage.grainTrack?.forEach {
        val sourceEffect = arch3.find { act -> act.layerHandle == it.handle } ?: return@forEach
        val resource = createEffectResource(
            3,
            sourceEffect.effect!!.id,
            "particleResource",
            3
        )
        val layer = EditTplLayer().also { layer ->
            layer.type = 11
            layer.flags = it.flags
            layer.usage = it.usage
            layer.sourceId = resource.objectId
            layer.objectId = UUID.randomUUID().toString()
            it.range.also { range ->
                // 入点可能为负数，需要对齐到从0开始
                val clipIn = range.clipRangeIn + max(0, range.clipRangeIn * -1)
                val clipOut = range.clipRangeOut + max(0, range.clipRangeIn * -1)
                layer.clipRange = longArrayOf(clipIn, clipOut)
                layer.showRange = longArrayOf(range.showRangeIn, range.showRangeOut)
            }
            layer.parentId = trackEffect.objectId
            trackEffect.layers.add(layer)
        }
        tplFootage.effect.add(resource)
    }
    // put track layer
    listOf(trackMain, trackChild, trackAudio, trackEffect).forEach { track ->
        val resource = EditTplResourceBase(track.objectId, track.compName + ".json")
        val layer = EditTplLayer().also {
            it.type = 9
            it.sourceId = resource.objectId
            it.parentId = trackEntry.objectId
        }
        trackEntry.layers.add(layer)
        tplFootage.track.add(resource)
    }

    tracks[0] = trackEntry
    tracks[1] = trackMain
    tracks[2] = trackChild
    tracks[3] = trackAudio
    tracks[4] = trackEffect

    // Both jobs are started before either is awaited, so the two optimizations run concurrently; a
    // failure in either is rethrown at its await.
    val deferreds = arrayOf(
        scope.async { videoClipOptimize(coordinator, trackMain.layers) },
        scope.async { videoClipOptimize(coordinator, trackChild.layers) }
    )
    for (deferred in deferreds) {
        deferred.await()
    }
    return tracks
}
