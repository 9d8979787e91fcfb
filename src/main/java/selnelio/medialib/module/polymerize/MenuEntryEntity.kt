/*
 * Holds one menu entry as serializable data: an optional fragment, its display name and whether it
 * is selected.
 */
package selnelio.medialib.module.polymerize

import app.dialog.BaseFragment
import java.io.Serializable

data class MenuEntryEntity(
        var frag: BaseFragment? = null,
        var name: String = "",
        var isSelected: Boolean = false
) : Serializable {
    companion object {
        const val serialVersionUID = -119L
    }
}
