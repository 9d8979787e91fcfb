/*
 * Models one clip on a child track (subtitle, material or effect) attached to a MainTrackEntity,
 * holding its source cut range, its position on the timeline, its drag and selection flags, and
 * its duration label. calcDrawInfo turns the bar's pixel span into thumbnail tiles, each tagged
 * with a source time to sample. duration has a private setter and is normally changed through
 * modifyDuration, which also re-measures the label text. cloneObject and clipObject build new
 * entities through modifyDuration. calcMaxDuration and calcMinMainTrackTime derive drag limits
 * from the timeline length, the source video length and the main track's cut.
 */
package selnelio.medialib.module.editv2.coordinator.track.childtrack

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

import bhb.media.chaos.ChaosSourceItem
import bhb.media.chaos.VideoWorkspace

import com.prilanor.android.data.Size2D

import selnelio.medialib.module.edit.effect.MEditEffect
import selnelio.medialib.module.edit.sticker.StickerInfo
import selnelio.medialib.module.editv2.coordinator.slider.BaseTrackData
import selnelio.medialib.module.editv2.coordinator.track.maintrack.MainTrackEntity

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.math.ceil
import kotlin.math.min

import com.prilanor.android.utils.DensityUtils
import core.app.base.glide.GlideTargetAgent

open class ChildTrackEntity(
    var mainTrackEntity: MainTrackEntity,
    val trackType: Int,
) : BaseTrackData() {

    /**
     * 音量
     */
    var volume: Float = 1f

    /**
     * 此片段是否被禁言
     */
    var isMute: Boolean = false

    var material: StickerInfo? = null
    var effect: MEditEffect? = null
    var subtitle: SubtitleTrackEntity? = null
    var isClickDelete: Boolean = false
    var isGlidePause = true

    var thumbDirName: String = ""

    /**
     * 是否封面轨道
     */
    var isCoverTrack: Boolean = false

    /**
     * 是否显示前面的空格子
     */
    var isNewCreateState: Boolean = false

    /**
     * 是否选中了
     */
    var isChecked = false

    /**
     * 当前子轨道是否左拉伸
     */
    var isDragLeftBar: Boolean = false

    /**
     * 当前子轨道是否右拉伸
     */
    var isDragRightBar: Boolean = false

    /**
     * 当前子轨道开始的条形坐标
     */
    var barStartX: Float = 0f

    /**
     * 当前子轨道结束的条形坐标
     */
    var barEndX: Float = 0f

    var thumbCallBack: GlideBitmapLoader.BitmapCallback? = null
    var glideBitmapLoader: GlideBitmapLoader? = null
    var glideTargetAgent: GlideTargetAgent? = null
    var workspace: VideoWorkspace? = null
    var chaosSource: ChaosSourceItem? = null

    var durationWidth: Float = 0f //时长宽
    var durationHeight: Float = 0f //时长高
    var durationText: String = ""
    var layerHandle: Long = 0 //图层标识
    var drawPriority: Int = 1

    var lastHandleTime: Long = 0
    var signCenterX: Int = 0
    val signRectF by lazy { RectF() }
    /**
     * Width of the last, possibly partial, tile from the latest left-to-right layout; a left-drag
     * layout reads it so the rightmost tile keeps its width and the right edge stays put.
     */
    private var endItemWidth = 0f

    var lastPriorityDiff: Float = 0f
    var animPriorityDiff: Float = 0f

    /**
     * 最大裁剪所能达到的最大时长
     */
    var maxDuration: Int = 0

    /**
     * 拖动主轨道所能允许的最小的key.startTime
     */
    var minMainTrackStartTime: Int = 0

    /**
     * 是否是主轨道拖子轨道后抬手，来触发删除当前子轨道
     */
    var isSlideMainTrackDelete: Boolean = false

    /**
     * 子片段是否碰撞吸附了
     */
    var isTriggerAdsorb: Boolean = false


    /**
     * 记录在时间轴中的开始时间
     */
    var axisTimeStart = 0

    /**
     * 记录在时间轴中的结束时间
     */
    var axisTimeEnd = 0

    /**
     * 子轨道相对主轨道的开始时间
     */
    var mainTrackStartTime = 0


    /**
     * 裁减左边的时间
     */
    var cutStartTime: Int = 0

    /**
     * 裁剪右边的时间
     */
    var cutEndTime: Int = 0


    /**
     * 子轨道本身是支持更改时间的，
     * 此item相对于本来的长度
     */
    var duration = 0
        private set

    /**
     * 根据当前子轨道条的宽，来计算里面需要绘制的小缩略图
     */
    fun calcDrawInfo(thumbSize: Size2D): ChildTrackBarDrawInfo {
        val barWidth = barEndX - barStartX
        val info = ChildTrackBarDrawInfo()
        // Tile count rounds up, so a 250 px bar with 100 px thumbs gives 3 tiles, the last one
        // clipped.
        var mSize = ceil(barWidth / thumbSize.width.toDouble()).toInt()
        if (mSize > 0) {
            // Lays tiles out from the right edge. With barStartX 30, barEndX 250, endItemWidth 50
            // and 100 px thumbs: originX is 300, and the tiles are 200–250, 100–200 and 30–100,
            // while slot 0 (ending at 0) is dropped.
            if (isDragLeftBar) {
                val originX = barEndX - endItemWidth + thumbSize.width
                for (i in mSize downTo 0) {
                    val itemInfo = ChildTrackBarDrawInfo.ThumbDrawInfo()
                    if (i == mSize) {
                        itemInfo.endX = barEndX
                        itemInfo.startX = (itemInfo.endX - endItemWidth).coerceAtLeast(barStartX)
                    } else {
                        itemInfo.endX = originX - thumbSize.width * (mSize - i)
                        itemInfo.startX = (itemInfo.endX - thumbSize.width).coerceAtLeast(barStartX)
                    }
                    // Samples the middle of slot i - 1 (slot 0 for the leftmost tile), and
                    // duration / mSize is integer division:
                    // cutStartTime 0, duration 3000 and 3 slots give 500, 1500 and 2500.
                    itemInfo.index =
                        (cutStartTime + (i - 0.5).coerceAtLeast(0.5) * (duration / mSize)).toInt()

                    // The loop runs mSize + 1 times, so tiles that lie wholly left of the bar are
                    // skipped here.
                    if (itemInfo.endX > barStartX) {
                        info.thumbDrawInfo.add(itemInfo)
                    }
                }
            } else {
                for (i in 0 until mSize) {
                    val itemInfo = ChildTrackBarDrawInfo.ThumbDrawInfo()
                    itemInfo.startX = barStartX + thumbSize.width * i
                    itemInfo.endX = (itemInfo.startX + thumbSize.width).coerceAtMost(barEndX)
                    // Samples the middle of slot i in source time; with cutStartTime 0, duration
                    // 1000 and 3 tiles, each slot is 333, giving 166, 499 and 832.
                    itemInfo.index =
                        (cutStartTime + (i + 0.5) * (duration / mSize)).toInt()
                    info.thumbDrawInfo.add(itemInfo)
                    // Stored for the next left-drag layout; for a 250 px bar and 100 px thumbs
                    // this is 50.
                    if (i == mSize - 1) {
                        endItemWidth = itemInfo.endX - itemInfo.startX
                    }
                }
            }
        }
        return info
    }

    /**
     * 根据毫秒转换成mm:ss.xxs的文字形式
     */
    private fun duration2String(duration: Int): String {
        // For 65432 ms this gives hundredths 43, minutes 1 and seconds 5, so "01:05.43s"; under
        // one minute the minutes part is omitted, as in "05.43s".
        var mm = duration % 1000 / 10 // 百分之一秒
        var ss = duration / 1000
        var mmreal = ss / 60 // 分钟
        val ssreal = ss - mmreal * 60
        // 秒
        return ((if (mmreal == 0) "" else (if (mmreal < 10) "0" else "") + mmreal + ":") +
                (if (ssreal < 10) "0$ssreal" else "$ssreal") + "."
                + (if (mm < 10) "0$mm" else "$mm") + "s")
    }


    fun modifyDuration(context: Context, duration: Int) {
        this.duration = duration
        this.durationText = duration2String(duration)
        val rect = Rect()
        // Text is measured at 10 dp, so durationWidth and durationHeight are in pixels at that
        // size.
        val p = Paint(Paint.ANTI_ALIAS_FLAG).also { it.textSize = DensityUtils.dp2pxF(context, 10f) }
        p.getTextBounds(durationText, 0, durationText.length, rect)
        durationWidth = rect.width().toFloat()
        durationHeight = rect.height().toFloat()
    }

    /**
     * Returns a checked copy stamped with the current time. axisTimeStart, axisTimeEnd, volume,
     * isMute and the loader fields are not copied and keep their defaults.
     */
    fun cloneObject(context: Context): ChildTrackEntity {
        return ChildTrackEntity(mainTrackEntity, trackType).also {
            it.thumbDirName = thumbDirName
            it.cutStartTime = cutStartTime
            it.cutEndTime = cutEndTime
            it.mainTrackStartTime = mainTrackStartTime
            it.isChecked = true
            it.duration = duration
            it.modifyDuration(context, it.duration)
            // Overwrites the size that modifyDuration just measured with this entity's values.
            it.durationWidth = durationWidth
            it.durationHeight = durationHeight
            it.endItemWidth = endItemWidth
            it.signRectF.set(signRectF)
            it.lastHandleTime = System.currentTimeMillis()

            it.subtitle = subtitle?.clone(true)
            it.material = material?.clone()
            it.effect = effect?.clone()
        }
    }

    /**
     * Splits this clip at a timeline time. This entity is shortened in place to the left part and
     * returned first, and a new checked entity for the right part is returned second. The axis
     * times of both are left for the caller to set.
     */
    fun clipObject(
        context: Context,
        mainTrackEntity: MainTrackEntity,
        mainTrackStartTime: Int,
        axisClipTime: Int,
        minDuration: Int,
    ): Array<ChildTrackEntity>? {
        val beforeObjectDuration = axisClipTime - axisTimeStart
        val afterObjectDuration = axisTimeEnd - axisClipTime
        // A part exactly minDuration long also rejects the split.
        if (beforeObjectDuration <= minDuration || afterObjectDuration <= minDuration) return null
        // Maps the clip point to a source time: axisTimeStart 1000, cutStartTime 200 and a clip at
        // 3000 give 2200.
        val afterCutStartTime = axisClipTime - axisTimeStart + cutStartTime

        val afterChildObjectEntity = ChildTrackEntity(mainTrackEntity, trackType).also {
            it.thumbDirName = thumbDirName
            it.cutStartTime = afterCutStartTime
            it.cutEndTime = cutEndTime
            val afterCutEndTime = it.cutEndTime
            it.mainTrackStartTime = mainTrackStartTime
            it.isChecked = true
            // With cutEndTime 4200 the right part runs from 2200 to 4200 in source time, which is
            // 2000 ms.
            it.modifyDuration(context, afterCutEndTime - afterCutStartTime)

            it.subtitle = subtitle?.clone(false)
            it.material = material?.clone()
            it.effect = effect?.clone()
        }

        // The left part now ends where the right part begins: in the example 200 to 2200, again
        // 2000 ms.
        cutEndTime = afterCutStartTime
        isChecked = false
        val beforeCutEndTime = cutEndTime
        modifyDuration(context, beforeCutEndTime - cutStartTime)
        // Keeps the subtitle animation no longer than the shortened clip.
        subtitle?.subtitleAnim?.let {
            it.currDuration = min(duration, it.currDuration)
        }
        return arrayOf(this, afterChildObjectEntity)
    }

    /**
     * Room left on the timeline after this clip's start, capped for local video material by the
     * source time left after the cut. Total 10000 and axisTimeStart 4000 give 6000, and a 5000 ms
     * video cut at 1000 gives 4000, so maxDuration is 4000.
     */
    fun calcMaxDuration(totalDuration: Int) {
        // For any other track type videoDuration stays Integer.MAX_VALUE, so only the timeline
        // bound applies.
        val leftDuration = totalDuration - axisTimeStart
        var videoDuration = Integer.MAX_VALUE
        if (trackType == TYPE_MATERIAL) {
            val m = material
            if (m?.isLocalVideoData == true) {
                videoDuration = (m.mediaFile.duration - cutStartTime).toInt()
            }
        }
        maxDuration = min(videoDuration, leftDuration)

    }


    /**
     * Sets minMainTrackStartTime from the main track's cutStartTime minus its axisTimeStart. For
     * local video material it also takes mainTrackStartTime minus cutStartTime, whichever is
     * larger.
     */
    fun calcMinMainTrackTime() {
        val leftDuration = mainTrackEntity.cutStartTime - mainTrackEntity.axisTimeStart
        val startDuration = mainTrackStartTime - cutStartTime
        minMainTrackStartTime = when (trackType) {
            TYPE_SUBTITLE -> leftDuration
            TYPE_MATERIAL -> {
                // Throws if a material track has no material set.
                val m = material!!
                if (m.isLocalVideoData) {
                    Math.max(startDuration, leftDuration)
                } else if (trackType == TYPE_MATERIAL) {
                    m.isLocalVideoData
                    leftDuration
                } else {
                    leftDuration
                }
            }
            else -> leftDuration
        }
    }

    companion object {
        const val TYPE_SUBTITLE = 1
        const val TYPE_MATERIAL = 2
        const val TYPE_EFFECT = 3
        private const val serialVersionUID = -90000118L

        /**
         * 子轨道类型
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
        annotation class ChildTrackType
    }
}
