/*
 * Models one clip on the main track: its source media, its trimmed source window
 * (cutStartTime..cutEndTime), its place on the timeline axis (axisTimeStart..axisTimeEnd), its
 * volume and its UI flags. calcDrawInfo turns axis times into x with EditContainer.timeToX, insets
 * the edges for transition lines known to MainTrackTransitionMgr, lays out thumbnail slots with a
 * source timestamp each, and then shifts everything by clipOffsetX. endItemWidth is written by a
 * normal layout and read by a later left-drag layout, so a normal calcDrawInfo call should come
 * first. clipObject splits a clip at a time, and cloneObject copies its media and trim settings.
 */
package selnelio.medialib.module.editv2.coordinator.track.maintrack

import android.graphics.Bitmap
import android.graphics.RectF
import bhb.media.chaos.ChaosSourceItem
import bhb.media.chaos.VideoWorkspace
import com.prilanor.android.media.content.MediaFile
import selnelio.medialib.module.editv2.coordinator.EditContainer
import selnelio.medialib.module.editv2.coordinator.manager.MainTrackTransitionMgr
import selnelio.medialib.module.editv2.coordinator.slider.BaseTrackData
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round
import kotlin.math.sqrt

//画布轨道基本数据
internal open class MainTrackEntity(
    val mediaFile: MediaFile,
    val sourceDuration: Int,
    val thumbSize: Int
) : BaseTrackData() {
    companion object {
        const val serialVersionUID = 4024904148915748830L
        const val IMAGE_INIT_DURATION = 3000
        const val IMAGE_MAX_DURATION = 15 * 60 * 1000
    }

    /** 项目相关*/
    var workspace: VideoWorkspace? = null
    var chaosSource: ChaosSourceItem? = null
    var type = 1
    //渲染pbo layer句柄
    var layerHandle = 0L

    var thumbDirName: String = ""

    /** cache缩略图 */
    //绘制起始X偏移量
    var clipOffsetX = 0f
    var cutStartTime = 0
    var cutEndTime = 0
    var axisTimeStart = 0
    var axisTimeEnd = 0
    //绘制终止片段宽度
    private var endItemWidth = 0f

    var isFirstSource = false
    var isLastSource = false
    var isBatchStartSource = false
    var isBatchEndSource = false
    var isDragLeftBar = false
    var isDragRightBar = false
    //是否被选中
    var isChecked = false

    //图层渲染产生的bitmap
    var imageLayerBitmap: Bitmap? = null
    //原声图层是否静音
    var isMute = false
    /** 音量值*/
    var volume = 1f
    var lastVolume = 1f


    //视频统计数据
    var videoLibStatistic: VideoLibStatistic? = null
    //本地clone图层的seek位置
    var cloneSeekPosition = 0

    var insertPosition = -1

    //视频统计数据
    class VideoLibStatistic(val statName: String, val statCategory: String, val statValue: String)

    fun calcDrawInfo(everyHeight: Float, mgr: MainTrackTransitionMgr): MainTrackBarDrawInfo {
        val drawInfo = MainTrackBarDrawInfo()
        drawInfo.drawRange = floatArrayOf(
            EditContainer.timeToX(axisTimeStart),
            EditContainer.timeToX(axisTimeEnd)
        )
        /**
         * Clip width in px. After insets it decides how many thumbnail slots are needed.
         */
        var remainSpace = drawInfo.drawRange[1] - drawInfo.drawRange[0]
        /**
         * Only when any transition exists, each inner edge loses half the divider line width. The
         * first clip's left edge and the last clip's right edge get no inset.
         */
        if (!mgr.allTransitions().isEmpty()) {
            val leftSpace =
                if (isFirstSource) 0f else EditContainer.lineWidth / 2.0f
            val rightSpace =
                if (isLastSource) 0f else EditContainer.lineWidth / 2.0f
            var realLeftSpace: Float
            var realRightSpace: Float
            // If the clip is too narrow for both insets, an interior clip splits the space so 1 px
            // stays. Example: remainSpace 5 gives 2 per side. A first or last clip gives
            // remainSpace - 1 to its one nonzero side.
            if (remainSpace <= leftSpace + rightSpace) {
                if (!isFirstSource && !isLastSource) {
                    realLeftSpace = (remainSpace - 1) / 2.0f
                    realRightSpace = realLeftSpace
                } else {
                    //有个不为0，最小为1px
                    realLeftSpace = if (isFirstSource) 0f else remainSpace - 1.toFloat()
                    realRightSpace = if (isLastSource) 0f else remainSpace - 1.toFloat()
                }
            } else {
                realLeftSpace = leftSpace
                realRightSpace = rightSpace
            }
            remainSpace -= realLeftSpace + realRightSpace
            drawInfo.drawRange[0] += realLeftSpace
            drawInfo.drawRange[1] -= realRightSpace
        }


        /**
         * Rounds up, so 250 px with thumbSize 100 gives 3 slots, the last clipped to 50 px.
         * scalePerFrame is the source time one full slot spans, because zoomScale turns px into
         * time.
         */
        var frameNum = ceil(remainSpace.toDouble() / thumbSize).toInt()
        val scalePerFrame = thumbSize * EditContainer.zoomScale
        if (frameNum > 0) {
            //绑定左侧是否有拖动
            if (isDragLeftBar) {
                // Right-anchored layout, so thumbnails stay put as the left edge moves. tempStartX
                // is where the full-size slot holding the rightmost piece would end, and
                // tempStartTime is the source time at that x. Example: right 1000, endItemWidth
                // 40, thumbSize 100 gives slots [960,1000], then [860,960], and so on.
                var tempStartX = drawInfo.drawRange[1] - endItemWidth + thumbSize.toFloat()
                var tempStartTime = cutEndTime + (thumbSize.toFloat() - endItemWidth) * EditContainer.zoomScale
                var tempEndX: Float
                // Runs frameNum + 1 times to cover a partial slot at the left. Slots ending at or
                // before drawRange[0] are dropped, and startX is clamped to drawRange[0].
                var i = frameNum
                while (i >= 0) {
                    val thumbDrawItem = MainTrackBarDrawInfo.ThumbDrawItem()
                    if (i == frameNum) {
                        //最旁边的一张
                        thumbDrawItem.endX = drawInfo.drawRange[1]
                        thumbDrawItem.startX =
                            max(drawInfo.drawRange[0], drawInfo.drawRange[1] - endItemWidth)
                        tempEndX = drawInfo.drawRange[1]
                    } else {
                        thumbDrawItem.endX = tempStartX - (frameNum - i) * thumbSize.toFloat()
                        thumbDrawItem.startX =
                            max(drawInfo.drawRange[0], thumbDrawItem.endX - thumbSize.toFloat())
                    }

                    // Samples the middle of each slot's time span, counting back from
                    // tempStartTime. The result is clamped to 0..sourceDuration.
                    thumbDrawItem.sourceTime = min(sourceDuration, (tempStartTime - (frameNum - i + 0.5) * scalePerFrame).toInt())
                    thumbDrawItem.sourceTime = max(0, thumbDrawItem.sourceTime)

                    if (thumbDrawItem.endX > drawInfo.drawRange[0])
                        drawInfo.thumbDrawInfo.add(thumbDrawItem)
                    i--
                }
            } else {
                // Normal layout from the left edge; the last slot is clipped to drawRange[1].
                // Example: cutStartTime 2000 and scalePerFrame 1000 give slot 1 the time (1.5 ×
                // 1000) + 2000 = 3500.
                for (i in 0 until frameNum) {
                    val thumbDrawItem = MainTrackBarDrawInfo.ThumbDrawItem()
                    thumbDrawItem.startX = drawInfo.drawRange[0] + i * thumbSize.toFloat()
                    thumbDrawItem.endX =
                        min(drawInfo.drawRange[1], thumbDrawItem.startX + thumbSize.toFloat())

                    thumbDrawItem.sourceTime =
                        min(sourceDuration, ((i + 0.5) * scalePerFrame + cutStartTime).toInt())
                    thumbDrawItem.sourceTime = max(0, thumbDrawItem.sourceTime)

                    drawInfo.thumbDrawInfo.add(thumbDrawItem)
                    //有拖动右侧取尾部
                    if (i == frameNum - 1) {
                        // Saved for a later left-drag layout.
                        endItemWidth = thumbDrawItem.endX - thumbDrawItem.startX
                    }
                }
            }

        }

        /** 转场扩散线需要额外画布的处理*/
        val oldEntry = mgr.findFrontTransition(uuid)
        if (oldEntry != null) {
            if (oldEntry.transition.isOverlap) {
                val leftX = EditContainer.timeToX(axisTimeStart)
                val rightX = EditContainer.timeToX(axisTimeStart + oldEntry.transition.duration)
                val lineWidth = EditContainer.lineWidth / 2
                // Horizontal width of a line of half-width lineWidth running diagonally across a
                // bar everyHeight tall. Example: dx 30, height 40 gives hypotenuse 50, and
                // lineWidth 2 becomes 2.5. everyHeight must be nonzero.
                val realLineWidth =
                    lineWidth * sqrt(((rightX - leftX) * (rightX - leftX) + everyHeight * everyHeight).toDouble()).toFloat() / everyHeight
                drawInfo.frontTransRange =
                    floatArrayOf(leftX + realLineWidth, rightX + realLineWidth)
            } else {
                val x = EditContainer.timeToX(axisTimeStart)
                drawInfo.frontTransRange = floatArrayOf(x, x)
            }
        } else {
            drawInfo.frontTransRange = floatArrayOf(drawInfo.drawRange[0], drawInfo.drawRange[0])
        }

        /** 转场扩散线需要额外画布的处理*/
        val newEntry = mgr.findBackTransition(uuid)
        if (newEntry != null) {
            if (newEntry.transition.isOverlap) {
                val leftX = EditContainer.timeToX(axisTimeEnd - newEntry.transition.duration)
                val rightX = EditContainer.timeToX(axisTimeEnd)
                val lineWidth = EditContainer.lineWidth / 2
                val realLineWidth =
                    lineWidth * sqrt(((rightX - leftX) * (rightX - leftX) + everyHeight * everyHeight).toDouble()).toFloat() / everyHeight
                drawInfo.backTransRange =
                    floatArrayOf(leftX - realLineWidth, rightX - realLineWidth)

            } else {
                val x = EditContainer.timeToX(axisTimeEnd)
                drawInfo.backTransRange = floatArrayOf(x, x)
            }
        } else {
            drawInfo.backTransRange = floatArrayOf(drawInfo.drawRange[1], drawInfo.drawRange[1])
        }
        /**
         * Applied last so that slots and transition ranges move by the same amount as the clip.
         */
        if (clipOffsetX != 0f) {
            drawInfo.drawRange[0] += clipOffsetX
            drawInfo.drawRange[1] += clipOffsetX
            for (d in drawInfo.thumbDrawInfo) {
                d.startX += clipOffsetX
                d.endX += clipOffsetX
            }
            drawInfo.frontTransRange[0] += clipOffsetX
            drawInfo.frontTransRange[1] += clipOffsetX
            drawInfo.backTransRange[0] += clipOffsetX
            drawInfo.backTransRange[1] += clipOffsetX
        }
        return drawInfo
    }

    //1，2,3片段上转场时长判断
    fun calcMaxTransDuration(mainTrackMgr: MainTrackTransitionMgr, isCallFront: Boolean): Int {
        val entity = when (isCallFront) {
            true -> {
                mainTrackMgr.findBackTransition(this.uuid)
            }
            false -> {
                mainTrackMgr.findFrontTransition(this.uuid)
            }
        }
        return (this.cutEndTime - this.cutStartTime - (entity?.transition?.duration ?: 0))
    }

    fun clipObject(
        time: Int,
        mixFrameDelta: Int,
        trimLeftExtraSpace: Int,
        trimRightExtraSpace: Int
    ): Array<MainTrackEntity>? {
        // Splits only if each piece, less its extra space, is longer than mixFrameDelta. Otherwise
        // it returns null and changes nothing.
        if (time - axisTimeStart - trimLeftExtraSpace > mixFrameDelta && axisTimeEnd - time - trimRightExtraSpace > mixFrameDelta) {
            val tempSplit = time - axisTimeStart
            // Adds the axis distance straight to cutStartTime, so one axis unit maps to one source
            // unit. Example: axisTimeStart 0, time 4000 and cutStartTime 500 give offset 4500.
            val offset = tempSplit + cutStartTime
            // The new right part gets the media, trim end, volume, mute, type and thumbDirName,
            // and shares the same imageLayerBitmap. Its axis times, handles, workspace and flags
            // stay at defaults, and this clip's axis times are unchanged.
            val otherEntity = MainTrackEntity(mediaFile, sourceDuration, thumbSize)
            otherEntity.type = type
            otherEntity.thumbDirName = thumbDirName
            otherEntity.cutStartTime = offset

            otherEntity.cutEndTime = cutEndTime
            otherEntity.isMute = isMute
            otherEntity.volume = volume
            otherEntity.lastVolume = lastVolume
            otherEntity.imageLayerBitmap = imageLayerBitmap
            this.cutEndTime = offset
            return arrayOf(this, otherEntity)
        }
        return null
    }

    /**
     * Copies the same fields as the split copy, sharing imageLayerBitmap. Axis times, layerHandle,
     * workspace, chaosSource and flags keep their defaults.
     */
    fun cloneObject(): MainTrackEntity {
        val entity = MainTrackEntity(mediaFile, sourceDuration, thumbSize)
        entity.type = type
        entity.thumbDirName = thumbDirName
        entity.cutStartTime = cutStartTime
        entity.cutEndTime = cutEndTime
        entity.isMute = isMute
        entity.volume = volume
        entity.lastVolume = lastVolume
        entity.imageLayerBitmap = imageLayerBitmap
        return entity
    }

    fun sampleEquals(other: MainTrackEntity): Boolean {
        // Compares media by hashCode only, plus timing and layerHandle. Volume, mute and UI flags
        // are ignored.
        return this.mediaFile.hashCode() == other.mediaFile.hashCode()
                && this.sourceDuration == other.sourceDuration
                && this.layerHandle == other.layerHandle
                && this.cutStartTime == other.cutStartTime
                && this.cutEndTime == other.cutEndTime
                && this.axisTimeStart == other.axisTimeStart
                && this.axisTimeEnd == other.axisTimeEnd
    }

    /**
     * 参数　halfThresholdSpaceWidth 基础的线框宽度
     */
    fun test(everyHeight: Float, halfThresholdSpaceWidth: Int, toFrontTrans : MainTrackTransitionMgr.TransitionEntry?, newToBackTrans : MainTrackTransitionMgr.TransitionEntry?) {
        val leftFrontCutViewRectF = RectF()
        val rightBackCutViewRectF = RectF()
        val offsetXMap = ArrayList<Any>()
        // 根据起止时间计算绘制的区域，绘制坐标取整才能保证左右不留白
        val drawRangeLeft = round(EditContainer.timeToX(axisTimeStart)).toFloat()
        // Edges are rounded to whole px, and the right edge is kept at least 1 px past the left.
        val drawRangeRight = max(drawRangeLeft + 1,round(EditContainer.timeToX(axisTimeEnd))).toFloat()

        // Takes half of (width - 1) when that is smaller than the given threshold. Example: width
        // 11 gives 5.
        val barWidthThreshold = min(
                halfThresholdSpaceWidth,
                ((drawRangeRight - drawRangeLeft - 1.0f).toInt() / 2)
        )


        if (toFrontTrans != null) {
            if (toFrontTrans.transition.isOverlap) {

            }
        }

    }

}
