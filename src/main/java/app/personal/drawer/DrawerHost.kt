/*
 * Joins a view component with access to the drawer's views, and reports which side the drawer sits
 * on.
 */
package app.personal.drawer

import android.content.Context
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.ViewComponent

interface DrawerHost : ViewComponent, DrawerViews {
    fun isDrawerOnRight(): Boolean

    @DoNotStrip
    override fun getAppContext(): Context
}
