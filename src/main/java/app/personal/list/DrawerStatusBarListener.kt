/*
 * Swaps status bar lightness as a drawer opens and closes, recording the style in force on each
 * side so it can be restored later. The drawer callbacks use the window of host, which must be set
 * before any drawer event.
 */
package app.personal.list

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import app.personal.drawer.DrawerHost
import app.ui.effect.ViewUtils2
import app.util.AppUtils

class DrawerStatusBarListener(
    var lightWhenClosed: Boolean = false,
    var lightWhenOpened: Boolean = false
) : DrawerLayout.SimpleDrawerListener() {

    var host: DrawerHost? = null

    /**
     * Updates the opened-side style and touches the window only if the style changed and the
     * drawer is visible or no host is set.
     */
    fun applyLightStatus(context: Context, light: Boolean) {
        if (this.lightWhenOpened == light) return

        this.lightWhenOpened = light

        val host = this.host
        if (host != null && !AppUtils.isDrawerVisible2(host)) return

        val activity: Activity = (context as? Activity) ?: return
        val window = activity.window ?: return
        ViewUtils2.setLightStatusBar(window, light)
    }

    override fun onDrawerClosed(drawerView: View) {
        lightWhenOpened = ViewUtils2.isLightStatusBar(host!!.window)
        ViewUtils2.setLightStatusBar(host!!.window, lightWhenClosed)
    }

    override fun onDrawerOpened(drawerView: View) {
        lightWhenClosed = ViewUtils2.isLightStatusBar(host!!.window)
        ViewUtils2.setLightStatusBar(host!!.window, lightWhenOpened)
    }

}
