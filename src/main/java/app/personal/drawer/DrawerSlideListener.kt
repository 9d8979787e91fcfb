/*
 * Shifts the host's content view sideways while a drawer slides, so the content follows the
 * drawer's moving edge. This happens only when AppUtils.hasChildView reports true for the host.
 */
package app.personal.drawer

import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import app.util.AppUtils

class DrawerSlideListener(val host: DrawerHost) : DrawerLayout.SimpleDrawerListener() {
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        if (AppUtils.hasChildView(host)) {
            // Moves content opposite the drawer: a 300px right-side drawer at offset 0.5 shifts it by -150.
            val gravity = Gravity.getAbsoluteGravity(
                (drawerView.layoutParams as DrawerLayout.LayoutParams).gravity,
                drawerView.layoutDirection
            )
            // Gravity is resolved to absolute LEFT or RIGHT first, so START and END drawers also
            // work in right-to-left layouts. A left drawer gives +1 and any other side gives -1.
            val direction = if ((gravity and Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) 1 else -1
            host.getContentView().translationX = direction * drawerView.width * slideOffset
        }
    }
}
