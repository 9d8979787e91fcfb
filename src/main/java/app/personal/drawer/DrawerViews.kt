/*
 * Gives hosts a way to expose the drawer layout, its drawer panel and the main content view.
 */
package app.personal.drawer

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

interface DrawerViews {

    /**获取抽屉布局View*/
    fun getDrawerLayout(): DrawerLayout

    /**获取抽屉View*/
    fun getDrawerView(): View

    /**获取抽屉主体内容View*/
    fun getContentView(): View
}
