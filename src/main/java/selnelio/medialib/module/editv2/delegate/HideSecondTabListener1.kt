/*
 * Animator callback that hides the second tab view of the given EditSecondTabDelegate by setting
 * it to GONE.
 */
package selnelio.medialib.module.editv2.delegate

import android.animation.Animator
import android.view.View
import media.core.module.edit.delegate.EditSecondTabDelegate

class HideSecondTabListener1(private val tabHelper: EditSecondTabDelegate) : Function1<Animator, Unit> {
    override fun invoke(animator: Animator) {
        tabHelper.secondTabView.visibility = View.GONE
    }
}
