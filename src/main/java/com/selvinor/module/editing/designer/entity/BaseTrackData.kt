/*
 * Holds the timeline state of a track item: which slice of the source plays
 * (cutStartTime..cutEndTime), where it sits on the edit axis (axisTimeStart..axisTimeEnd), saved
 * pre-edit times, drag and selection flags, and attached effect, mask, matte and crop data.
 * AudioTrackEntity extends it and overrides renderMimeType. It is Java-serializable, while the
 * native media item and layer handle are transient and excluded from Gson output.
 */
package com.selvinor.module.editing.designer.entity

import app.log2.Logger
import bhb.media.chaos.ChaosMediaItem
import com.selvinor.module.editing.design.common.CanvasEditActivity
import com.google.gson.annotations.Expose
import selnelio.medialib.module.editv2.mask.MMask
import selnelio.medialib.module.editv2.material.MaterialEffect
import java.io.Serializable
import java.util.UUID

open class BaseTrackData() : Serializable {

    companion object {

        private val logcat = Logger("BaseTrackData", null)

        /**
         * Fixed version id that Java serialization checks when reading saved objects; changing it
         * makes earlier streams fail with InvalidClassException.
         */
        private const val serialVersionUID = -880853738L
    }

    /**
     * A random id for each new object, which update replaces with the source object's id.
     */
    var uuid: String = UUID.randomUUID().toString()

    var isRemoved: Boolean = false

    var position = -1

    /**
     * (0) preCutStartTime
     * (1) preCutEndTime
     * (2) preAxisStartTime
     * (3) preAxisEndTime
     * (4) preMainCutStartTime
     */
    var preTimes = intArrayOf(0, 0, 0, 0, 0)
    //================================< chaos 部分 >================================>
    @Volatile
    @Transient
    @Expose(serialize = false)
    var chaosItem: ChaosMediaItem? = null

    /**
     * Transient like chaosItem, so after Java deserialization both fall back to null and 0.
     */
    @Transient
    @Expose(serialize = false)
    var layerHandle = 0L
    //================================< 轨道编辑部分 >================================

    /**
     * 轨道数据时间可能被分割成多段，这个则记录每段时间区域
     * cutStartTime(inclusive) -- cutEndTime(exclusive)
     */
    var cutStartTime = 0

    var cutEndTime = 0

    /**
     * 轨道数据播放也可能是拉伸的，这个则为 cutEndTime - cutStartTime;
     */
    open fun duration(): Int {
        return cutEndTime - cutStartTime
    }

    /**
     * 轨道对象在编辑轴上的显示区域：axisTimeStart(inclusive) -- axisTimeEnd(exclusive)
     * 因为轨道会在编辑轴上移动的情况，这个起始点和结束点均会发送改变。
     *
     * 1. 表示 Duration: axisTimeEnd - axisTimeStart
     * 2. 表示 播放速度: duration() / (axisTimeEnd - axisTimeStart)
     */
    var axisTimeStart: Int = 0

    var axisTimeEnd: Int = 0

    var isMute = false

    var volume = 1.0f

    var isChecked = true

    var isLongPressed = false

    var isDragLeftBar = false

    var isDragRightBar = false

    /**
     * Reads slot 0 of preTimes, and the accessors below read slots 1 to 4 in the order listed on
     * preTimes.
     */
    fun preCutStartTime(): Int {
        return preTimes[0]
    }

    fun preCutEndTime(): Int {
        return preTimes[1]
    }

    fun preAxisStartTime(): Int {
        return preTimes[2]
    }

    fun preAxisEndTime(): Int {
        return preTimes[3]
    }

    fun preMainCutStartTime(): Int {
        return preTimes[4]
    }

    /**
     * This object keeps its own list, because update copies entries into it instead of taking the
     * other object's list.
     */
    val adsorbTimes = arrayListOf<Int>()
    /**
     * 按下位置距离左边的像素
     */
    var downToStart = 0f

    /**
     * 按下位置距离右边的像素
     */
    var downToEnd = 0f

    //================================= 素材特效数据源 =================================

    var materialEffect: Collection<MaterialEffect>? = null

    /**
     * Creates a new collection of the same runtime class through its no-arg constructor and fills
     * it with a clone of each effect. It returns null when there are no effects or when the new
     * instance is not a MutableCollection. Class.newInstance throws if that class has no
     * accessible no-arg constructor.
     */
    fun materialEffectClone(): Collection<MaterialEffect>? {
        val effects = materialEffect ?: return null
        val collection = effects.javaClass.newInstance() as? MutableCollection<MaterialEffect>
            ?: return null
        for (item in effects) {
            collection.add(item.clone())
        }
        return collection
    }

    var isDelete = false
    //================================= 素材蒙层标记数据源 =================================

    var mask: MMask? = null

    //=============================== 素材幕布数据源 ==================================
    var colorMatteAccuracy = 0.8f
    var colorMatteColor = 0

    //================================== 素材标记旋转/翻转等数据源 ==================================================

    var cropResult : CanvasEditActivity.CropResult? = null


    /**
     * Subclasses override this, and AudioTrackEntity returns audio/mp3.
     */
    open val renderMimeType: String
        get() = "other"

    fun duration2String(duration: Int = duration()): String {
        // Formats the duration as mm:ss.xx with hundredths and drops the minutes when they are
        // zero: 125430 ms gives 02:05.43s and 5430 ms gives 05.43s.
        val m = duration / 1000 / 60
        val s = duration / 1000 % 60
        val l = duration % 1000 / 10
        val sb = StringBuilder()
        sb.append(if (m == 0) "" else
                    (if (m < 10) "0${m}" else "$m") + ":")
            .append((if (s < 10) "0$s" else "$s") + '.')
            .append(if (l < 10) "0${l}" else l)
            .append('s')
        return sb.toString()
    }

    /**
     * @param newData 覆盖当前数据的新数据源
     */
    open fun update(newData: BaseTrackData?) {
        if (newData == null) return
        // preTimes and materialEffect are taken by reference, so later setPreTimes writes on
        // either object reach both. mask, the matte settings and cropResult are not copied.
        this.uuid = newData.uuid
        this.isRemoved = newData.isRemoved
        this.layerHandle = newData.layerHandle
        this.chaosItem = newData.chaosItem
        this.position = newData.position
        this.cutStartTime = newData.cutStartTime
        this.cutEndTime = newData.cutEndTime
        this.axisTimeStart = newData.axisTimeStart
        this.axisTimeEnd = newData.axisTimeEnd
        this.isMute = newData.isMute
        this.volume = newData.volume
        this.isChecked = newData.isChecked
        this.isDragLeftBar = newData.isDragLeftBar
        this.isDragRightBar = newData.isDragRightBar
        this.preTimes = newData.preTimes
        this.materialEffect = newData.materialEffect
        this.isLongPressed = newData.isLongPressed
        this.adsorbTimes.clear()
        this.adsorbTimes.addAll(newData.adsorbTimes)
        this.downToStart = newData.downToStart
        this.downToEnd = newData.downToEnd
        this.isDelete = newData.isDelete
    }

    /**
     * 参数为 -1 的项保持不变
     */
    fun setPreTimes(cutStartTime:Int = -1,cutEndTime:Int = -1 ,axisTimeStart:Int = -1,axisTimeEnd:Int = -1,mainCutStartTime:Int = -1) {
        // Because -1 means keep, -1 itself can never be stored; setPreTimes(axisTimeStart = 500)
        // writes only slot 2.
        if (cutStartTime != -1) preTimes[0] = cutStartTime
        if (cutEndTime != -1) preTimes[1] = cutEndTime
        if (axisTimeStart != -1) preTimes[2] = axisTimeStart
        if (axisTimeEnd != -1) preTimes[3] = axisTimeEnd
        if (mainCutStartTime != -1) preTimes[4] = mainCutStartTime
    }

}
