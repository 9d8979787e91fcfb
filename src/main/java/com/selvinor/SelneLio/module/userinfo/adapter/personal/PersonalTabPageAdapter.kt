/*
 * Keeps an ordered list of tab entries, each pairing a fragment made when the tab is added with
 * its TabType; that list drives page count, fragment, title and type lookups by position. Each
 * add, insert, valid remove and clear calls notifyDataSetChanged, after which the pager asks
 * getItemPosition where each kept fragment went. Pages other than the current one are held at
 * STARTED, not resumed.
 */
package com.selvinor.SelneLio.module.userinfo.adapter.personal

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.selvinor.SelneLio.module.userinfo.fragment.PersonalLikeWorksFragment
import com.selvinor.SelneLio.module.userinfo.fragment.personal.PersonLikeCombineFragment
import com.selvinor.SelneLio.module.userinfo.fragment.personal.PersonalLikeTemplateFragment
import com.selvinor.SelneLio.module.userinfo.fragment.personal.PersonalTemplateFragment
import com.selvinor.SelneLio.module.userinfo.fragment.personal.PersonalWorksFragment

/**
 * Pager adapter of the user-page tabs (PersonalTabLayout keeps its tabs in the same order): one
 * fragment per [TabType], made once and kept while its tab stays.
 */
class PersonalTabPageAdapter(host: Fragment) :
    FragmentPagerAdapter(host.childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    class Item(val fragment: Fragment, val value: TabType)

    /**
     * List order is page order, and the position getters index it directly, so an out-of-range
     * position throws.
     */
    val items = ArrayList<Item>()

    /**
     * Each call builds a new fragment, so adding one type twice gives two separate pages.
     */
    private fun createFragment(type: TabType): Fragment = when (type) {
        TabType.Template -> PersonalTemplateFragment()
        TabType.Works -> PersonalWorksFragment()
        TabType.LikeCombine -> PersonLikeCombineFragment()
        TabType.LikeWorks -> PersonalLikeWorksFragment()
        TabType.LikeTemplate -> PersonalLikeTemplateFragment()
    }

    fun addDatas(types: List<TabType>) {
        types.forEach { items.add(Item(createFragment(it), it)) }
        notifyDataSetChanged()
    }

    /**
     * position must be within 0..size, or ArrayList.add throws before the pager is notified.
     */
    fun insertData(position: Int, type: TabType) {
        items.add(position, Item(createFragment(type), type))
        notifyDataSetChanged()
    }

    /**
     * An out-of-range position is ignored and the pager is not notified.
     */
    fun removeItem(position: Int) {
        if (position in items.indices) {
            items.removeAt(position)
            notifyDataSetChanged()
        }
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    fun isEmpty(): Boolean = items.isEmpty()

    fun count(): Int = items.size

    fun getItemData(position: Int): TabType = items[position].value

    override fun getItem(position: Int): Fragment = items[position].fragment

    override fun getCount(): Int = items.size

    /** Keyed by tab type, so a tab inserted in front does not take the fragment of another. */
    override fun getItemId(position: Int): Long = items[position].value.javaClass.name.hashCode().toLong()

    /**
     * A moved fragment reports its new index, so the pager keeps it: after insertData(0, …) the
     * fragment that was at 0 reports 1. A removed fragment is not found, gets POSITION_NONE and is
     * dropped.
     */
    override fun getItemPosition(fragment: Any): Int {
        val index = items.indexOfFirst { it.fragment === fragment }
        return if (index == -1) PagerAdapter.POSITION_NONE else index
    }

    override fun getPageTitle(position: Int): CharSequence = items[position].value.title
}
