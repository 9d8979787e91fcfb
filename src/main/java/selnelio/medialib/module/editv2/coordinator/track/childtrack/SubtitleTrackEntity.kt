/*
 * Holds one subtitle clip's state on a track: either a server SubtitleEntity or local style, font,
 * text, color, stroke and fill settings, plus an animation. It is Serializable under a fixed
 * serialVersionUID.
 */
package selnelio.medialib.module.editv2.coordinator.track.childtrack

import android.graphics.Color
import selnelio.medialib.module.edit.subtitle.SubtitleEntity
import selnelio.medialib.module.editv2.subtitle.MSubtitleAnim
import java.io.Serializable

class SubtitleTrackEntity : Serializable {

    companion object {
        private const val serialVersionUID = -90000003L
    }

    /** 服务端字幕 */
    var serverSubtitle: SubtitleEntity? = null

    /** 本地字幕相关 */
    var subtitleStylePath: String = ""
    var typefaceName: String = "DEFAULT"
    var subtitleText: String = ""
    var subtitleTextColor: Int = Color.WHITE
    var subtitleStrokeColor: Int = 0
    var subtitleStrokeWidth: Int = 0

    var isGradientColor: Boolean = false
    var subtitleFillColor: Int = 0

    var subtitleAnim = MSubtitleAnim.EMPTY_SUBTITLE_ANIM

    /**
     * Shallow copy: serverSubtitle and subtitleAnim are shared references. When cloneSubtitleAnim
     * is false, the copy gets MSubtitleAnim.EMPTY_SUBTITLE_ANIM instead.
     */
    fun clone(cloneSubtitleAnim : Boolean)  = SubtitleTrackEntity().also {
        it.subtitleText = this.subtitleText
        it.serverSubtitle = this.serverSubtitle
        it.subtitleStylePath = this.subtitleStylePath
        it.typefaceName = this.typefaceName
        it.subtitleTextColor = this.subtitleTextColor
        it.subtitleStrokeColor = this.subtitleStrokeColor
        it.subtitleStrokeWidth = this.subtitleStrokeWidth
        it.subtitleFillColor = this.subtitleFillColor
        it.isGradientColor = this.isGradientColor
        it.subtitleAnim = if(cloneSubtitleAnim) this.subtitleAnim else MSubtitleAnim.EMPTY_SUBTITLE_ANIM
    }
}
