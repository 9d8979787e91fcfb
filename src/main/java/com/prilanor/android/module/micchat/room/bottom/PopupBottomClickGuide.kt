/*
 * Holds a guide overlay for the room's bottom area and removes it again. dismiss detaches
 * guideView from the flBottomGuide container, calls component.removeCallback(this) and drops both
 * view references; once guideView is null, further calls do nothing.
 */
package com.prilanor.android.module.micchat.room.bottom

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.micchat.R

class PopupBottomClickGuide(val component: ViewComponent) {
    var guideView: View? = null
    var arrowView: ImageView? = null

    val contentView by lazy { component.findViewById<FrameLayout?>(R.id.flBottomGuide) }

    fun dismiss() {
        guideView?.let {
            component.removeCallback(this)
            contentView?.removeView(it)
            arrowView = null
        }
        guideView = null
    }
}
