/*
 * Represents one clip on the main editing track, built around a MediaFile, with its trim times,
 * its transitions and the image layer used for still pictures. setMediaFile loads a media file: a
 * video gets its full duration, and an image gets a default duration while a pooled thread builds
 * a square layer bitmap. Until that thread finishes, imageLayerBitmapPrepared stays false and
 * getBitmap returns null for type 1. calcDrawInfo turns the inherited axis times into the pixel
 * layout of thumbnails and transition markers for the timeline bar. clipObject, cloneObject,
 * toChildTrack and update create or refresh related entities from this state.
 */
package com.selvinor.module.editing.designer.entity

import android.graphics.Bitmap
import app.image.BitmapUtils
import app.media.transition.TransitionUtils
import app.player.task.ThreadPools
import app.util.AppUtils
import com.prilanor.android.data.DataKits
import com.prilanor.android.data.Size2D
import com.prilanor.android.media.content.MediaFile
import com.selvinor.module.editing.design.ThumbReaderMgr
import com.selvinor.module.editing.widget.EditContainer
import com.selvinor.module.editing.widget.track.maintrack.MainTrackBarDrawInfo
import com.google.gson.annotations.Expose
import selnelio.medialib.module.edit.sticker.StickerInfo
import selnelio.medialib.module.editv2.transition.MTransition
import java.io.Serializable
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * Subclass of BaseTrackData that adds main-track fields; the cut and axis times, volume, mask and
 * layer handle it uses are inherited.
 */
open class MainTrackEntity(

    var mediaFile: MediaFile

) : BaseTrackData() {

    companion object {
        const val serialVersionUID: Long = 4024904148915748830L

        /**
         * Default length in milliseconds given to an image clip by setMediaFile.
         */
        const val IMAGE_INIT_DURATION = 3000

        /**
         * Equals 900000 ms, or 15 minutes; maxDuration returns it for any media that is not video.
         */
        const val IMAGE_MAX_DURATION = 1000 * 60 * 15
    }

    /**
     * Copied from mediaFile.type in setMediaFile; getBitmap treats 1 as "use the layer bitmap" and
     * every other value as "read a thumbnail from thumbDirName".
     */
    var type: Int = 1

    /**
     * Used as the unscaled width of one timeline thumbnail in calcDrawInfo, and added to both
     * device dimensions when sizing the image layer.
     */
    val thumbSize = AppUtils.dpToPx(60)

    var thumbDirName = ""

    /** 片段末尾的转场 **/
    var majorTransition: MTransition = TransitionUtils.createNullTransition()

    @Transient
    @Expose(serialize = false)
    var preMajorTrans: MTransition = TransitionUtils.createNullTransition()

    @Transient
    @Expose(serialize = false)
    var backMajorTrans: MTransition = TransitionUtils.createNullTransition()

    /** 片段开头的转场 **/
    @Transient
    @Expose(serialize = false)
    var subTransition: MTransition = TransitionUtils.createNullTransition()

    @Transient
    @Expose(serialize = false)
    var toTransition: MTransition = TransitionUtils.createNullTransition()

    /** 是否第一个素材，是否最后一个素材 */
    var isFirstSource = false

    var isLastSource = false

    /** 上次的声音大小 */
    var lastVolume: Float = 1f

    /** 最后一个缩略图item的宽度，拖动左侧把手时使用 */
    private var endItemWidth: Float = 0f

    /** 绘制时整体平移的距离 */
    var clipOffsetX: Float = 0f

    /** 图片最终渲染的bitmap */
    @Transient
    @Expose(serialize = false)
    var imageLayerBitmap: Bitmap? = null

    /** flag for bitmap is ready use for image editor */
    @Volatile
    var imageLayerBitmapPrepared = false

    var cloneSeekPosition = 0

    var isSourceExist = true

    /** 画中画图片路径 */
    var pipImagePath = ""

    var freezeHostEntityHandle: Long = 0

    var freezeHostData: Triple<Long, Int, String>? = null

    var videoLibStatistic: StatisticData? = null

    var isPipTransform: Boolean = false

    override val renderMimeType: String
        get() = if (mediaFile.isVideo) "video/mp4"
        else "image/jpeg"

    /**
     * Upper limit for the clip length: the source duration for video, the fixed image cap for
     * everything else.
     */
    val maxDuration: Int
        get() = if (mediaFile.isVideo) mediaFile.duration.toInt() else IMAGE_MAX_DURATION

    /**
     * True once either cut time differs from the values stored in the inherited preTimes array.
     */
    val isMainTimeChanged: Boolean
        get() = cutStartTime != preTimes[0] || cutEndTime != preTimes[1]


    /**
     * An overlapping transition shares its time with the next clip, so only its duration counts; a
     * non-overlapping one contributes 0.
     */
    fun majorTransOverlapDur(): Int {
        return if (majorTransition.isOverlap) majorTransition.duration else 0
    }

    fun subTransOverlapDur(): Int {
        return if (subTransition.isOverlap) subTransition.duration
        else 0
    }

    /** 主轨道，在转向子轨道时，以当前时间点，转成子轨道 */
    fun toChildTrack(currentTime: Int): ChildTrackEntity {
        // The child track gets a new local sticker built from the same media file, but it shares
        // materialEffect and the thumbnail folder with this clip.
        val obj = ChildTrackEntity(this, 2).apply {
            this.layerHandle = this@MainTrackEntity.layerHandle
            this.volume = this@MainTrackEntity.volume
            this.isChecked = this@MainTrackEntity.isChecked

            this.material = StickerInfo.createLocalSticker(this@MainTrackEntity.mediaFile)
            this.materialEffect = this@MainTrackEntity.materialEffect

            this.cutStartTime = this@MainTrackEntity.cutStartTime
            this.cutEndTime = this@MainTrackEntity.cutEndTime

            this.thumbDirName = this@MainTrackEntity.thumbDirName

        }

        // The duration must equal the trimmed length before prepare(currentTime) runs, so that
        // prepare sees the final span.
        obj.modifyDuration(obj.cutEndTime - obj.cutStartTime)
        obj.prepare(currentTime)
        return obj
    }

    /** 用新数据更新当前对象 */
    override fun update(newData: BaseTrackData?) {
        // The base fields are refreshed first; if newData is another BaseTrackData subtype, only
        // those base fields change.
        super.update(newData)

        if (newData !is MainTrackEntity) return

        this.mediaFile = newData.mediaFile
        this.thumbDirName = newData.thumbDirName
        this.type = newData.type

        this.majorTransition = newData.majorTransition
        this.preMajorTrans = newData.preMajorTrans
        this.backMajorTrans = newData.backMajorTrans
        this.subTransition = newData.subTransition
        this.toTransition = newData.toTransition

        this.isFirstSource = newData.isFirstSource
        this.isLastSource = newData.isLastSource
        this.lastVolume = newData.lastVolume
        this.endItemWidth = newData.endItemWidth
        this.clipOffsetX = newData.clipOffsetX

        // The bitmap reference is shared with newData, not copied. pipImagePath, the freeze host
        // fields and isPipTransform are not taken from newData.
        this.imageLayerBitmap = newData.imageLayerBitmap
        this.imageLayerBitmapPrepared = newData.imageLayerBitmapPrepared
        this.cloneSeekPosition = newData.cloneSeekPosition
        this.isSourceExist = newData.isSourceExist
        this.videoLibStatistic = newData.videoLibStatistic
    }

    /**
     * For video, thumbDirName is stored and cutEndTime becomes the full duration; for images,
     * thumbDirName is ignored and the layer bitmap is rebuilt asynchronously.
     */
    fun setMediaFile(mediaFile: MediaFile, deviceSize: Size2D, thumbDirName: String) {
        this.mediaFile = mediaFile
        this.type = mediaFile.type
        if (mediaFile.isVideo) {
            this.cutEndTime = mediaFile.duration.toInt()
            this.thumbDirName = thumbDirName
        } else {
            // 图片默认3秒
            this.cutEndTime = IMAGE_INIT_DURATION

            val maxWidth = deviceSize.width + thumbSize
            val maxHeight = deviceSize.height + thumbSize
            // Half the square root of the padded screen area gives the target side. Example: 1200
            // by 2100 gives 2,520,000, sqrt about 1587, so maxSize is 793.
            val maxSize = Math.sqrt((maxWidth * maxHeight).toDouble()).toInt() / 2

            // Reset before the task is submitted, so readers never see the previous image's flag
            // while the new bitmap is being built.
            imageLayerBitmapPrepared = false
            // Runs off the calling thread: every exit path, including the failure branches, sets
            // imageLayerBitmapPrepared to true so waiting readers stop waiting.
            ThreadPools.submit2 {
                // 将图片图层裁剪成统一尺寸的正方形
                val bitmap = BitmapUtils.loadBitmap(mediaFile.uri, maxSize)
                // A null decode or a non-positive size marks the layer as prepared but empty, then
                // throws inside the pool task.
                if (bitmap == null || maxSize <= 0) {
                    imageLayerBitmap = null
                    imageLayerBitmapPrepared = true
                    throw IllegalArgumentException("bitmap = $bitmap; sideLen = $maxSize")
                }
                // 边长取偶数
                val sideLen = DataKits.even(maxSize, false)
                var srcWidth = bitmap.width
                var srcHeight = bitmap.height
                // A bitmap that already has the exact side length is used as is, with no scaling
                // or cropping.
                if (srcWidth == sideLen && srcHeight == sideLen) {
                    imageLayerBitmap = bitmap
                } else {
                    // Scales the long side in proportion so the short side becomes sideLen.
                    // Example: 800 by 600 with sideLen 400 gives 800*400/600 = 533.
                    val expandSize = Math.max(srcWidth, srcHeight) * sideLen / Math.min(srcWidth, srcHeight)
                    val shortPix = sideLen
                    val longPix = expandSize
                    // For landscape input the width takes the long value and the height the short
                    // one, and the reverse for portrait or square input. Both values are passed
                    // through DataKits.even before use.
                    val shortLen = if (srcWidth > srcHeight) shortPix else longPix
                    srcWidth = DataKits.even(if (srcWidth > srcHeight) longPix else shortPix, false)
                    srcHeight = DataKits.even(shortLen, false)

                    // 短边缩放到 sideLen
                    val newBitmap = if (srcWidth == bitmap.width && srcHeight == bitmap.height)
                        bitmap
                    else
                        try {
                            // The source is recycled only when scaling returned a different
                            // object, so a bitmap that is still in use is never recycled.
                            Bitmap.createScaledBitmap(bitmap, srcWidth, srcHeight, true)
                                .also { if (it != bitmap) bitmap.recycle() }
                        } catch (e: Exception) {
                            imageLayerBitmap = null
                            imageLayerBitmapPrepared = true
                            return@submit2
                        }

                    // 裁剪中间的sideLen * sideLen 正方形
                    val xOffset = (srcWidth - sideLen) / 2
                    // The offsets centre the crop. Continuing the 800 by 600 example, scaled to
                    // about 532 by 400, the crop starts near x 66 and y 0.
                    val yOffset = (srcHeight - sideLen) / 2
                    var cropped = newBitmap
                    try {
                        // The scaled bitmap is recycled only after a successful crop; if cropping
                        // throws, the uncropped scaled bitmap is kept.
                        cropped = Bitmap.createBitmap(newBitmap, xOffset, yOffset, sideLen, sideLen)
                        newBitmap.recycle()
                    } catch (e: Exception) {
                        // 裁剪失败时沿用缩放后的图
                    }
                    imageLayerBitmap = cropped
                }

                //如果生成图片失败，仍然应该标记为prepared
                imageLayerBitmapPrepared = true
            }
            // Called synchronously for images, so the duration is set from the 3000 ms cut before
            // the bitmap is ready.
            duration()
        }
    }

    /** 计算绘制提示 */
    fun calcDrawInfo(realHeight: Float, fullHeight: Float): MainTrackBarDrawInfo {
        // Thumbnail width scales with the bar height. Example: with realHeight 30, fullHeight 60
        // and thumbSize 120, imgW is 60 px.
        val imgW = realHeight / fullHeight * thumbSize
        val drawInfo = MainTrackBarDrawInfo().apply {
            // 时间轴 start / end 坐标值
            drawRange = floatArrayOf(
                EditContainer.timeToX(axisTimeStart),
                EditContainer.timeToX(axisTimeEnd)
            )

            // A clip with a neighbour on a side reserves half the container margin on that side;
            // the first and last clips reserve nothing on their open ends.
            val length = drawRange[1] - drawRange[0]
            val leftSpacing = if (!isFirstSource) (EditContainer.margin / 2f) else 0f
            val rightSpacing = if (!isLastSource) (EditContainer.margin / 2f) else 0f
            val allSpacing = leftSpacing + rightSpacing

            // 长度放不下两侧间距时，重新分配间距
            val (leftIntend, rightIntend) = if (length <= allSpacing) {
                // When the bar is too short for its gaps, the gaps take the whole length except 1
                // px. Example: length 10 between two neighbours gives 4.5 on each side, leaving 1
                // px of drawing.
                when {
                    !isFirstSource && !isLastSource -> {
                        (length - 1) / 2 to (length - 1) / 2
                    }

                    !isFirstSource -> {
                        (length - 1) to 0F
                    }

                    !isLastSource -> {
                        0F to (length - 1)
                    }

                    else -> leftSpacing to rightSpacing
                }
            } else {
                leftSpacing to rightSpacing
            }


            // The width left after the gaps sets how many thumbnails are needed; the last one may
            // be only partly visible.
            val intendWidth = length - (leftIntend + rightIntend)
            drawRange[0] += leftIntend
            drawRange[1] -= rightIntend

            // 键帧图片数量
            val keyFrameCount = ceil(intendWidth / imgW).toInt()
            // Milliseconds represented by one thumbnail, because the code turns a pixel distance
            // into time by multiplying it by EditContainer.scale.
            val frameIntervalTime = (EditContainer.scale * imgW)

            if (keyFrameCount > 0) {
                // While the left handle is dragged, thumbnails are anchored to the right edge.
                // This uses the endItemWidth saved by an earlier left-to-right pass, so the end
                // frames stay still.
                if (isDragLeftBar) {
                    val lastTxtX = drawRange[1] - endItemWidth + imgW                                                               // The X coordinate where the last keyframe image should be displayed
                    val lastFrameTime = cutEndTime.toFloat() + (imgW - endItemWidth) * EditContainer.scale                          // The timestamp corresponding to the last keyframe image
                    // Makes keyFrameCount + 1 items, from right to left. The first one keeps the
                    // saved partial width, and items whose end lies at or left of drawRange[0] are
                    // dropped.
                    for (i in keyFrameCount downTo 0) {
                        val item = MainTrackBarDrawInfo.ThumbDrawInfo()
                        if (i == keyFrameCount) {
                            item.end = drawRange[1]
                            item.start = max(drawRange[0], drawRange[1] - endItemWidth)
                        } else {
                            val skip = keyFrameCount - i
                            item.end = (lastTxtX - skip * imgW)
                            item.start = max(drawRange[0], item.end - imgW)
                        }

                        // item.type = 当前键帧所代表的视频时间
                        item.type = max(0, min(mediaFile.duration.toInt(), (lastFrameTime - (keyFrameCount - i + 0.5) * frameIntervalTime).toInt()))
                        if (item.end > drawRange[0]) {
                            thumbDrawInfo.add(item)
                        }
                    }
                } else {
                    // Normal layout from the left edge. Example: intendWidth 250 and imgW 60 give
                    // 5 thumbnails, the last clipped to 10 px, which is then saved as
                    // endItemWidth.
                    for (i in 0 until keyFrameCount) {
                        val item = MainTrackBarDrawInfo.ThumbDrawInfo()

                        item.start = drawRange[0] + i * imgW
                        item.end = min(drawRange[1], item.start + imgW)
                        // Each thumbnail shows the frame at the middle of its slice, offset by
                        // cutStartTime and clamped to 0 through the media duration.
                        item.type = max(0, min(mediaFile.duration.toInt(), ((i + 0.5) * frameIntervalTime + cutStartTime).toInt()))
                        thumbDrawInfo.add(item)
                        if (i == keyFrameCount - 1)
                            endItemWidth = item.end - item.start
                    }
                }
            }
        }

        // For an overlapping transition, the marker is shifted by half the margin times slant
        // length over height, so its sloped edge stays the same distance from the bar gap.
        // Otherwise the range collapses to one point.
        if (subTransition.isOverlap) {
            val frontStartX = EditContainer.timeToX(axisTimeStart)
            val frontEndX = EditContainer.timeToX(axisTimeStart + subTransition.duration)
            val additional = (EditContainer.margin / 2) * sqrt(((frontEndX - frontStartX) * (frontEndX - frontStartX) + realHeight * realHeight)) / realHeight
            drawInfo.frontTransRange = floatArrayOf(frontStartX + additional, frontEndX + additional)
        } else {
            val frontStartX = EditContainer.timeToX(axisTimeStart)
            drawInfo.frontTransRange = floatArrayOf(frontStartX, frontStartX)
        }
        if (majorTransition.isOverlap) {
            val backStartX = EditContainer.timeToX(axisTimeEnd - majorTransition.duration)
            val backEndX = EditContainer.timeToX(axisTimeEnd)
            val additional = (EditContainer.margin / 2) * sqrt(((backEndX - backStartX) * (backEndX - backStartX) + realHeight * realHeight)) / realHeight
            drawInfo.backTransRange = floatArrayOf(backStartX - additional, backEndX - additional)
        } else {
            val backStartX = EditContainer.timeToX(axisTimeEnd)
            drawInfo.backTransRange = floatArrayOf(backStartX, backStartX)
        }

        // The whole drawing, including thumbnails and both transition ranges, is shifted by the
        // same offset so their relative positions stay the same.
        if (clipOffsetX != 0f) {
            drawInfo.drawRange[0] += clipOffsetX
            drawInfo.drawRange[1] += clipOffsetX
            drawInfo.thumbDrawInfo.forEach { item ->
                item.start = item.start + clipOffsetX
                item.end = item.end + clipOffsetX
            }
            drawInfo.frontTransRange[0] += clipOffsetX
            drawInfo.frontTransRange[1] += clipOffsetX

            drawInfo.backTransRange[0] += clipOffsetX
            drawInfo.backTransRange[1] += clipOffsetX
        }

        return drawInfo
    }

    fun clipObject(
        axisClipTime: Int, minDuration: Int,
        frontOverlap: Int, backOverlap: Int
    ): Array<MainTrackEntity>? {
        // The split is allowed only if both pieces stay longer than minDuration after removing the
        // overlaps. Example: axis 1000 to 9000, cut at 4000, front overlap 500 leaves 2500 for the
        // first piece.
        return if (axisClipTime - axisTimeStart - frontOverlap > minDuration
            && axisTimeEnd - axisClipTime - backOverlap > minDuration
        ) {

            // Turns the axis position into source time. With cutStartTime 200 and the example
            // above, the split falls at source time 3200.
            val clipCutTime = cutStartTime + (axisClipTime - axisTimeStart)

            // The second piece gets no axis times, transitions or mask here; its bitmap reference
            // is shared and marked prepared so no reload starts.
            val obj = MainTrackEntity(mediaFile).apply {
                this.type = this@MainTrackEntity.type
                this.thumbDirName = this@MainTrackEntity.thumbDirName
                this.cutStartTime = clipCutTime
                this.cutEndTime = this@MainTrackEntity.cutEndTime
                this.isMute = this@MainTrackEntity.isMute
                this.volume = this@MainTrackEntity.volume
                this.imageLayerBitmap = this@MainTrackEntity.imageLayerBitmap
                this.imageLayerBitmapPrepared = true
            }

            // This entity is shortened in place and returned as the first element, so callers that
            // hold it see the trimmed end.
            this.cutEndTime = clipCutTime

            arrayOf(this, obj)
        } else null
    }

    /** 克隆一个新对象 */
    fun cloneObject(): MainTrackEntity {
        // The copy shares the layer bitmap but gets its own mask clone. Transitions, flags and
        // offsets keep their defaults.
        return MainTrackEntity(mediaFile).apply {
            this.type = this@MainTrackEntity.type
            this.thumbDirName = this@MainTrackEntity.thumbDirName
            this.cutStartTime = this@MainTrackEntity.cutStartTime
            this.cutEndTime = this@MainTrackEntity.cutEndTime
            this.axisTimeStart = this@MainTrackEntity.axisTimeStart
            this.axisTimeEnd = this@MainTrackEntity.axisTimeEnd
            this.isMute = this@MainTrackEntity.isMute
            this.volume = this@MainTrackEntity.volume

            this.imageLayerBitmap = this@MainTrackEntity.imageLayerBitmap
            this.imageLayerBitmapPrepared = true

            this.mask = this@MainTrackEntity.mask?.clone()
        }
    }

    /**
     * Any non-square result is cut to a new centred square. Example: a 120 by 80 bitmap gives x
     * offset 20 and an 80 by 80 crop; a taller bitmap uses the negated offset as y.
     */
    fun getBitmap(thumbReaderMgr: ThumbReaderMgr, time: Int): Bitmap? {
        // 图片类型直接使用图层位图，其它类型读取缩略图
        val bitmap: Bitmap? = if (type == 1) {
            if (imageLayerBitmapPrepared) {
                imageLayerBitmap
            } else null
        } else {
            // The thumbnail lookup asks for the frame at time from thumbDirName, passing 1000 as
            // the last argument.
            thumbReaderMgr.getThumb(thumbDirName, time, 1000)
        }

        if (null != bitmap && bitmap.width != bitmap.height) {
            val xOffset = (bitmap.width - bitmap.height) / 2
            val shortPix = min(bitmap.width, bitmap.height)
            return Bitmap.createBitmap(bitmap, max(0, xOffset), max(0, -xOffset), shortPix, shortPix)
        }
        return bitmap
    }

    /**
     * Compares the identity and timing only, using the media file hash, the rounded duration, the
     * layer handle, and the cut and axis times. Transitions, volume and bitmaps are ignored.
     */
    fun simpleEquals(other: MainTrackEntity): Boolean {
        return other.mediaFile.hashCode() == mediaFile.hashCode() &&
            other.mediaFile.duration.toInt() == mediaFile.duration.toInt() &&
            other.layerHandle == layerHandle &&
            other.cutStartTime == cutStartTime &&
            other.cutEndTime == cutEndTime &&
            other.axisTimeStart == axisTimeStart &&
            other.axisTimeEnd == axisTimeEnd
    }

    /**
     * Serializable record of library video identifiers attached through videoLibStatistic and
     * copied by update.
     */
    class StatisticData(
        val libVideoId: String = "",
        val libVideoName: String = "",
        val libVideoCateName: String = ""
    ) : Serializable {
        companion object {
            const val serialVersionUID: Long = -88085373823512365L
        }
    }

    /**
     * Java serialization and Gson leave transient fields null without running the initializers,
     * despite their non-null types. Call this after restoring an entity and before anything reads
     * these transitions.
     */
    fun prepareDeserialization() {
        /** 反序列化后补全为空的转场 */
        if (preMajorTrans == null) {
            preMajorTrans = TransitionUtils.createNullTransition()
        }
        if (backMajorTrans == null) {
            backMajorTrans = TransitionUtils.createNullTransition()
        }
        if (subTransition == null) {
            subTransition = TransitionUtils.createNullTransition()
        }
        if (toTransition == null) {
            toTransition = TransitionUtils.createNullTransition()
        }
    }
}
