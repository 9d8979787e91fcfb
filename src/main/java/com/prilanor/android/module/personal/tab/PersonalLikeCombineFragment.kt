/*
 * Builds a tabbed page: a ViewPager whose pages come from PersonalTabFactory, tied to a styled tab
 * strip. The pager is set up before the tab strip because setViewPager binds to it and then adds
 * the LikeWorks tab. Page state changes reach ReloadTabObserver through initData.
 */
package com.prilanor.android.module.personal.tab

import androidx.transition.TransitionManager
import androidx.viewpager.widget.ViewPager
import com.prilanor.android.module.personal.databinding.FragmentPersonalLikeCombineBinding
import com.prilanor.android.module.personal.tab.base.PersonalTab
import com.prilanor.android.module.personal.tab.base.PersonalTabFragment
import com.noober.background.drawable.DrawableCreator
import h.d.a.d.binding.ViewBindingLazy
import app.util.dpToPx
import app.util.observeWithLifecycle
import personal.like.observer.BubbleShowTask
import personal.like.observer.ReloadTabObserver
import personal.tab.PersonalTabFactory

class PersonalLikeCombineFragment : PersonalTabFragment() {

    val binding by ViewBindingLazy(FragmentPersonalLikeCombineBinding::class.java).also { setViewProvider(it) }

    override fun initView() {
        binding.viewPager.apply {
            // Keeps two pages on each side of the current one alive, so switching tabs does not
            // rebuild them.
            offscreenPageLimit = 2
            adapter = PersonalTabFactory(this@PersonalLikeCombineFragment)
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // Animates the next layout change of the tab strip, which is the restyling
                    // that follows a new selection.
                    TransitionManager.beginDelayedTransition(binding.tabLayout)
                }
            })
        }

        binding.tabLayout.apply {
            // The hex literals exceed Int range and are Long in Kotlin, so toInt() turns them into
            // ARGB color ints.
            selectedTextColor = 0xFF333333.toInt()
            unSelectedTextColor = 0xFF8F8F8F.toInt()
            selectedDrawable = DrawableCreator.Builder()
                .setSolidColor(0xFFF3F3F8.toInt())
                .setCornersRadius(dpToPx(17).toFloat())
                .build()
            selectedBold = false
            unSelectedBold = false
            paddingHorizontal = dpToPx(18)
            paddingVertical = dpToPx(6)
            marginHorizontal = dpToPx(16)
            enabledCount = false
            // Must follow the pager's adapter assignment above so the strip binds to a pager that
            // already has pages.
            setViewPager(binding.viewPager)
            addTabs(PersonalTab.LikeWorks)
        }

        // The bubble task is posted only while the fragment reports its normal state.
        if (isInNormalState) {
            postVisible(BubbleShowTask(this))
        }
    }

    override fun initData() {
        viewModel.pageState.observeWithLifecycle(this, ReloadTabObserver(this))
    }

    companion object {
        internal const val defaultIndex = 0
    }
}
