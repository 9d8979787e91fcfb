/*
 * Serializable holder for one subtitle track item's text and styling: text, style, typeface,
 * colours, stroke, fill, animation, alignment and spacing. The init block sets the defaults, which
 * clone() then overwrites with this item's values. simpleEquals() compares the visible styling and
 * treats "DEFAULT" and the system font name as the same typeface. DEFAULT_TEXT is read once from
 * app resources, so the application instance must exist before this class is first used. The
 * transient fontAPI is restored in readObject() after deserialization.
 */
package com.selvinor.module.editing.widget.track.childtrack

import app.util.AppUtils
import app.util.strings.MessageFormatter
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.font.manager.FontService
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.api.FontAPI
import com.selvinor.SelneLio.CoreApplication
import com.selvinor.module.editing.R

import selnelio.medialib.module.edit.subtitle.SubtitleEntity
import selnelio.medialib.module.editv2.subtitle.MSubtitleAnim

import java.io.ObjectInputStream
import java.io.Serializable

class SubtitleTrackEntity : Serializable {
    var isGradientColor: Boolean// 是否渐变色处理
    var subtitleText: String
    var subtitleStyle: SubtitleEntity? = null
    var subtitleStylePath: String
    var typefaceName: String
    var subtitleTextColor: Int
    var subtitleStrokeColor: Int
    var subtitleStrokeWidth: Int
    var subtitleFillColor: Int
    var subtitleAnim: MSubtitleAnim
    /**
     * Holds one of the ALIGN_LEFT, ALIGN_CENTER or ALIGN_RIGHT constants below and starts at
     * ALIGN_CENTER.
     */
    var alignType: Int
    var wordSpacing: Int = 0
    var isInitState: Boolean = false
    var isDeleteInitDefaultSub: Boolean = false
    var initFontSize: Int = -1

    /**
     * Matches in either order, so "DEFAULT" against the name from fontAPI.getSystemFontName()
     * gives true, just as two identical names do.
     */
    private fun isSameTypeface(typefaceName: String, anotherFontName: String): Boolean {
        if (typefaceName == anotherFontName) return true
        else if (typefaceName == fontAPI.getSystemFontName() && anotherFontName == "DEFAULT") return true
        else if (typefaceName == "DEFAULT" && anotherFontName == fontAPI.getSystemFontName()) return true

        return false
    }

    // 克隆实体
    fun clone(cloneAnim: Boolean): SubtitleTrackEntity {
        // The copy starts from init defaults, so isInitState, isDeleteInitDefaultSub and
        // initFontSize stay at false, false and -1. subtitleStyle is the same object reference,
        // and with cloneAnim false the copy gets a fresh no-animation value.
        val that = SubtitleTrackEntity()
        that.subtitleText = this.subtitleText
        that.subtitleStyle = this.subtitleStyle
        that.subtitleStylePath = this.subtitleStylePath
        that.typefaceName = this.typefaceName
        that.subtitleTextColor = this.subtitleTextColor
        that.isGradientColor = this.isGradientColor
        that.subtitleStrokeColor = this.subtitleStrokeColor
        that.subtitleStrokeWidth = this.subtitleStrokeWidth
        that.subtitleFillColor = this.subtitleFillColor
        that.subtitleAnim = if (cloneAnim) this.subtitleAnim.simpleClone() else AppUtils.createNoneSubtitleAnim()
        that.alignType = this.alignType
        that.wordSpacing = this.wordSpacing
        return that
    }

    fun isDefaultText(): Boolean {
        // An empty string counts as default text, as well as the resource placeholder.
        return DEFAULT_TEXT == subtitleText || "" == subtitleText
    }

    val isInitDefaultSub: Boolean
        get() = isInitState && isDefaultText()

    /**
     * Returns false for null and does not compare subtitleStyle, isGradientColor or the init
     * flags.
     */
    fun simpleEquals(entity: SubtitleTrackEntity?): Boolean {
        if (entity == null) return false
        return this.subtitleText == entity.subtitleText &&
                this.subtitleStylePath == entity.subtitleStylePath &&
                this.subtitleTextColor == entity.subtitleTextColor && this.subtitleStrokeColor == entity.subtitleStrokeColor &&
                this.subtitleStrokeWidth == entity.subtitleStrokeWidth && this.subtitleFillColor == entity.subtitleFillColor &&
                this.subtitleAnim.simpleEquals(entity.subtitleAnim) && this.alignType == entity.alignType &&
                this.wordSpacing == entity.wordSpacing &&
                isSameTypeface(typefaceName, entity.typefaceName)
    }

    override fun toString(): String {
        // Colours print as unsigned hex, so the default text colour -0x1 appears as ffffffff.
        return MessageFormatter.newBuilderWith("[字幕文字: ").append(subtitleText)
            .append(", 样式: ").append(subtitleStyle).append(", 字体名: ")
            .append(typefaceName).append(", 文字颜色: ").append(Integer.toHexString(subtitleTextColor))
            .append(", 是否渐变色: ").append(isGradientColor).append(", 描边颜色: ")
            .append(Integer.toHexString(subtitleStrokeColor))
            .append(", 描边宽度: ").append(subtitleStrokeWidth).append(", 填充颜色: ")
            .append(Integer.toHexString(subtitleFillColor)).append(']').toString()
    }

    companion object {
        private const val serialVersionUID = -90000003L

        /**
         * getInstance()!! throws if no application instance exists when the companion initializes.
         */
        @AutoWired
        @Transient
        private var applicationAPI: ApplicationAPI =
            CoreApplication.getInstance()!!

        @JvmField
        val DEFAULT_TEXT = applicationAPI.application
            .getString(R.string.clip_track_subtitle_default_text)

        const val ALIGN_LEFT: Int = 1
        const val ALIGN_CENTER: Int = 2
        const val ALIGN_RIGHT: Int = 3
    }

    init {
        subtitleText = ""
        subtitleStylePath = ""
        typefaceName = "DEFAULT"
        // -0x1 is all bits set, which as an ARGB colour is opaque white.
        subtitleTextColor = -0x1
        isGradientColor = false
        subtitleStrokeColor = 0
        subtitleStrokeWidth = 0
        subtitleFillColor = 0
        subtitleAnim = AppUtils.createNoneSubtitleAnim()
        alignType = ALIGN_CENTER
    }

    /**
     * Transient, so it is not serialized; readObject() must reassign it.
     */
    @AutoWired
    @Transient
    private var fontAPI: FontAPI = FontService

    /**
     * Java serialization does not run this class's initializers, so without the reassignment
     * fontAPI would be null after deserialization and isSameTypeface would fail.
     */
    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        fontAPI = FontService
    }
}
