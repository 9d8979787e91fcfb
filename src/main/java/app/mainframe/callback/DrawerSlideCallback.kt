/*
 * Stops the given drawer slide guide on every user-visible hint change, whatever the new
 * visibility.
 */
package app.mainframe.callback

import app.dialog.ComponentCallback2
import com.selvinor.SelneLio.module.mainframe.helper.DrawerSlideGuide

class DrawerSlideCallback(private val guide: DrawerSlideGuide): ComponentCallback2() {

    override fun onUserVisibleHint(visible: Boolean) {
        guide.stop()
    }
}
