/*
 * Holds a regular edit draft, a template draft, or both, each defaulting to null. The template
 * form carries a key, path, topic and save time.
 */
package selnelio.medialib.module.editv2.draft

import com.selvinor.SelneLio.model.MTopic
import java.io.Serializable

class EditDraftWrapper(
    val normalDraft: EditDraftEntity? = null,
    val tplDraft: EditTplDraft ?= null
) : Serializable {
    companion object {
        private const val serialVersionUID = -17144L
    }

    class EditTplDraft(
        var key: String,
        var path: String,
        var topic: MTopic,
        var saveTime: Long
    ) : Serializable {
        companion object {
            private const val serialVersionUID = -27144L
        }
    }
}
