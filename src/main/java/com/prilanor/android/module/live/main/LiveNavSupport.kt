package com.prilanor.android.module.live.main

import android.view.View
import app.pager2.BaseFragmentPagerAdapter
import java.io.Serializable

/** The live home's category pages: one LiveListTplFragment per category (title = name, value = id). */
class LiveNavAdapter(fragment: LiveNavigationFragment) :
    BaseFragmentPagerAdapter<String, LiveListTplFragment>(fragment.childFragmentManager) {

    override fun createFragment(position: Int, item: String): LiveListTplFragment =
        LiveListTplFragment().apply {
            putArgument("position", position)
            putArgument("id", item)
        }

    /** Replaces all pages by the categories of names and ids. */
    fun cleanAddItems(names: List<String>, ids: List<String>) {
        resetItems(names, ids.map { it as Serializable })
    }
}

/** Retry of the live home's network state: loads the categories again. */
class NetworkStateListener(private val fragment: LiveNavigationFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.requestLiveType(false)
    }
}
