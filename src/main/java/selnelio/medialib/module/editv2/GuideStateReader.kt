/*
 * Reads the Boolean stored under the guide name from DraftStore, passing false as the last
 * argument.
 */
package selnelio.medialib.module.editv2

import app.draft.DraftStore

object GuideStateReader : (String) -> Boolean? {
    override fun invoke(guideName: String): Boolean? {
        return DraftStore.read(guideName, Boolean::class.java, false)
    }
}
