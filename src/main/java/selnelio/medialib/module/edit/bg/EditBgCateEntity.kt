/*
 * Serializable background category whose id and name default to empty strings, with a mutable
 * isIntro flag.
 */
package selnelio.medialib.module.edit.bg

import java.io.Serializable

/**
 * 合拍背景分类
 */
data class EditBgCateEntity(
        val id: String = "",
        val name: String = "",
        var isIntro: Boolean = false
) : Serializable {
    companion object {
        const val serialVersionUID: Long = -18
    }
}
