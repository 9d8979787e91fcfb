/*
 * Describes one video effect in two roles: as effect data (id, name, VIP flag, preview and footage
 * URLs, local path) and as a block placed on an editing timeline with start and end times, edge
 * widths and UI state flags. Instances are serializable apart from the thumbnail bitmap, and clone
 * produces a copy so a block can be duplicated.
 */
package selnelio.medialib.module.edit.effect

import android.graphics.Bitmap
import java.io.Serializable

/**
 * 视频合拍背景特效
 */
class MEditEffect : Serializable, Cloneable {
    companion object {
        const val UUID_PREFIX = "EFFECT_"
        /**
         * A fixed serialVersionUID keeps previously serialized instances readable; thumbBitmap is
         * transient, so it always comes back null after deserialization.
         */
        private const val serialVersionUID: Long = -1
    }


    /**
     * 唯一标识id
     */
    var id = ""
    /**
     * 名称
     */
    var name = ""
    /**
     * 是否是会员
     */
    var isVip = false
    /**
     * 视频特效缩略图预览Url
     */
    var imageUrl = ""
    /**
     * 视频url/本地视频Path
     */
    var footageUrl = ""
    /**
     * 时间规则
     */
    var timeRule = ""
    /**
     * 动效类型
     */
    var dynamicType = "paticl"
    /**
     * 本地视频路径
     */
    var localPath = ""
    /**
     * 特效块颜色
     */
    var effectBlockColor = 0xccf83b3f.toInt()
    /**
     * 特效块唯一ID
     */
    var uuid = ""
    /**
     * 在时间线上的起始时间点
     */
    var startTime: Long = 0
    /**
     * 在时间线上的结束时间点
     */
    var endTime: Long = 0
    /**
     * 是否是草稿中的特效
     */
    var isDraft = false
    /**
     * 是否是"无特效"块
     */
    var noneEffect = false
    /**
     * 是否是长按特效块
     */
    var isLongPress = false
    /**
     * 是否正在下载
     */
    var isDownloading = false
    /**
     * 特效块左侧block区域宽度
     */
    var blockLeft = 0f
    /**
     * 特效块右侧block区域宽度
     */
    var blockRight = 0f
    /**
     * 特效块的上一次结束时间
     */
    var lastEndTime = 0f.toLong()
    /**
     * 特效块缩略图
     */
    @Transient
    var thumbBitmap: Bitmap? = null

    //========================= Override Start =========================

    public override fun clone(): MEditEffect {
        // Object.clone makes a shallow copy of every field, so the copy shares the same
        // thumbBitmap reference as the original.
        return try {
            super.clone() as MEditEffect
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()

            // The fallback copies only the listed fields; isDraft, noneEffect, blockLeft,
            // blockRight, lastEndTime and thumbBitmap keep their default values in the new
            // instance.
            MEditEffect().apply {
                id = this@MEditEffect.id
                name = this@MEditEffect.name
                isVip = this@MEditEffect.isVip
                imageUrl = this@MEditEffect.imageUrl
                footageUrl = this@MEditEffect.footageUrl
                timeRule = this@MEditEffect.timeRule
                dynamicType = this@MEditEffect.dynamicType
                isDownloading = this@MEditEffect.isDownloading
                isLongPress = this@MEditEffect.isLongPress
                localPath = this@MEditEffect.localPath
                effectBlockColor = this@MEditEffect.effectBlockColor
                uuid = this@MEditEffect.uuid
                startTime = this@MEditEffect.startTime
                endTime = this@MEditEffect.endTime
            }
        }
    }

    //========================= Override End =========================
}
