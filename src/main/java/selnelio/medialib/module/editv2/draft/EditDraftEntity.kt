/*
 * Saved edit draft that keeps file paths for its background, cover and layers, plus name, times
 * and user. Fields marked serialize = false are left out of the JSON fastjson writes.
 */
package selnelio.medialib.module.editv2.draft

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/**
 * 草稿存储数据封装
 */
class EditDraftEntity : Serializable {

    companion object {
        private const val serialVersionUID = -3595927L
    }

    var saveTime: Long = 0
    var draftName = ""
    var renderPath = ""
    var renderName = ""
    var bgPath = ""
    var coverPath = ""
    var mainLayerPath = ""
    var childLayerPath = ""
    var audioLayerPath = ""
    var draftCoverPath = ""
    var userId = ""

    /**
     * String pairs kept with the entry, since this field is not excluded from JSON.
     */
    var paths: ArrayList<Pair<String, String>> = ArrayList()

    /**
     * Read from the draft's files on reopen; not stored with the entry (reading one before
     * assignment throws).
     */
    @JSONField(serialize = false) lateinit var bgData: Serializable
    @JSONField(serialize = false) lateinit var coverData: Serializable
    @JSONField(serialize = false) lateinit var mainLayers: Serializable
    @JSONField(serialize = false) lateinit var childLayers: Serializable
    @JSONField(serialize = false) lateinit var audioLayers: Serializable
    /**
     * Unlike the lateinit fields above it, this is written with the entry and starts empty.
     */
    var dirPath = ""
}
