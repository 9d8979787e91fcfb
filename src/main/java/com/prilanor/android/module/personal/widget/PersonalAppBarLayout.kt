/*
 * App bar that inflates the personal header into itself and exposes its tab layout. dragRoot
 * returns the parent only when that parent is a DragCoordinatorLayout, otherwise null.
 * scrollOffset and canScroll are plain state left for other code to read and set.
 */
package com.prilanor.android.module.personal.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.prilanor.android.module.personal.databinding.PersonalHeaderBinding
import com.prilanor.android.module.widget.DragCoordinatorLayout
import com.google.android.material.appbar.FixAppBarLayout

class PersonalAppBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FixAppBarLayout(context, attrs, 0) {
    /**
     * Passing true attaches the header as a child during construction, and tabLayout below reads
     * from this binding, so it must be declared first.
     */
    val headerBinding = PersonalHeaderBinding.inflate(LayoutInflater.from(context), this, true)
    val tabLayout: PersonalTabLayout = headerBinding.tabLayout
    /**
     * Computed on every access, so it follows the view's current parent.
     */
    val dragRoot
        get() = parent as? DragCoordinatorLayout
    var scrollOffset = -1
    var canScroll = true

    companion object {
        const val DEFAULT_STATE = 0
    }
}
