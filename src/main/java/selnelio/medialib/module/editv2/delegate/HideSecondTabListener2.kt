/*
 * Animator callback that makes the delegate's first tab view visible but leaves it fully
 * transparent, at alpha zero.
 */
package selnelio.medialib.module.editv2.delegate

import android.animation.Animator
import android.view.View
import media.core.module.edit.delegate.EditSecondTabDelegate

class HideSecondTabListener2(private val tabHelper: EditSecondTabDelegate) : Function1<Animator, Unit> {
    override fun invoke(animator: Animator) {
        tabHelper.firstTabView.visibility = View.VISIBLE
        tabHelper.firstTabView.alpha = 0f
    }
}
