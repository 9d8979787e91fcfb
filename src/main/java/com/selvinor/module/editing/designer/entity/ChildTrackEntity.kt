/*
 * Holds one child track on the editing timeline: a subtitle, a sticker material or an effect. It
 * is tied to a MainTrackEntity through mainCutStartTime, the main track's cut time at which the
 * child begins. calcAxisTimeRange and calcMainCut convert between that main-track time and
 * absolute axis time, so the child's axis range must be recomputed whenever the main track's
 * cutStartTime or axisTimeStart changes. prepare and prepareSource bind the child to a playhead
 * time and set its cut range, while modifyDuration refreshes the duration and the measured label
 * used for drawing. calcDrawInfo lays out thumbnails between barStartX and barEndX, and
 * cloneObject, clipObject and toMainTrack build new entities from this one.
 */
package com.selvinor.module.editing.designer.entity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

import bhb.media.chaos.ChaosMediaItem

import com.prilanor.android.data.Size2D
import com.prilanor.android.media.content.MediaFile
import com.selvinor.module.editing.widget.track.childtrack.ChildTrackBarDrawInfo
import com.selvinor.module.editing.widget.track.childtrack.ChildTrackBarDrawInfo.ThumbDrawInfo
import com.selvinor.module.editing.widget.track.childtrack.GlideBitmapLoader
import com.selvinor.module.editing.widget.track.childtrack.SubtitleTrackEntity
import com.google.gson.annotations.Expose

import selnelio.medialib.module.edit.effect.MEditEffect
import selnelio.medialib.module.edit.sticker.StickerInfo

import app.file.util.FileUtils
import app.glide.target.ControlledTarget
import app.cache.MediaFileManager
import app.image.BitmapUtils
import app.util.AppUtils

import kotlin.jvm.Transient
import kotlin.jvm.Volatile
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * @desc 子轨道数据: 字幕, 素材, 特效
 */
@SuppressLint("ShiftFlags")
class ChildTrackEntity(var mainTrackEntity: MainTrackEntity, val trackType: Int) : BaseTrackData()
{
    /**
     * Main-track cut time at which this child starts; calcAxisTimeRange turns it into axis time.
     */
    var mainCutStartTime: Int = 0 //所引用的主轨道时间
    /**
     * Lower bound for mainCutStartTime, written by calcMinMainTrackTime.
     */
    var minMainCutStartTime: Int = 0 //可引用的最小主轨道时间
    /**
     * Upper bound on the child's length, written by calcMaxDuration.
     */
    var maxDuration = 0

    /**
     * Only materials get a concrete type: local images map to an image type and local videos to a
     * video type, each with a matte variant when useMatte holds. Subtitles, effects and other
     * materials give "other".
     */
    override val renderMimeType: String get()
    {
        // 按素材类型与抠图状态返回
        return when
        {
            isMaterial && material!!.isLocalImageData && useMatte -> "image/matte"
            isMaterial && material!!.isLocalImageData && !useMatte -> "image/jpg"
            isMaterial && material!!.isLocalVideo && useMatte -> "video/matte"
            isMaterial && material!!.isLocalVideo && !useMatte -> "video/mp4"
            else -> "other"
        }
    }

    /**
     * Describe: 获取原始媒体
     */
    fun trackPath(): String
    {
        // Subtitles resolve to their style file. Materials use the matte origin only when useMatte
        // holds, and fall back to localPath when that origin is null.
        return if (isSubtitle)
            subtitle!!.subtitleStylePath
        else if (isMaterial)
            if (useMatte) material!!.matteFile?.origin ?: material!!.localPath
            else material!!.localPath
        else if (isEffect) effect!!.localPath
        else ""
    }

    /**
     * Label text and its pixel size, kept in step by modifyDuration.
     */
    var durationText: String = ""
    var durationWidth = 0f
    var durationHeight = 0f

    var effect: MEditEffect? = null
    /**
     * useMatte below only reports true when material is also a matte, so setting it on a non-matte
     * material has no visible effect.
     */
    var material: StickerInfo? = null

    // 仅在素材本身为抠图时生效
    var useMatte = false
        get() = field && material?.isMatte == true

    /**
     * Volatile, so a subtitle swapped on one thread is seen by readers on other threads.
     */
    @Volatile
    var subtitle: SubtitleTrackEntity? = null

    /**
     * Child Track 绘制相关
     */
    // 绘制优先级
    var drawPriority = 1
    var blendMode = 1
    var barStartX = 0F
    var barEndX = 0F
    var isCheckedWhenHeightAnim = false
    var signCenterX = 0
    var signAnim = false // 播放高度动画标识

    /**
     * Transient and excluded from Gson serialization, so after deserialization this non-null field
     * can hold null; prepareDeserialization replaces it.
     */
    @Expose(serialize = false)
    @Transient
    var signRectF = RectF()
    var signTop = 0F
    var thumbDirName: String = ""
    var oriUUID: String = ""

    var isSlideMainTrackDelete = false

    // 最近一次处理的时间戳
    var lastHandleTime = 0L

    var isNewCreateState = false

    var isClickDelete = false
    var isTriggerAdsorb = false
    var isCoverTrack: Boolean = false

    /**
     * Runtime-only loader and Glide target, not serialized; update makes two entities share the
     * same instances.
     */
    @Expose(serialize = false)
    @Transient
    var bitmapLoader: GlideBitmapLoader? = null

    @Expose(serialize = false)
    @Transient
    var glideTargetAgent: ControlledTarget? = null

    var isGlidePause = true

    companion object
    {
        /**
         * 1 - 字幕
         * 2 - 素材
         * 3 - 特效
         */
        const val TYPE_SUBTITLE = 1
        const val TYPE_MATERIAL = 2
        const val TYPE_EFFECT = 3
        private const val serialVersionUID = -90000118L
    }

    /**
     * Describe: 设置子轨相对起始时间 axisTimeStart, 结束时间 axisTimeEnd
     */
    fun calcAxisTimeRange()
    {
        // 主轨的起始时间
        val changeTime1 = mainCutStartTime - mainTrackEntity.cutStartTime
        // With main axisTimeStart 1000, main cutStartTime 500 and mainCutStartTime 800, the child
        // starts at axis 1300; a cut range of 0 to 2000 ends it at 3300.
        axisTimeStart = mainTrackEntity.axisTimeStart + changeTime1 // 新的起始时间
        axisTimeEnd = axisTimeStart + cutEndTime - cutStartTime
    }

    /**
     * Only code inside this class writes it: modifyDuration, update and cloneObject.
     */
    var duration = 0 // 子轨持续时间
        private set

    /**
     * Describe: 计算缩略图绘制信息
     */
    fun calcDrawInfo(thumbSize: Size2D): ChildTrackBarDrawInfo
    {
        // Without left-bar dragging, barStartX 0, barEndX 250 and thumb width 100 give ceil(2.5) =
        // 3 thumbs spanning 0–100, 100–200 and 200–250, so endItemWidth becomes 50.
        val validateWidth = barEndX - barStartX
        val info = ChildTrackBarDrawInfo()

        // 计算缩略图数量
        val thumbCount: Int = ceil(validateWidth.toDouble() / thumbSize.width).toInt()

        // 格子可视区域大于 0, 需要绘制
        if (thumbCount > 0)
        {
            // While isDragLeftBar is set, thumbs are anchored to the right end using the
            // endItemWidth left by an earlier non-drag pass, so the tail thumb keeps its width as
            // the left edge moves.
            if (isDragLeftBar)
            {
                // Continuing the example, dragging barStartX to 80 gives 2 thumbs and thumbStartX
                // 250 − 50 + 100 = 300. Slots i = 2, 1, 0 then span 200–250, 100–200 and 80–100,
                // and the last is clamped at barStartX.
                var thumbStartX = barEndX - endItemWidth + thumbSize.width
                for (i in thumbCount downTo 0)
                {
                    val thumbDrawInfo = ThumbDrawInfo()

                    if (i == thumbCount)
                    { // 与尾部对齐
                        thumbDrawInfo.endX = barEndX
                        thumbDrawInfo.startX = max(barStartX, barEndX - endItemWidth)
                    } else
                    { // 依次向左扣除固定宽度, 左侧不超出 barStartX
                        thumbDrawInfo.endX = thumbStartX - thumbSize.width * (thumbCount - i)
                        thumbDrawInfo.startX = max(barStartX, thumbDrawInfo.endX - thumbSize.width)
                    }
                    // duration / thumbCount is integer division. Slot i holds thumb i - 1 (the
                    // tail is the last thumb), so with cutStartTime 0, duration 3000 and 3 thumbs
                    // i = 3, 2, 1 give 2500, 1500 and 500, each the middle of its thumb.
                    thumbDrawInfo.level = (cutStartTime + (i - 0.5) * (duration / thumbCount)).toInt()

                    // 只保留在 barStartX 右侧的缩略图
                    if (thumbDrawInfo.endX > barStartX)
                    {
                        info.thumbDrawInfo.add(thumbDrawInfo)
                    }
                }
            } else
            {
                // Left-to-right layout from barStartX, with the last thumb cut at barEndX.
                for (i in 0 until thumbCount)
                {
                    val thumbDrawInfo = ThumbDrawInfo()

                    thumbDrawInfo.startX = barStartX + thumbSize.width * i
                    thumbDrawInfo.endX = min(barEndX, thumbDrawInfo.startX + thumbSize.width)
                    thumbDrawInfo.level = (cutStartTime + (i + 0.5) * (duration / thumbCount)).toInt()

                    info.thumbDrawInfo.add(thumbDrawInfo)

                    // Stores the tail width that the drag branch later reuses as its first slot.
                    if (i == thumbCount - 1)
                    {
                        endItemWidth = thumbDrawInfo.endX - thumbDrawInfo.startX
                    }
                }
            }
        }
        return info
    }

    /**
     * 最后一个缩略图的宽度
     */
    private var endItemWidth = 0F

    /**
     * Describe: 更新时长及其文本尺寸
     */
    fun modifyDuration(duration: Int)
    {
        // The duration drives both cutEndTime in prepare and the label text measured below.
        this.duration = duration
        durationText = duration2String(duration)
        val s = durationText
        val r = Rect()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // The label is measured at 10dp with anti-aliasing, and the size comes from the tight text
        // bounds.
        paint.textSize = AppUtils.dpToPxFloat(10F)
        paint.getTextBounds(s, 0, s.length, r)
        durationWidth = r.width().toFloat()
        durationHeight = r.height().toFloat()
    }

    /**
     * Describe: 同步另一子轨数据
     */
    override fun update(newData: BaseTrackData?)
    {
        // The base fields are synced first; a newData of another type stops after that.
        super.update(newData)
        if (newData !is ChildTrackEntity) return
        val newInfo = newData

        thumbDirName = newInfo.thumbDirName

        mainCutStartTime = newInfo.mainCutStartTime
        minMainCutStartTime = newInfo.minMainCutStartTime
        maxDuration = newInfo.maxDuration
        barStartX = newInfo.barStartX
        barEndX = newInfo.barEndX
        signCenterX = newInfo.signCenterX
        drawPriority = newInfo.drawPriority
        signTop = newInfo.signTop

        signAnim = newInfo.signAnim
        duration = newInfo.duration
        oriUUID = newInfo.oriUUID
        isCheckedWhenHeightAnim = newInfo.isCheckedWhenHeightAnim

        durationText = newInfo.durationText
        durationWidth = newInfo.durationWidth
        durationHeight = newInfo.durationHeight
        endItemWidth = newInfo.endItemWidth
        isSlideMainTrackDelete = newInfo.isSlideMainTrackDelete
        // signRectF, subtitle, material and effect are assigned by reference, so both entities
        // share those objects afterwards.
        signRectF = newInfo.signRectF
        lastHandleTime = newInfo.lastHandleTime
        subtitle = newInfo.subtitle
        material = newInfo.material
        // The copied flag still passes through the getter, which requires this material to be a
        // matte.
        useMatte = newInfo.useMatte

        effect = newInfo.effect
        isNewCreateState = newInfo.isNewCreateState
        bitmapLoader = newInfo.bitmapLoader
        glideTargetAgent = newInfo.glideTargetAgent
        isGlidePause = newInfo.isGlidePause
        isCoverTrack = newInfo.isCoverTrack
        isClickDelete = newInfo.isClickDelete
        isTriggerAdsorb = newInfo.isTriggerAdsorb
    }

    /**
     * Describe: 将轴时间换算为主轨裁剪时间
     */
    fun calcMainCut(axisTime: Int): Int
    {
        // Inverse of the axisTimeStart step in calcAxisTimeRange: axis 1300 with main cutStartTime
        // 500 and axisTimeStart 1000 gives 800.
        return axisTime + mainTrackEntity.cutStartTime - mainTrackEntity.axisTimeStart
    }

    /**
     * Describe: 计算可拖动的最大时长, 本地视频素材还受剩余媒体时长限制
     */
    fun calcMaxDuration(totalDuration: Int)
    {
        // With totalDuration 10000 and axisTimeStart 3000, the child may run 7000. A local video
        // of 5000 cut from 1000 is capped at min(4000, 7000) = 4000.
        val durationRemain = totalDuration - axisTimeStart
        maxDuration = when
        {
            isMaterial && material!!.isLocalVideo -> min((material!!.mediaFile.duration - cutStartTime).toInt(), durationRemain)
            else -> durationRemain
        }
    }

    /**
     * Describe: 计算可引用的最小主轨裁剪时间
     * 特效及视频素材还受子轨 cutStartTime 限制
     */
    fun calcMinMainTrackTime()
    {
        // The base is the main cut time that sits at axis 0. For effects and video materials,
        // childCutTime is where the child's own time zero falls on the main track. With main cut
        // 500, axis 1000, mainCutStartTime 800 and cutStartTime 300, this gives max(500, −500) =
        // 500.
        var mainCutTime = mainTrackEntity.cutStartTime - mainTrackEntity.axisTimeStart
        val childCutTime = mainCutStartTime - cutStartTime
        if (isEffect)
        {
            mainCutTime = max(childCutTime, mainCutTime)
        } else if (isVideoMaterial)
        {
            mainCutTime = max(childCutTime, mainCutTime)
        }

        minMainCutStartTime = mainCutTime
    }

    /**
     * Describe: 以当前时间关联主轨, 并更新结束时间
     */
    fun prepare(currTime: Int)
    {
        // Same formula as calcMainCut(currTime). cutEndTime is derived from the current duration,
        // so modifyDuration must have set it before this runs.
        mainCutStartTime = currTime + mainTrackEntity.cutStartTime - mainTrackEntity.axisTimeStart
        cutEndTime = cutStartTime + duration
        // Subtitle text is refreshed from the chaos item's drawer as JSON.
        if (isSubtitle && chaosItem != null)
        {
            subtitle!!.subtitleText = chaosItem!!.marker.getDrawer().getJsonText()
        }
        lastHandleTime = System.currentTimeMillis()
    }

    /**
     * Describe: 渲染数据准备
     */
    fun prepareSource(currTime: Int, duration: Int, chaos: ChaosMediaItem)
    {
        this.layerHandle = chaos.handle
        this.chaosItem = chaos
        mainCutStartTime = currTime + mainTrackEntity.cutStartTime - mainTrackEntity.axisTimeStart
        // cutStartTime is reset before cutEndTime is computed, so cutEndTime ends up equal to
        // duration.
        this.cutStartTime = 0
        this.cutEndTime = cutStartTime + duration
        modifyDuration(duration)
        lastHandleTime = System.currentTimeMillis()
    }

    /**
     * 反序列化后的补全
     */
    fun prepareDeserialization()
    {
        // signRectF 不参与序列化, 反序列化后可能为空
        if (signRectF == null)
        {
            signRectF = RectF()
        }
    }

    // 依次设置 cutStart/cutEnd/axisStart/axisEnd/mainCutStart, -1 表示不修改
    fun setTimes(times: IntArray)
    {
        // 长度验证
        if (times.size != 5) return
        // An array of the wrong length is ignored without any change; any slot holding −1 leaves
        // its field as it is.
        if (times[0] != -1)
        {
            cutStartTime = times[0]
        }
        if (times[1] != -1)
        {
            cutEndTime = times[1]
        }
        if (times[2] != -1)
        {
            axisTimeStart = times[2]
        }
        if (times[3] != -1)
        {
            axisTimeEnd = times[3]
        }
        if (times[4] != -1)
        {
            mainCutStartTime = times[4]
        }
    }

    /**
     * Describe: 克隆结构
     */
    fun cloneObject(): ChildTrackEntity
    {
        // The clone shares mainTrackEntity and trackType, but receives fresh payload copies.
        val obj = ChildTrackEntity(mainTrackEntity, trackType)
        obj.thumbDirName = thumbDirName
        obj.cutStartTime = cutStartTime
        obj.cutEndTime = cutEndTime
        obj.mainCutStartTime = mainCutStartTime

        // The clone starts checked. modifyDuration rebuilds its label, and the copied sizes then
        // overwrite the fresh measurement.
        obj.isChecked = true
        obj.duration = duration
        obj.modifyDuration(duration)
        obj.durationWidth = durationWidth
        obj.durationHeight = durationHeight
        obj.endItemWidth = endItemWidth
        obj.signRectF.set(signRectF)
        obj.lastHandleTime = System.currentTimeMillis()

        // Subtitle, material, effect, material effect and mask are cloned instead of shared,
        // unlike in update.
        obj.subtitle = subtitle?.clone(true)
        obj.material = material?.clone()
        obj.effect = effect?.clone()
        obj.materialEffect = materialEffectClone()
        obj.blendMode = blendMode
        obj.mask = mask?.clone()

        return obj
    }

    /**
     * Describe: 子轨被一分为 2
     * @param axisClipTime 切分处的轴相对时间
     */
    fun clipObject(mainTrackEntity: MainTrackEntity, mainCutStartTime: Int, axisClipTime: Int, minDuration: Int): Array<ChildTrackEntity>?
    {
        // For a child spanning axis 1000–4000, a clip at 2500 with minDuration 500 leaves 1500 on
        // each side and proceeds. A piece of exactly minDuration is rejected.
        val startToAxis = axisClipTime - this.axisTimeStart
        val axisToEnd = this.axisTimeEnd - axisClipTime
        if (startToAxis <= minDuration || axisToEnd <= minDuration)
        {
            return null
        }

        // 后半段
        val other = ChildTrackEntity(mainTrackEntity, trackType)
        other.thumbDirName = this.thumbDirName
        // The offset along the axis becomes an offset into the source clip. In the example the
        // tail starts 1500 after this child's cutStartTime, which is also where this child now
        // ends.
        other.cutStartTime = this.cutStartTime + (axisClipTime - this.axisTimeStart) // 相对轴 -> 片段时间
        other.cutEndTime = this.cutEndTime
        other.mainCutStartTime = mainCutStartTime // 关联主轨时间
        other.isChecked = true
        other.modifyDuration(other.cutEndTime - other.cutStartTime)
        other.subtitle = this.subtitle?.clone(false)
        other.material = this.material?.clone()
        other.effect = this.effect?.clone()

        // 修改结束时间
        this.cutEndTime = this.cutStartTime + (axisClipTime - this.axisTimeStart)
        // The head piece is this entity modified in place and left unchecked; the new tail is
        // checked.
        this.isChecked = false

        // 修改时长, 子轨 cutEndTime - cutStartTime
        val oriDuration = this.cutEndTime - this.cutStartTime
        this.modifyDuration(oriDuration)
        // 字幕时长
        this.subtitle?.let { subtitle ->
            subtitle.subtitleAnim.currDuration = min(oriDuration, subtitle.subtitleAnim.currDuration)
        }
        // Head first, then tail.
        return arrayOf(this, other)
    }

    /**
     * Describe: 画中画素材转为主轨
     */
    fun toMainTrack(deviceSize: Size2D, thumbDirName: (Int, MediaFile) -> String, cutThumb: (String) -> Bitmap?): MainTrackEntity?
    {
        val material = this.material
        var entity: MainTrackEntity? = null
        // Only picture-in-picture materials convert; any other child, or a material without a
        // mediaFile, yields null.
        if (material != null && isPIP)
        {
            val mediaFile = material.mediaFile ?: return null
            entity = MainTrackEntity(mediaFile)
            entity.volume = volume
            entity.isChecked = isChecked
            entity.layerHandle = layerHandle
            entity.materialEffect = materialEffect
            entity.setMediaFile(mediaFile, deviceSize, thumbDirName(entity.thumbSize, mediaFile))
            if (mediaFile.isMatted)
            {
                entity.isPipTransform = true
                // An alpha mask is produced only for matted video whose matte file exists on disk.
                if (mediaFile.isVideo && FileUtils.pathExists(material.mattePath()))
                {
                    // When no thumbnail can be cut, no alpha mask is saved.
                    val bitmap = cutThumb(material.mattePath())
                    if (bitmap != null)
                    {
                        entity.pipImagePath = MediaFileManager.generate("cutBody", "png")
                        // The mask goes to a freshly generated PNG path recorded on the new
                        // entity.
                        BitmapUtils.saveAlphaMask(bitmap, entity.pipImagePath, -13882324)
                    }
                }
            }
            // These are assigned after setMediaFile, so the child's cut range is what the new main
            // track keeps.
            entity.cutStartTime = cutStartTime
            entity.cutEndTime = cutEndTime
        }
        return entity
    }

    /**
     * Every type check needs both the matching trackType and a non-null payload. This lets the
     * material!! and effect!! calls behind these checks dereference safely.
     */
    val isEffect: Boolean get() = trackType == TYPE_EFFECT && effect != null

    val isVideoMaterial: Boolean
        get()
        {
            return isMaterial && material!!.isLocalVideo
        }

    // 抠图路径
    fun mattePath(): String
    {
        // Non-material tracks return an empty path.
        return if (isMaterial)
        {
            material!!.mattePath()
        } else ""
    }

    val isSubtitle: Boolean
        get()
        {
            return trackType == TYPE_SUBTITLE && subtitle != null
        }

    val isMaterial: Boolean
        get()
        {
            return trackType == TYPE_MATERIAL && material != null
        }

    /**
     * 是否画中画
     */
    val isPIP: Boolean
        get()
        {
            return isMaterial && material!!.isPIP
        }
}
