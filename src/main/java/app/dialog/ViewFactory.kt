/*
 * Contract for turning layout XML into a view on the main thread, optionally attached to a parent
 * group.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.MainThread

/**
 * 用于构建xml -> view
 */
interface ViewFactory {

    @MainThread
    fun createView(inflater: LayoutInflater, group: ViewGroup?, attachToRoot:Boolean): View?
}
