package selnelio.medialib.module.editv2.draft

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
     * kotlin.Pair is Serializable, so these entries persist.
     */
    var paths: ArrayList<Pair<String, String>> = ArrayList()

    /**
     * Reading one before assignment throws, even after deserializing a draft saved without it.
     */
    lateinit var bgData: Serializable
    lateinit var coverData: Serializable
    lateinit var mainLayers: Serializable
    lateinit var childLayers: Serializable
    lateinit var audioLayers: Serializable
    var dirPath = ""
}
