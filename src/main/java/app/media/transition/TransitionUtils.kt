/*
 * Defines the "none" transition and recognises it by its flag, id and name.
 */
package app.media.transition

import app.view.common.AppResources
import com.selvinor.module.editing.R
import selnelio.medialib.module.editv2.transition.MTransition

/**
 * 转场工具类
 */
object TransitionUtils {

    /**
     * Built once when the object is first used, with its name resolved from resources at that
     * time.
     */
    val NULL_TRANSITION = createNullTransition()

    fun isNullTransition(transition: MTransition): Boolean {
        // All three must match, so a transition with only the flag set is not treated as none.
        return transition.isNullTransition && NULL_TRANSITION.id == transition.id && NULL_TRANSITION.name == transition.name
    }

    /**
     * Returns a new instance on each call.
     */
    fun createNullTransition(): MTransition {
        val transition = MTransition()
        transition.isNullTransition = true
        transition.id = "noId"
        transition.name = AppResources.getString(R.string.tpl_common_none)
        return transition
    }

}
