/*
 * Builds a template project from the editing engine's state and prepares the media files that
 * project refers to. createPackager must run first: it fills the lateinit configure, footage, work
 * directory, template footage and business fields that the other methods read or append to, then
 * gathers tracks on the IO dispatcher and wraps everything in a Packager. The create and convert
 * methods turn engine layer, transform, mask and animation data into template entities, each with
 * a fresh UUID objectId. copyToWorkspace places source media in the per-export work directory, and
 * videoClipOptimize later cuts each sparsely used video there down to the parts its layers use,
 * shifting those layers' clip ranges to match.
 */
package com.selvinor.module.editing.template.data.v1.converter

import bhb.media.chaos.ChaosAnimation
import bhb.media.chaos.ChaosAudioMixer
import bhb.media.chaos.template.ChaosConfigure
import bhb.media.chaos.template.ChaosFootage
import bhb.media.chaos.template.ChaosLayerInfo
import bhb.media.chaos.template.ChaosTransform

import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.file.WorkspaceManager
import com.prilanor.android.font.manager.FontService
import com.prilanor.android.module.api.FontAPI
import com.selvinor.module.editing.design.EditCoordinator
import com.selvinor.module.editing.designer.entity.BaseTrackData
import com.selvinor.module.editing.template.data.v1.EditTplBusiness
import com.selvinor.module.editing.template.data.v1.EditTplConfigure
import com.selvinor.module.editing.template.data.v1.EditTplFootage
import com.selvinor.module.editing.template.data.v1.EditTplProject
import com.selvinor.module.editing.template.data.v1.layer.EditTplLayer
import com.selvinor.module.editing.template.data.v1.resource.EditTplResourceBase
import com.selvinor.module.editing.template.data.v1.resource.EffectResource

import selnelio.medialib.module.editv2.material.MaterialEffect
import selnelio.venus.helper.VideoSection
import selnelio.venus.vision.VideoMerger
import selnelio.venus.vision.Vision

import app.file.util.FileUtils
import app.cache.MediaFileManager
import app.media.MediaUtils
import app.editing.tplclip.callback.json.MakerResumeCallback

import java.io.File
import java.util.UUID

import kotlin.jvm.Transient
import kotlin.math.max

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class TplExportHelper {

    /**
     * These five fields are only assigned in createPackager; reading any of them before that call
     * throws UninitializedPropertyAccessException.
     */
    lateinit var chaosConfigure: ChaosConfigure
    lateinit var sourceFootage: ChaosFootage
    lateinit var workDir: String
    lateinit var tplFootage: EditTplFootage
    lateinit var business: EditTplBusiness

    companion object {
        /**
         * 版本
         */
        @JvmField
        val version = intArrayOf(1, 1, 0)
    }

    @Transient
    @AutoWired
    val fontAPI: FontAPI = FontService

    /**
     * 占比超过此值，就不再裁切
     */
    val maxUsageRatio = 0.8F

    /**
     * Copies a file into workDir under bareName, or else under the media info's simpleMd5(),
     * keeping the original extension. It returns only the file name, relative to workDir, not the
     * full path.
     */
    fun copyToWorkspace(path: String, bareName: String? = null): String {
        val pathLength = FileUtils.getTotalSize(path)
        val mediaInfo = Vision.getMediaInfo(path)
        val extension = File(path).extension
        val randomName: String = bareName ?: mediaInfo.simpleMd5()
        val fileName = "$randomName.${extension}"
        val newPath = "${workDir}/${fileName}"

        // The copy is skipped when a file of the same name and total size already exists, so
        // repeated calls for the same source reuse one copy; a size mismatch overwrites it.
        if (!FileUtils.pathExists(newPath) || pathLength != FileUtils.getTotalSize(newPath)) {
            FileUtils.copyFileIfAllowed(path, newPath, true)
        }
        return fileName
    }

    /**
     * Each call gets a new UUID objectId, so calling twice with the same matchId gives two
     * distinct resources.
     */
    fun createEffectResource(type: Int, matchId: String, name: String, matchType: Int): EffectResource {
        return EffectResource().also {
            it.type = type
            it.objectId = UUID.randomUUID().toString()
            // substring(20) keeps the last 16 characters of the 36-character UUID text, so a name
            // "blur" yields "blur-" followed by three hex digits, a dash and twelve hex digits.
            it.showName = "$name-${it.objectId.substring(20)}"
            it.accessMode = 4
            it.matchType = matchType
            it.matchId = matchId
            it.footageType = 0
        }
    }

    /**
     * Copies one engine layer into a template layer and links it to its footage through sourceId.
     */
    fun createLayer(sourceId: String, info: ChaosLayerInfo): EditTplLayer {

        val chaosCommonInfo = info.common

        return EditTplLayer().also { layer ->

            layer.type = chaosCommonInfo.type
            layer.flags = chaosCommonInfo.flags
            layer.usage = chaosCommonInfo.usage
            layer.width = info.width
            layer.height = info.height
            layer.opacity = info.opacity
            layer.volume = chaosCommonInfo.volume
            layer.isVideoMute = chaosCommonInfo.videoMute
            layer.velocity = chaosCommonInfo.velocity

            layer.sourceId = sourceId
            layer.objectId = UUID.randomUUID().toString()

            layer.blendMode = info.blendMode
            layer.matteMode = info.matteMode

            // 将负数缩放到0开始
            val scaleOffset = max(0L, -info.range.clipRangeIn)
            // The clip range is shifted as a whole so that its in point is never negative while
            // its length stays the same: in -500 and out 1500 become [0, 2000], and a non-negative
            // in point is left unchanged.
            layer.clipRange = longArrayOf(
                scaleOffset + info.range.clipRangeIn,
                scaleOffset + info.range.clipRangeOut
            )
            // Unlike the clip range, the show range is copied without any offset.
            layer.showRange = longArrayOf(info.range.showRangeIn, info.range.showRangeOut)
            layer.clipSize = intArrayOf(info.clipWidth, info.clipHeight)

            val clipTransform = info.clipTransform
            layer.clipTransform = EditTplLayer.Transform().also { z ->
                z.anchor = floatArrayOf(clipTransform.anchorX, clipTransform.anchorY, clipTransform.anchorZ)
                z.scalar = floatArrayOf(clipTransform.scalarX, clipTransform.scalarY, clipTransform.scalarZ)
                z.position = floatArrayOf(clipTransform.positionX, clipTransform.positionY, clipTransform.positionZ)
                z.rotation = clipTransform.rotation
                z.orientation = floatArrayOf(clipTransform.orientationX, clipTransform.orientationY, clipTransform.orientationZ)
            }

            layer.transform  = convertTransform(info.transform)
            layer.usageName  = info.usageName
            layer.keyFrames  = info.keyFrames
            layer.blendMode  = info.blendMode
            layer.maskType = info.maskType
            // maskTransform is only set when the engine layer has one; otherwise the layer keeps
            // its default.
            info.maskTransform?.let {layer.maskTransform = convertTransform(it)}
        }
    }

    /**
     * Returns null when the track has no mask; otherwise builds a resource whose matchId is the
     * mask's id.
     */
    fun createMaskResource(data: BaseTrackData): EditTplResourceBase? {
        return data.mask?.let { info ->
            EditTplResourceBase().also { resource ->
                resource.extra["handle"] = -1L
                resource.objectId = UUID.randomUUID().toString()
                resource.showName = "maskResource-${resource.objectId.substring(20)}"
                resource.accessMode = 4
                resource.matchType = 10
                resource.matchId = info.id
                // footageType is picked by MediaUtils.isVideo on the mask's local path and is left
                // at its default when that path is null.
                data.mask?.localPath?.let { path ->
                    if (MediaUtils.isVideo(path)) {
                        resource.footageType = 8
                    } else {
                        resource.footageType = 7
                    }
                }
            }
        }
    }

    /**
     * 创建打包器
     */
    suspend fun createPackager(coordinator: EditCoordinator): EditTplConverter.Packager {
        // Both engine values are required; a null from either aborts the export with a
        // RuntimeException before any directory is created.
        chaosConfigure = coordinator.engine.getConfigure2() ?: throw RuntimeException("缺少必要参数")
        sourceFootage = coordinator.engine.getFootage() ?: throw RuntimeException("缺少必要参数")
        // A random UUID subfolder under the editTpl directory gives each packager its own workDir,
        // so concurrent or repeated exports do not share files.
        workDir = "${WorkspaceManager.get(MediaFileManager::class.java).getDir("editTpl").absolutePath}/${UUID.randomUUID()}"
        FileUtils.createDirectories(workDir)

        val configure = EditTplConfigure()
        configure.jsonName = "configure.json"
        configure.platform = 327696
        configure.renderArea = "track-entry.json"
        configure.width = chaosConfigure.width
        configure.height = chaosConfigure.height
        configure.frameRate = chaosConfigure.frameRate
        configure.frameCount = chaosConfigure.frameCount
        configure.durationUs = chaosConfigure.durationUs
        configure.definition = chaosConfigure.definition
        configure.version = version
        chaosConfigure.aspect.let {
            configure.aspect = EditTplConfigure.Aspect(it.num, it.den)
        }

        tplFootage = EditTplFootage("footage.json")
        business = EditTplBusiness()
        val editTplProject = EditTplProject(configure, tplFootage, business)

        // Inside withContext, the unqualified this is the CoroutineScope receiver of the block,
        // not this helper.
        val tracks = withContext(Dispatchers.IO) {
            collectTracks(coordinator, this)
        }
        return EditTplConverter.Packager(editTplProject, workDir, tracks)
    }

    /**
     * Builds one effect resource per material effect, then keeps only those whose animType matches
     * an engine animation. The returned preset animations point to their resources by objectId.
     */
    fun createMaterialAnimations(effects: Collection<MaterialEffect>, animations: Array<ChaosAnimation>): ArrayList<EditTplLayer.PresetAnimation> {
        val presetAnimations = ArrayList<EditTplLayer.PresetAnimation>()
        val temp = ArrayList<EffectResource>()

        effects.forEach {
            temp.add(
                EffectResource().also { resource ->
                    resource.type = 3
                    resource.objectId = UUID.randomUUID().toString()
                    resource.showName = "materialAnim-${resource.objectId.substring(20)}"
                    resource.accessMode = 4
                    resource.matchType = 9
                    resource.matchId = it.id
                    resource.animType = it.footageType
                }
            )
        }

        // find returns the first animation of a matching type, so several effects with the same
        // type all copy the same animation's velocity and duration. Resources without a match are
        // dropped and never reach tplFootage.
        temp.forEach { resource ->
            val anim = animations.find { it.animType == resource.animType }
            if (anim != null) {
                presetAnimations.add(
                    EditTplLayer.PresetAnimation().also { presetAnimation ->
                        presetAnimation.objectId = resource.objectId
                        presetAnimation.animType = anim.animType
                        presetAnimation.velocity = anim.velocity
                        presetAnimation.durationUs = anim.durationUs
                    }
                )
                // 加到json
                tplFootage.effect.add(resource)
            }
        }
        return presetAnimations
    }

    /**
     * Copies the engine transform axis by axis into arrays ordered X, Y, Z; createLayer builds its
     * clip transform the same way.
     */
    fun convertTransform(transform: ChaosTransform): EditTplLayer.Transform {
        return EditTplLayer.Transform().also { z ->
            z.anchor = floatArrayOf(transform.anchorX, transform.anchorY, transform.anchorZ)
            z.scalar = floatArrayOf(transform.scalarX, transform.scalarY, transform.scalarZ)
            z.position = floatArrayOf(transform.positionX, transform.positionY, transform.positionZ)
            z.rotation = transform.rotation
            z.orientation = floatArrayOf(transform.orientationX, transform.orientationY, transform.orientationZ)
        }
    }

    /**
     * A span of a source video in clip-range units; shift is filled in later with the total gap
     * removed before this span.
     */
    class ClipSegment(var start: Long, var end: Long, var shift: Long = 0L) {
        override fun toString(): String {
            return "[$start, $end, $shift]"
        }
    }

    /**
     * 优化视频结构
     *
     * 1、同一资源合并重复的序列
     *
     * 2、只保留序列标记的部分，其余排除
     */
    internal suspend fun videoClipOptimize(
        coordinator: EditCoordinator,
        layers: ArrayList<EditTplLayer>
    ) {
        // Only video footage with accessMode 1 is considered; layers pointing to other footage are
        // never cut or shifted.
        val videoMap = HashMap<String, String>()
        tplFootage.video.forEach {
            if (it.accessMode == 1) {
                videoMap[it.objectId] = it.fileName
            }
        }

        // For each file, the layers' clip ranges are kept sorted by start: a new span goes before
        // the first span with a strictly greater start, so equal starts keep layer order.
        val segmentMap = HashMap<String, ArrayList<ClipSegment>>()

        layers.forEach { layer ->
            if (!videoMap.contains(layer.sourceId)) return@forEach
            videoMap[layer.sourceId]?.let { fileName ->
                if (segmentMap[fileName] == null) {
                    segmentMap[fileName] = ArrayList()
                }
                val segments = segmentMap[fileName]!!
                val newSeg = ClipSegment(layer.clipRange[0], layer.clipRange[1])
                var insertIndex = segments.size
                for ((index, segment) in segments.withIndex()) {
                    if (segment.start > newSeg.start) {
                        insertIndex = index
                        break
                    }
                }
                segments.add(insertIndex, newSeg)
            }
        }

        // 合并重叠序列
        segmentMap.entries.forEach { entry ->
            if (entry.value.size <= 1) return@forEach

            val temp = ArrayList<ClipSegment>()

            var tempSegment = entry.value[0]
            for (i in 1 until entry.value.size) {
                val nextSegment = entry.value[i]
                // Spans that overlap or touch are merged. [0, 2000000], [1500000, 3000000] and
                // [5000000, 6000000] become [0, 3000000] and [5000000, 6000000], so the merged
                // spans are disjoint and ascending.
                if (tempSegment.end >= nextSegment.start) {
                    tempSegment = ClipSegment(tempSegment.start, max(tempSegment.end, nextSegment.end))
                } else {
                    temp.add(ClipSegment(tempSegment.start, tempSegment.end))
                    tempSegment = nextSegment
                }

                // The span still being built is only added on the last pass, because the else
                // branch adds a span only when a gap closes it.
                if (i == entry.value.size - 1) {
                    temp.add(ClipSegment(tempSegment.start, tempSegment.end))
                }
            }

            segmentMap[entry.key] = temp
        }

        // 将按序列利用率低于80%的选出做处理

        val fitMap = HashMap<String, ArrayList<ClipSegment>>()

        // Clip ranges are divided by 1000 to compare with durationMs. For example, 4000 ms used
        // out of a 10000 ms file gives 0.4, which is below maxUsageRatio, so the file is cut;
        // files at 0.8 or more stay whole.
        segmentMap.entries.forEach { entry ->
            val inputInfo = Vision.getMediaInfo("${workDir}/${entry.key}")
            var sumDuration = 0
            entry.value.forEach {
                sumDuration += ((it.end - it.start) / 1000).toInt()
            }
            val ratio = sumDuration / inputInfo.durationMs.toFloat()
            if (ratio < maxUsageRatio) {
                fitMap[entry.key] = entry.value
            }
        }

        fitMap.entries.forEach { entry ->   // 用一个空白片段重整排序
            var tempSegment: ClipSegment? = null
            // Each span's shift is the sum of the gaps before it, counting from 0. Using the spans
            // above, shifts are 0 and 2000000, which places them back to back at 0 and 3000000 in
            // the cut file.
            var totalShift = 0L
            entry.value.forEach { segment ->
                totalShift += (segment.start - (tempSegment?.end ?: 0L))
                segment.shift = totalShift
                tempSegment = segment
            }
        }

        // 开始应用更新排序
        layers.forEach { layer ->
            val fileName = videoMap[layer.sourceId] ?: return@forEach
            // A layer is moved by the shift of the merged segment that contains its range.
            fitMap[fileName]?.let {
                // Merged spans are disjoint, so a layer range fits in at most one; for example,
                // [5200000, 5800000] moves to [3200000, 3800000].
                it.forEach { segment ->
                    if (layer.clipRange[0] >= segment.start &&
                        layer.clipRange[1] <= segment.end) {
                        layer.clipRange[0] -= segment.shift
                        layer.clipRange[1] -= segment.shift
                    }
                }
            }
        }

        // Each cut file is rebuilt from its spans in ascending order, which is the same order the
        // shifts assumed.
        tplFootage.video.forEach { footage ->
            if (!fitMap.containsKey(footage.fileName)) return@forEach
            val fileName = footage.fileName
            val sourceVideo = "${workDir}/${footage.fileName}"
            val segments = fitMap[footage.fileName]!!

            val videoSections = ArrayList<VideoSection>(segments.size)
            val resultName = UUID.randomUUID().toString() + ".mp4"
            val resultFile = "${workDir}/${resultName}"
            var totalDuration = 0L
            // VideoSection start and duration are in clip units divided by 1000; totalDuration
            // scales them back up for the audio mixer.
            segments.forEach {
                videoSections.add(
                    VideoSection(sourceVideo, 1).also { sec ->
                        sec.start = it.start / 1000
                        sec.duration = (it.end - it.start) / 1000
                        totalDuration += sec.duration * 1000
                    }
                )
            }

            // Suspends until MakerResumeCallback resumes the continuation, and takes the string it
            // resumes with as the new file name.
            val output = suspendCancellableCoroutine<String> { cont ->
                val callback = MakerResumeCallback(cont, resultName)
                val action = VideoMerger(callback, videoSections, Vision.getMediaInfo(sourceVideo).videoSize(), resultFile)

                val audioMixer = ChaosAudioMixer.newInstance(coordinator.workspace, totalDuration)
                action.export(audioMixer)
            }

            // The footage now refers to the cut file, and the uncut copy is deleted from workDir.
            footage.fileName = output
            FileUtils.deleteQuietly("${workDir}/${fileName}")
        }
    }
}
