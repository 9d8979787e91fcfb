/*
 * Holds a subtitle animation resource with its download state, duration range and karaoke colours.
 * Identity rests on id alone. simpleEquals compares the user-adjustable settings, and simpleClone
 * copies every property into a new object.
 */
package selnelio.medialib.module.editv2.subtitle

import java.io.Serializable

/**
 * 字幕资源
 *
 */
data class MSubtitleAnim(var id: String = "",
                         var name: String = "",
                         var materialUrl: String = "",
                         var isVip: Boolean = false,
                         var imageUrl: String = "") : Serializable {

    companion object {
        private const val serialVersionUID = -90011945L
    }

    /**
     * 是否下载中
     */
    var isDownloading: Boolean = false

    /**
     * 是否为无效资源
     */
    var isNullAnim = false
    var localPath: String = ""
    var categoryId: String = ""
    /**
     * All three durations start at 500. currDuration is the one that simpleEquals compares and
     * toString prints.
     */
    var minDuration = 500
    var maxDuration = 500
    var currDuration = 500
    var karaokeTextColor: Int = 0
    var karaokeStrokeColor: Int = 0
    var karaokeStrokeWidth: Int = 0

    /**
     * Replaces the data class equality so that only id counts. Two instances with the same id but
     * different durations are equal here, but not under simpleEquals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MSubtitleAnim) return false
        if (id != other.id) return false
        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Builds through the primary constructor, then copies each body property, because the data
     * class copy() carries only constructor fields.
     */
    fun simpleClone(): MSubtitleAnim {
        val cloned = MSubtitleAnim(id, name, materialUrl, isVip, imageUrl)
        cloned.isDownloading = isDownloading
        cloned.isNullAnim = isNullAnim
        cloned.localPath = localPath
        cloned.categoryId = categoryId
        cloned.minDuration = minDuration
        cloned.maxDuration = maxDuration
        cloned.currDuration = currDuration
        cloned.karaokeTextColor = karaokeTextColor
        cloned.karaokeStrokeColor = karaokeStrokeColor
        cloned.karaokeStrokeWidth = karaokeStrokeWidth
        return cloned
    }

    /**
     * Compares id, name, categoryId, currDuration and the three karaoke values. URLs, isVip,
     * localPath, the download flags and min/max duration are not compared.
     */
    fun simpleEquals(other: MSubtitleAnim): Boolean {
        if (id != other.id) return false
        if (name != other.name) return false
        if (categoryId != other.categoryId) return false
        if (currDuration != other.currDuration) return false
        if (karaokeTextColor != other.karaokeTextColor) return false
        if (karaokeStrokeColor != other.karaokeStrokeColor) return false
        if (karaokeStrokeWidth != other.karaokeStrokeWidth) return false
        return true
    }

    /**
     * Prints the text colour in hex: for example, 0xFFFF0000 appears as ffff0000.
     */
    override fun toString(): String {
        return StringBuilder("[id: ")
                .append(id)
                .append(", name: ")
                .append(name)
                .append(", 分类id: ")
                .append(categoryId)
                .append(", 时长: ")
                .append(currDuration)
                .append(", 文字颜色: ")
                .append(Integer.toHexString(karaokeTextColor))
                .append(']')
                .toString()
    }

}
