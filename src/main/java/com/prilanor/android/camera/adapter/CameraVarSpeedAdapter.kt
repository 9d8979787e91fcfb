/*
 * Supplies the pages of a pager over CameraVarSpeed items, where every page is a blank zero-height
 * view, so the pager holds the item sequence without drawing any content.
 */
package com.prilanor.android.camera.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.camera.constant.CameraVarSpeed
import com.prilanor.android.module.base.LocalPagerStaticBase
import java.io.Serializable
import com.prilanor.android.app.pager.FragmentPagerBase
class CameraVarSpeedAdapter(private val component: ViewComponent) : FragmentPagerBase(component) {
    override fun onCreate(position: Int, item: Serializable?): Fragment {
        // Each item must be a CameraVarSpeed; any other type, or null, makes this cast throw.
        item as CameraVarSpeed
        return VarSpeedEmptyPager()
    }
    /**
     * Fragment page whose view is an empty, full-width View created on the base class's activity.
     */
    class VarSpeedEmptyPager : LocalPagerStaticBase() {
        override fun bindView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            return View(theActivity).apply {
                // MATCH_PARENT width with zero height, so the page takes no vertical space.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
            }
        }
    }
}
