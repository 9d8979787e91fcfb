/*
 * A one-time layout listener for PersonalConcernLayout. After the first layout it copies the
 * measured widths of the two labels into startWidth and endWidth, then applies the initial follow
 * state.
 */
package app.personal.widget.listeners

import android.view.View
import app.social.follow.FollowState
import com.prilanor.android.module.personal.widget.PersonalConcernLayout

class ConcernLayoutListener(
    private val concernLayout: PersonalConcernLayout,
    private val concernState: FollowState,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Removing itself first stops later layout passes from copying the widths again and
        // resetting the state.
        v.removeOnLayoutChangeListener(this)
        concernLayout.startWidth = concernLayout.binding.tvConcern.width
        concernLayout.endWidth = concernLayout.binding.tvCancelConcern.width
        concernLayout.changeConcernState(concernState, 0L)
    }
}
