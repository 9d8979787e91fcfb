package app.personal.drawer

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import app.util.AppUtils

class DrawerSlideListener(val host: DrawerHost) : DrawerLayout.SimpleDrawerListener() {
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        if (AppUtils.hasChildView(host)) {
            // Moves content opposite the drawer: a 300px drawer at offset 0.5 shifts it by -150.
            host.getContentView().translationX = -drawerView.width * slideOffset
        }
    }
}
