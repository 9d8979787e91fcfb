/*
 * Builds the template engine's inputs for one project and drives a make pass: an online effect
 * step (matting, head segmentation, face swap), then a video export. startMake clears the stored
 * effect results and creates the EffectHandler on first use. It then sends a request whose
 * progress can show a MattingDialog. Results come back through onPrepared into finishEffects,
 * which stores them per layer name and either starts an ExportTask or shows a retake, notice or
 * retry dialog. addClipSource reads those stored results, so a clip with effects keeps its
 * original source until finishEffects has filled the map. prepareAudioMix separately builds the
 * audio sections for an export task.
 */
package selnelio.medialib.tpl.v2.maker

import android.graphics.Bitmap
import androidx.collection.ArrayMap
import base.android.kits.face.SwapFaceKits
import base.android.kits.media.image.BitmapKits
import framework.core.lib.media.storage.EffectStorage
import base.android.kits.task.export.MakeCallback
import com.prilanor.android.utils.StringUtils
import base.android.kits.ui.dialog.listener.ConfirmDialogListener
import base.android.kits.ui.widget.SimpleDialogListener
import com.prilanor.android.app.core.DialogBase
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.Cancelable
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.widget.CommonAlertDialog
import selnelio.medialib.R
import selnelio.medialib.common.matting.MattingDialog
import selnelio.medialib.tpl.v2.effect.EffectHandler
import selnelio.medialib.tpl.v2.effect.EffectResult
import selnelio.venus.venus.AdobeRange
import selnelio.venus.venus.AdobeRangeGroup
import selnelio.venus.venus.TemplateEngine
import selnelio.venus.vision.Vision
import selnelio.venus.voice.AudioComposer
import selnelio.venus.voice.AudioRange
import selnelio.venus.voice.SampleKernel
import java.util.Collections
import tpl.core.media.maker.BaseTemplateMaker
import tpl.core.media.project.RecordRange
import tpl.core.media.project.TemplateProject
import tpl.core.media.project.clip.MediaItem
import tpl.core.media.project.clip.VideoClipParam
import tpl.core.media.project.effect.EffectConfirmation
import tpl.core.media.project.export.AudioSection
import tpl.core.media.project.export.ExportTask
import tpl.core.media.project.export.NoticeDialogListener
import tpl.core.media.project.export.RetakeDialogListener
import tpl.core.ui.dialog.DialogPostRunnable

/**
 * The base maker is built from the component's app context and the project's template path and
 * source, passed through with the optional tag.
 */
class TplMaker(

    val component: ViewComponent,

    private val project: TemplateProject,

    tag: String?

) : BaseTemplateMaker(
    component.appContext, project.info.templatePath, project.info.templateSource, tag
) {

    /**
     * Created lazily by the first startMake and reused by every retry, so its listener is
     * registered only once.
     */
    private var effectHandler: EffectHandler? = null

    /**
     * Set in onFiltered and cleared on dismiss, on cancel, or just before finishEffects runs after
     * a dismiss while idle.
     */
    private var mattingDialog: MattingDialog? = null

    /**
     * Keyed by layer name. Emptied at the start of each startMake, filled in finishEffects, and
     * read by addClipSource to pick effect output paths.
     */
    private val effectResults = HashMap<String, EffectHandler.EffectItem>()

    /**
     * Assigned before applyEffects is composed, so the dialog's action callback can wait on
     * whenReady of the current request.
     */
    private var effectRequest: EffectHandler.EffectRequest? = null

    /**
     * The effect operation is composed into this flow, so cancelling the matting dialog cancels it
     * through flow.cancel().
     */
    private val flow = Cancelable.Flow()

    @Transient
    @AutoWired
    var accountApi: AccountAPI = Componentization.get(AccountAPI::class.java)

    @Transient
    @AutoWired
    var configApi: ConfigAPI = Componentization.get(ConfigAPI::class.java)

    override fun prepareSources(engine: TemplateEngine) {
        // One try wraps the whole loop, so the first failing clip stops the clips after it. An
        // OutOfMemoryError is reported as an IllegalStateException with the localized message plus
        // "(10010)".
        try {
            // 视频片段
            project.info.clips.items().forEach { clip ->
                if (clip.param.ranges.isNotEmpty()) {
                    addClipSource(engine, clip)
                }
            }
        } catch (e: Exception) {
            makeException(e)
        } catch (err: OutOfMemoryError) {
            makeException(
                IllegalStateException(
                    context.getString(R.string.media_fatal_error_not_support) + "(10010)"
                )
            )
        }
    }

    /**
     * Returns the bitmap of the first clip that has ranges and whose layer name matches. If
     * creating that bitmap throws, the error is reported and later clips are still tried. Returns
     * null when nothing matches or every match fails.
     */
    override fun requestBitmap(variable: String): Bitmap? {
        project.info.clips.items().forEach {
            val clipParam = it.param
            if (clipParam.ranges.isNotEmpty() && variable == clipParam.layerName) {
                try {
                    return it.createBitmap(context)
                } catch (e: Exception) {
                    makeException(e)
                } catch (err: OutOfMemoryError) {
                    makeException(
                        IllegalStateException(
                            context.getString(R.string.media_fatal_error_not_support) + "(10010)"
                        )
                    )
                }
            }
        }
        return null
    }

    private fun addClipSource(
        engine: TemplateEngine, clip: MediaItem<*>
    ) {
        val clipParam = clip.param
        // Callers pass only clips with non-empty ranges, which makes index 0 safe. For example,
        // ranges (30,60) and (10,40) give a span of start 10 and end 60.
        val recordParams = Collections.unmodifiableList(clipParam.ranges)
        var start = recordParams[0].inPoint
        var end = recordParams[0].outPoint
        for (param in recordParams) {
            start = Math.min(start, param.inPoint)
            end = Math.max(end, param.outPoint)
        }

        val isVideo = clip.supportsVideo() && clip.source.isVideo()
        val swapFace = clipParam.isSwapFace()
        // Images take this branch. Video sources and swap-face clips take the range-group branch
        // below.
        if (!isVideo && !swapFace) {
            if (clipParam.hasEffects()) {
                val results = effectResults[clipParam.layerName]?.results
                val resultMap = HashMap<String?, EffectResult>()
                // Effect results are indexed by effectId. If two results share an id, the later
                // one wins.
                results?.forEach { resultMap[it.effectId] = it }
                for (effect in clipParam.effects()) {
                    val onlineEffectId = effect.onlineEffectId
                    val result = resultMap[onlineEffectId]
                    // Prefers the result's applied path and falls back to its raw path. It stays
                    // null when no result matches the effect.
                    var appliedPath = if (result != null) result.appliedPath ?: result.path else null
                    if (StringUtils.isValidPath(appliedPath)) {
                        // For matte or head-segment output, the clip's source path is swapped to
                        // the result, rendered through the clip into a PNG at a temp path named by
                        // the layer, and then set back to the original path.
                        if (result?.isMatte == true || result?.isHeadSegment == true) {
                            // 临时替换素材路径, 渲染后保存为PNG
                            val environment = MediaItem.environment
                            val originPath = clip.source.path()
                            clip.source.setPath(appliedPath, 1, true)
                            appliedPath = EffectStorage.namedPath("temp", clip.param.layerName)
                            BitmapKits.saveBitmap(
                                appliedPath,
                                clip.createBitmap(environment.component.appContext),
                                Bitmap.CompressFormat.PNG
                            )
                            clip.source.setPath(originPath, 1, false)
                        }
                        // Each effect with a valid output path adds its own image source under the
                        // layer, tagged with its online effect id.
                        engine.addImageSource(clipParam.layerName, appliedPath, onlineEffectId)
                    }
                }
            }
            // When the engine reports createJustNow for the span start, a bitmap rendered now is
            // passed. Otherwise the source is registered by its start and end times.
            if (engine.createJustNow(clipParam.layerName, start)) {
                engine.addImageSource(clipParam.layerName, clip.createBitmap(context))
            } else {
                engine.addImageSource(clipParam.layerName, start, end)
            }
        } else {
            // Each record range becomes an AdobeRange. The group carries the overall span computed
            // above.
            val ranges = ArrayList<AdobeRange>(recordParams.size)
            for (param in recordParams) {
                ranges.add(AdobeRange(param.inPoint, param.outPoint))
            }

            val item = AdobeRangeGroup(start, end, ranges)
            // A plain video with no effects and no face swap is added from its original path,
            // using the clip state's matte flag.
            val source = if (!clipParam.hasEffects() && !swapFace) {
                engine.addVideoSource(
                    clipParam.layerName,
                    clip.sourcePath(),
                    item,
                    clipParam.videoWidth,
                    clipParam.videoHeight,
                    true,
                    clip.state().matte,
                    (clipParam as VideoClipParam).renderMode()
                )
            } else {
                // Effect or swap-face clips use the first result stored for the layer, preferring
                // its applied path. The matte flag then comes from the first effect's isMatte.
                val path = effectResults[clipParam.layerName]?.results?.firstOrNull()?.let {
                    it.appliedPath ?: it.path
                }
                if (!path.isNullOrEmpty() && StringUtils.isValidPath(path)) {
                    engine.addVideoSource(
                        clipParam.layerName,
                        path,
                        item,
                        clipParam.videoWidth,
                        clipParam.videoHeight,
                        true,
                        clipParam.effects().firstOrNull()?.isMatte == true,
                        (clipParam as VideoClipParam).renderMode()
                    )
                } else {
                    // With no usable effect output, the original source path is added, the same as
                    // the plain case.
                    engine.addVideoSource(
                        clipParam.layerName,
                        clip.sourcePath(),
                        item,
                        clipParam.videoWidth,
                        clipParam.videoHeight,
                        true,
                        clip.state().matte,
                        (clipParam as VideoClipParam).renderMode()
                    )
                }
            }

            // The engine receives the clip state's Y translation and rotation with their signs
            // flipped. X translation and scale are passed unchanged.
            val transformer = clip.state().transformer
            source.setVideoTransform(
                clip.state().transformMode,
                transformer.transX,
                -transformer.transY,
                transformer.scaleX, transformer.scaleY,
                -transformer.rotation
            )
        }
    }

    /**
     * Collects audio sections only from video-source clips whose metadata reports an audio track.
     * task.audioComposer is set only when at least one section was found.
     */
    fun prepareAudioMix(task: ExportTask) {
        val proj = project.info
        val exportParam = proj.exportConfig
        val audioList = ArrayList<AudioSection>()
        proj.clips.items().forEach { clip ->
            if (clip.supportsVideo() && clip.source.isVideo()) {
                val used = ArrayMap<RecordRange, Int>()
                if (clip.supportsVideo()) {
                    if (clip.state().metaData?.hasAudioTrack() == true && clip.param.ranges.isNotEmpty()) {
                        val params =
                            Collections.unmodifiableList(clip.param.ranges)
                        // layers holds one range per inPoint. A later range with the same inPoint
                        // replaces the stored one only if it is longer, and entries go into used
                        // only when an inPoint is first seen.
                        val layers = ArrayMap<Int, RecordRange>(params.size)
                        val duration = clip.state().metaData?.duration ?: 0

                        // time starts at the first range's start. A range is taken only if it
                        // starts before time plus the clip's media duration.
                        var time = params[0].startTime()
                        params.forEachIndexed { index, rp ->
                            if (rp.startTime() < time + duration) {
                                if (layers.containsKey(rp.inPoint)) {
                                    layers[rp.inPoint]?.let { exist ->
                                        if (rp.duration() > exist.duration()) {
                                            layers[rp.inPoint] = rp
                                        }
                                    }
                                } else {
                                    layers[rp.inPoint] = rp
                                    // The stored value is the range's offset from the running
                                    // time.
                                    used[rp] = rp.startTime() - time
                                }
                            }
                            val next = if (index < params.size - 1) params[index + 1] else null
                            // Advances time by the next range's start minus this range's outPoint
                            // in milliseconds. At 25 fps with outPoint 50, that is 1000/25×50 =
                            // 2000 ms, so a next start of 5000 adds 3000. The last range adds 0.
                            time += if (next != null) next.startTime() - Math.round(
                                1000f / rp.composition.info.frameRate * rp.outPoint
                            ) else 0
                        }
                    }
                }

                // The forced unwrap holds because only keys of used are iterated.
                used.keys.forEach { r ->
                    audioList.add(
                        AudioSection(
                            clip.sourcePath(), used[r]!!, r
                        )
                    )
                }
            }
        }

        if (audioList.isNotEmpty()) {
            // All sections are mixed into the export config's audio output and share one
            // SampleKernel. A section's source length is the file's video duration when positive,
            // otherwise the section duration.
            val mixer = AudioComposer(exportParam.audioOutput)
            val composer = SampleKernel()
            audioList.forEach { audio ->
                val info = Vision.getMediaInfo(audio.path)
                mixer.addSection(
                    audio.path,
                    AudioRange(
                        audio.start,
                        if (info.videoDuration <= 0) audio.duration else info.videoDuration,
                        audio.offset, audio.duration
                    ), composer
                )
            }
            task.audioComposer = mixer
        }
    }

    // 在线抠图和视频抠人
    fun startMake(task: MakeCallback) {
        // callback is kept for showError and export. effectResults is cleared so a retry never
        // mixes in results from an earlier pass.
        this.making = true
        this.callback = task
        effectResults.clear()
        if (effectHandler == null) {
            effectHandler = EffectHandler(component, object : EffectHandler.EffectListener {
                override fun onFiltered(item: EffectHandler.FilterResult) {
                    val result = item.validItems
                    val hasFace = result.any { it.param.isFaceEffect() }
                    val hasSwap = result.any { it.param.isSwapFace() }
                    val hasMatte = result.any { it.param.isMatteEffect() }
                    val hasHead = result.any { it.param.isHeadEffect() }
                    val hasVideo = item.hasVideo
                    // Priority is face, then swap, then matte. Head results and all other cases
                    // also map to MATTE.
                    val effectType = when {
                        hasFace -> MattingDialog.EffectType.FACE
                        hasSwap -> MattingDialog.EffectType.SWAP
                        hasMatte || hasHead -> MattingDialog.EffectType.MATTE
                        else -> MattingDialog.EffectType.MATTE
                    }

                    // The dialog cover comes from the first valid item, so this step expects at
                    // least one.
                    val path = result[0].sourcePath()
                    mattingDialog = MattingDialog(component, effectType).apply {
                        prepareCover(path)
                        post(DialogPostRunnable(this, 0f))
                    }

                    mattingDialog?.setCommonListener(object : SimpleDialogListener() {

                        override fun onDismiss(base: DialogBase) {
                            mattingDialog = null
                        }

                        override fun onCancel(base: DialogBase) {
                            flow.cancel()
                            mattingDialog = null
                        }
                    })

                    // The two dialog actions are enabled only for a matte pass that includes
                    // video.
                    val canNext = effectType == MattingDialog.EffectType.MATTE && hasVideo
                    mattingDialog?.setupActions(canNext, canNext,
                        object : MattingDialog.ActionCallback {
                            override fun onAction(action: MattingDialog.Action) {
                                // Each action waits until the current request is ready, then
                                // forwards the ready strings to the dialog along with the chosen
                                // action.
                                effectRequest!!.whenReady(object : ValueCallback<ArrayList<String>> {
                                    override fun onComplete(input: ArrayList<String>?) {
                                        mattingDialog?.requestSegmentTop(input, action)
                                    }
                                })
                            }
                        })
                }

                override fun onPrepared(
                    result: MutableMap<String, EffectHandler.EffectItem>,
                    error: EffectHandler.EffectError?
                ) {
                    val maker = this@TplMaker
                    // When the matting dialog is showing, finishEffects runs only after the dialog
                    // has been dismissed once idle. Otherwise it runs immediately.
                    if (maker.mattingDialog != null) {
                        maker.mattingDialog!!.dismissWhenIdle({
                            maker.mattingDialog = null
                            finishEffects(maker, result, error)
                        })
                    } else {
                        finishEffects(maker, result, error)
                    }
                }

                override fun onConfirm(result: EffectHandler.FilterResult, tag: EffectHandler.ResultTag) {
                    // Video needs the segment-video config flag. Without it, onPrepared is called
                    // with an empty map and a non-fatal error, which leads to the notice dialog.
                    // Image passes in an effect-flow project skip processing, so onPrepared gets
                    // an empty map, no error, and goes straight to export.
                    if (result.hasVideo) {
                        if (configApi.config.isSupportSegmentVideoTopic) {
                            (tag as EffectConfirmation).proceed()
                        } else {
                            val errorInfo = EffectHandler.EffectError("暂不支持视频抠像, 请更换图片", false)
                            (tag as EffectConfirmation).handler.listener.onPrepared(HashMap(), errorInfo)
                        }
                    } else if (project.options.isEffectFlow) {
                        (tag as EffectConfirmation).handler.listener.onPrepared(HashMap(), null)
                    } else {
                        (tag as EffectConfirmation).proceed()
                    }
                }
            })
        }

        val clipParams = Collections.unmodifiableList(project.info.clips.itemList)
        // The request quality flag is "high" for VIP users and "low" otherwise.
        val vipFlag = if (accountApi.user.isUserVip) "high" else "low"

        val picPath: String?
        val swapFaces: String?
        if (project.options.isVideoSwapFace) {
            picPath = project.options.picPath
            swapFaces = if (StringUtils.isValidPath(project.options.picPath))
                SwapFaceKits.prepare(project.options.picPath, false)
            else null
        } else {
            picPath = null
            swapFaces = null
        }

        val request = EffectHandler.EffectRequest(
            "topic", vipFlag,
            false, false,
            project.options.isVideoSwapFace,
            swapFaces, picPath
        )

        effectRequest = request
        // Composing into flow ties the effect operation to the dialog's cancel.
        flow.compose(effectHandler?.applyEffects(clipParams, request))
    }

    companion object {

        private fun finishEffects(maker: TplMaker, result: MutableMap<String, EffectHandler.EffectItem>, error: EffectHandler.EffectError?) {
            // Results are merged before any check, so partial results remain stored even when an
            // error follows.
            maker.effectResults.putAll(result)
            // Error code 101 shows a retake alert that can be closed neither by an outside tap nor
            // by cancelling.
            if (error != null && error.code == 101) {
                val dialog = CommonAlertDialog.createAlert(maker.component, "请对准真人拍摄照片", "重拍")
                dialog.listener = RetakeDialogListener(maker)
                dialog.setClickOutsideHide(false).setCancelable(false).show()
            } else {
                if (error == null) {
                    // Export starts only if every item has results and none carries errorInfo. For
                    // example, with two items where the second has one result with errorInfo, that
                    // message is shown in the retry dialog and nothing is exported.
                    result.values.forEach {
                        val results = it.results
                        if (results == null || results.isEmpty()) {
                            maker.showError("特效处理失败，请稍后再试")
                            return
                        }

                        results.forEach { cartoon ->
                            cartoon.errorInfo.let { errorInfo ->
                                if (errorInfo == null) return@forEach

                                maker.showError(errorInfo.message)
                                return
                            }
                        }
                    }

                    // 开始导出视频
                    val task = ExportTask(maker, maker, EffectStorage.createPath("temp", "mp4"))
                    task.logger.d("start()")
                    task.engine.exportVideo(task.outputPath, task.exportConfig, task.audioComposer)
                    maker.exportTask = task
                } else if (error.fatal) {
                    maker.showError(error.message)
                } else {
                    val dialog = CommonAlertDialog.createAlert(maker.component, error.message, "好的")
                    dialog.listener = NoticeDialogListener(maker)
                    dialog.setClickOutsideHide(false).setCancelable(false).show()
                }
            }
        }
    }

    private var exportTask: ExportTask? = null

    /**
     * Cancelling reports state 8 with progress 0 to the current callback. Confirming dismisses the
     * dialog and runs startMake again with the same callback, which clears effectResults and sends
     * a new request.
     */
    private fun showError(message: String?) {
        CommonAlertDialog.createConfirm(component, message, "重试", "取消").apply {
            this.listener = object : ConfirmDialogListener() {
                override fun onCancel(base: DialogBase) {
                    super.onCancel(base)
                    this@TplMaker.callback.onStateChanged(8, 0f, null)
                }

                override fun onConfirm(base: DialogBase) {
                    base.dismiss()
                    startMake(this@TplMaker.callback)
                }
            }
        }.setClickOutsideHide(false).setCancelable(false).show()
    }
}
