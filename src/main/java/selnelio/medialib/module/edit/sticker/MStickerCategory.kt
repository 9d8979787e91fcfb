/*
 * Serializable sticker category holding an id, a name and an intro flag.
 */
package selnelio.medialib.module.edit.sticker

import java.io.Serializable

class MStickerCategory : Serializable {

    var id = ""
    var name = ""
    var isIntro = false

    companion object {
        private const val serialVersionUID = 4051272732164594032L
    }
}
