package lib.app.main.module.mainframe.menu

import com.selvinor.SelneLio.module.mainframe.fragment.MainSlideMenuFragment

/**
 * Posted by the slide menu after a menu action has started: it runs the menu's completeAction
 * (the drawer closes) once the new page is on its way.
 */
class DelayedRefresh(private val fragment: MainSlideMenuFragment) : Runnable {

    override fun run() {
        fragment.completeAction?.invoke()
    }
}
