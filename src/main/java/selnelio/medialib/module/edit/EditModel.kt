/*
 * Holds one draft's editor choices (source media, music, subtitles, stickers, background, effects,
 * audio mix, cover and order) as a single Serializable object, so the whole draft is written and
 * read in one piece.
 */
package selnelio.medialib.module.edit

import com.prilanor.android.mediakits.entity.MetaData
import selnelio.medialib.media.meta.MusicInfo
import selnelio.medialib.module.edit.bg.BgDraftWrapper
import selnelio.medialib.module.edit.effect.MEditEffect
import selnelio.medialib.module.edit.sticker.StickerDraft
import selnelio.medialib.module.edit.subtitle.SubtitleDraft
import java.io.Serializable

/**
 * [EditModel]
 * 功能描述：自媒体编辑器序列化参数
 *
 */
class EditModel : Serializable {
    companion object {
        /**
         * A fixed ID keeps drafts serialized earlier readable after the class changes, while the
         * fields stay compatible.
         */
        private const val serialVersionUID = -1L
    }

    /**是否需要支付*/
    var postPaid = false

    /**音效混合配比*/
    var audioVolumes = floatArrayOf(1f, 1f, -1f)

    /**源视频数据*/
    var mediaData: MetaData? = null

    /**选中的源音乐数据*/
    var bgmAudioSource: MusicInfo? = null

    /**选中的字幕*/
    var subtitleDraftData = mutableListOf<SubtitleDraft>()

    /**选中的贴纸*/
    var stickerDraftData = mutableListOf<StickerDraft>()

    /**选中的背景*/
    var bgDraftData: BgDraftWrapper? = null

    /**选中的特效*/
    var effectDraftData = mutableListOf<MEditEffect>()

    /**视频源路径*/
    var videoSource: String? = ""

    /**草稿封面*/
    var draftCoverPath: String? = ""

    /**订单信息*/
    var orderNo: String? = ""
}
