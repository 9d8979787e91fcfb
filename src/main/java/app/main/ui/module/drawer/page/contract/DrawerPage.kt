package app.main.ui.module.drawer.page.contract

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

/**
 * A page shown as a side drawer over another page (the user home page over the video feed):
 * the drawer layout it lives in, its drawer view and main view, and attach/detach to the host.
 */
interface DrawerPage {
    fun drawerLayout(): DrawerLayout
    fun drawerView(): View
    fun mainView(): View
    fun attachDrawer()
    fun detachDrawer()
    fun isDrawerAtEnd(): Boolean
}
