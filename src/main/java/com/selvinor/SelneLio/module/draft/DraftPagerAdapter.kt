/*
 * Pages draft fragments whose items are DraftCallback values, titling each tab with a label plus
 * that page's total count. It shares the activity's DraftViewModel, so draftAction changes reach
 * this adapter through a DraftPagerObserver.
 */
package com.selvinor.SelneLio.module.draft

import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.pager2.BaseFragmentPagerAdapter
import app.draft.upload.DraftPagerObserver
import app.draft.upload.DraftViewModel
import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.app.core.ViewComponent

/**
 * The component must be an ActivityBase, or both casts throw.
 */
class DraftPagerAdapter(private val component: ViewComponent) : BaseFragmentPagerAdapter<DraftCallback, Fragment>((component as ActivityBase).supportFragmentManager) {
   private val viewModel by (component as ActivityBase).viewModels<DraftViewModel>()

    init {
        viewModel.draftAction.observe(component, DraftPagerObserver(this))
    }

    override fun getPageTitle(position: Int): CharSequence {
        return if (position == 0) "模板草稿箱${(getValue(position) as DraftCallback).getTotalCount()}" else "剪辑草稿箱${(getValue(position) as DraftCallback).getTotalCount()}"
    }

    override fun createFragment(position: Int, value: DraftCallback): Fragment {
        // Each value must itself be a Fragment, or this cast throws.
        return value as Fragment
    }
}
