/*
 * Narrows shared element mapping to a single entry whose name and view come from the supplied
 * lambdas at mapping time.
 */
package app.transition.shared

import android.app.SharedElementCallback
import android.view.View

class SharedNameMapper(
    private val name: () -> String?,
    private val viewGetter: () -> View?
) : SharedElementCallback() {
    override fun onMapSharedElements(names: MutableList<String>, sharedElements: MutableMap<String, View>) {
        val mapName = name()
        // With no name or no view, the framework's mapping is left as it is.
        if (mapName.isNullOrEmpty()) {
            return
        }
        val mapView = viewGetter()
        if (mapView == null) {
            return
        }

        // 只保留当前名称对应的共享 View
        sharedElements.clear()
        sharedElements[mapName] = mapView
    }
}
