package app.module.square.discover.drawer.personal.home.helper

import androidx.drawerlayout.widget.DrawerLayout
import com.selvinor.SelneLio.module.userinfo.fragment.personal.PersonalHomePageDrawer

/**
 * Opening rules of the personal-page drawer shown beside the video feeds.
 */
object DrawerHelper {

    /**
     * A drawer built by the feed itself: it is attached to its page, closed and locked until the
     * feed unlocks it.
     */
    @JvmStatic
    fun setup(drawer: PersonalHomePageDrawer) {
        drawer.attachDrawer()
        disableDrawer(drawer)
    }

    @JvmStatic
    fun enableDrawer(drawer: PersonalHomePageDrawer) {
        drawer.drawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.drawerView())
    }

    @JvmStatic
    fun disableDrawer(drawer: PersonalHomePageDrawer) {
        drawer.drawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.drawerView())
    }

    @JvmStatic
    fun dismiss(drawer: PersonalHomePageDrawer) {
        drawer.drawerLayout().closeDrawer(drawer.drawerView())
    }

    @JvmStatic
    fun canOpen(drawer: PersonalHomePageDrawer): Boolean =
        drawer.drawerLayout().getDrawerLockMode(drawer.drawerView()) != DrawerLayout.LOCK_MODE_LOCKED_CLOSED
}
