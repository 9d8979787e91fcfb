/*
 * A TabLayout that keeps one tab per page of a ViewPager whose adapter must be a
 * PersonalTabFactory. A tab's position is looked up in the adapter's items, so adding, inserting
 * and removing change the tab strip and the adapter at the same index. setViewPager must run
 * before any method that reads the adapter or the pager. The layout listens to its own selection
 * changes and restyles the tab's TextView, which is cached per custom view.
 */
package com.prilanor.android.module.personal.widget

import com.prilanor.android.data.KeyValuePair
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.ArrayMap
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.prilanor.android.module.personal.R
import com.prilanor.android.module.personal.tab.base.PersonalTab
import com.prilanor.android.module.personal.viewmodel.PersonalViewModel
import com.google.android.material.tabs.TabLayout
import app.util.AppUtils
import app.view.common.AppResources
import personal.tab.PersonalTabFactory

class PersonalTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TabLayout(context, attrs, 0),
    TabLayout.OnTabSelectedListener {

    private lateinit var viewPager: ViewPager
    private lateinit var pageAdapter: PersonalTabFactory
    /**
     * Guards bindViewPager so the two sync listeners are attached once. It is reset when the last
     * page is removed, so a later add attaches them again.
     */
    private var listenerAttached: Boolean = false

    var viewModel: PersonalViewModel? = null

    @Dimension(unit = Dimension.PX)
    var paddingHorizontal: Int = 0

    @Dimension(unit = Dimension.PX)
    var paddingVertical: Int = 0

    @Dimension(unit = Dimension.PX)
    var marginHorizontal: Int = 0

    var selectedDrawable: Drawable? = null

    var unSelectedDrawable: Drawable? = null

    /**
     * Lazy, so it is built on the first bindViewPager.
     */
    private val tabLayoutChangeListener: TabLayoutOnPageChangeListener by lazy {
        TabLayoutOnPageChangeListener(this@PersonalTabLayout)
    }

    /**
     * Reads viewPager when first used, so this must happen after setViewPager has assigned it.
     */
    private val viewPagerSelectedListener: ViewPagerOnTabSelectedListener by lazy {
        ViewPagerOnTabSelectedListener(viewPager)
    }

    /**
     * Maps each tab's custom view to its tvTab TextView. removeTab drops an entry when its tab
     * goes and clears the map when no pages remain.
     */
    private val tabTextViews: ArrayMap<View?, TextView?> = ArrayMap()

    @ColorInt
    var selectedTextColor = AppResources.getColor(R.color.dp_font_normal_color)

    @ColorInt
    var unSelectedTextColor = AppResources.getColor(R.color.dp_font_secondary_desc_color)

    @Dimension(unit = Dimension.PX)
    var selectedTextSize = AppUtils.dpToPx(15)

    @Dimension(unit = Dimension.PX)
    var unSelectedTextSize = AppUtils.dpToPx(15)

    var selectedBold = true

    var unSelectedBold = true

    /**
     * When true, tab text is the title, a space and a count; when false, it is the title alone.
     */
    var enabledCount = true

    init {
        // Self-registration drives the selected and unselected styling in onTabSelected and
        // onTabUnselected.
        addOnTabSelectedListener(this)
    }

    fun addPersonalTab(index: Int, tab: PersonalTab) {
        val newTab = newTab()
        // Clears the tab view's own padding so only paddingHorizontal, paddingVertical and
        // marginHorizontal shape the tab.
        ViewCompat.setPaddingRelative(newTab.view, 0, 0, 0, 0)
        newTab.customView = LayoutInflater.from(context).inflate(R.layout.personal_tab, null)
        // The count comes from the view model field matching the tab. A null view model or value
        // gives the title followed by " 0".
        getTabTextView(newTab)?.text = if (enabledCount) "${tab.title} ${
            when (tab) {
                PersonalTab.OwnTemplate -> viewModel?.topicCountText?.value
                PersonalTab.OwnWorks -> viewModel?.timelineCountText?.value
                PersonalTab.LikeCombine -> viewModel?.totalLikeCountText?.value
                PersonalTab.LikeTemplate -> viewModel?.topicLikesText?.value
                PersonalTab.LikeWorks -> viewModel?.timelineLikesText?.value
            } ?: "0"
        }" else tab.title
        getTabTextView(newTab)?.setPadding(
            paddingHorizontal,
            paddingVertical,
            paddingHorizontal,
            paddingVertical
        )
        // The text view's parent gets marginHorizontal as its left padding; its other sides keep
        // their values.
        getTabTextView(newTab)?.parent?.let {
            it as? ViewGroup
        }?.let {
            it.setPadding(marginHorizontal, it.paddingTop, it.paddingRight, it.paddingBottom)
        }
        // The tab is added unselected and in unselected style; selection styling comes only
        // through the listener.
        applyUnselectedStyle(newTab)
        addTab(newTab, index, false)
    }

    fun bindViewPager() {
        if (!listenerAttached) {
            listenerAttached = true
            viewPager.addOnPageChangeListener(tabLayoutChangeListener)
            addOnTabSelectedListener(viewPagerSelectedListener)
        }
    }

    fun addTabs(vararg tabs: PersonalTab): Boolean {
        // Visibility depends on how many tabs this call passes, not on the total already shown.
        visibility = if (tabs.size >= 2) VISIBLE else GONE
        val addedTabs = mutableListOf<PersonalTab>()
        tabs.forEach {
            // Tabs already in the adapter are skipped; new ones are appended after the current
            // last tab.
            if(indexOfTab(it) == -1) {
                addedTabs.add(it)
                addPersonalTab(tabCount,it)
            }
        }

        return if (addedTabs.isNotEmpty()) {
            // Each page is stored with an empty key and the tab as its value, which is what
            // indexOfTab compares.
            pageAdapter.setItems(addedTabs.map { KeyValuePair<String, java.io.Serializable>("", it) })
            bindViewPager()
            true
        } else false
    }

    fun setViewPager(pager: ViewPager) {
        viewPager = pager
        pageAdapter = (pager.adapter as? PersonalTabFactory)
            ?: throw IllegalArgumentException("viewPager的适配器类型不是PersonalTabPageAdapter")
    }

    fun indexOfTab(tab: PersonalTab): Int {
        for ((i, t) in pageAdapter.items.withIndex()) {
            if (t.value == tab) return i
        }

        return -1
    }

    fun getTabTextView(tab: Tab): TextView? = tabTextViews.getOrPut(tab.customView) {
        tab.customView?.findViewById(R.id.tvTab)
    }

    fun insertTab(index: Int, tab: PersonalTab): Boolean {
        // The index must name an existing page, so this cannot append at the end; addTabs does
        // that.
        if (index in 0 until pageAdapter.count) {
            if (indexOfTab(tab) == -1) {
                addPersonalTab(index, tab)
                pageAdapter.insertItem(index, String(), tab)
                bindViewPager()
                return true
            }
        }
        return false
    }

    fun removeTab(tab: PersonalTab): Boolean {
        var index = indexOfTab(tab)
        if (index != -1) {
            if (index in 0 until tabCount) {
                // Forgets the cached TextView before the tab and its custom view are removed.
                getTabAt(index)?.customView?.let { tabTextViews.remove(it) }
                removeTabAt(index)
            }
            // Drop the page from the adapter; cached fragments behind it move down one position
            if (pageAdapter.pendingItems.isNotEmpty()) {
                // With pending items still queued, only that list is shortened. Otherwise the page
                // is removed and the cached fragments are shifted.
                pageAdapter.pendingItems.removeAt(index)
            } else {
                pageAdapter.pageItems.removeAt(index)
                // Example: removing page 1 of 3 leaves a count of 2. Index 1 takes fragment 2 and
                // is marked changed, then key 2 is removed.
                while (index < pageAdapter.count) {
                    pageAdapter.changedPositions.add(index)
                    pageAdapter.fragments[index] = pageAdapter.fragments[index + 1] as Fragment?
                    index++
                }
                pageAdapter.fragments.remove(pageAdapter.count)
                pageAdapter.notifyDataSetChanged()
            }
            // Once the last page is gone, everything is reset and the listeners are detached.
            if (pageAdapter.isEmpty) {
                removeAllTabs()
                pageAdapter.clearItems()
                tabTextViews.clear()
                if (listenerAttached) {
                    listenerAttached = false
                    viewPager.removeOnPageChangeListener(tabLayoutChangeListener)
                    removeOnTabSelectedListener(viewPagerSelectedListener)
                }
            }
            return true
        }

        return false
    }

    fun updateTabText(countText: String?, tab: PersonalTab) {
        val index = indexOfTab(tab)
        if (index != -1) {
            // A null countText leaves the title followed by a trailing space.
            getTabAt(index)?.let { getTabTextView(it) }?.text = if (enabledCount) "${tab.title} ${countText ?: String()}" else tab.title
        }
    }

    /**
     * Sets the unselected style on new tabs and on tabs losing selection.
     */
    fun applyUnselectedStyle(tab: Tab) {
        getTabTextView(tab)?.let {
            it.typeface = if (unSelectedBold) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(
                Typeface.NORMAL
            )
            it.setTextColor(unSelectedTextColor)
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, unSelectedTextSize.toFloat())
            it.background = unSelectedDrawable
        }
    }

    override fun onTabReselected(tab: Tab?) {
    }

    override fun onTabSelected(tab: Tab?) {
        tab?.apply {
            getTabTextView(this)?.also {
                it.typeface = if (selectedBold) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(
                    Typeface.NORMAL
                )
                it.setTextColor(selectedTextColor)
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize.toFloat())
                it.background = selectedDrawable
            }
        }
    }

    override fun onTabUnselected(tab: Tab?) {
        tab?.apply {
            applyUnselectedStyle(tab)
        }
    }

    /**
     * Writes the same count on every tab, whatever enabledCount is.
     */
    fun setAllTabCount(count: String) {
        pageAdapter.run {
            for (index in 0 until this.count) {
                // The cast holds because addTabs and insertTab store only PersonalTab values.
                val tab = getValue(index) as PersonalTab
                getTabAt(index)?.let {
                    getTabTextView(it)
                }?.let {
                    it.text = "${tab.title} $count"
                }
            }
        }
    }

    fun setCurrentTab(position: Int) {
        // Positions outside the adapter's pages are ignored. The pager jumps without animation,
        // and selecting the tab applies the selected style.
        if (position in 0 until pageAdapter.count) {
            viewPager.setCurrentItem(position, false)
            getTabAt(position)?.select()
        }
    }

    fun setCurrentTab(tab: PersonalTab) {
        val position = indexOfTab(tab)
        // Unknown tabs are ignored.
        if (position != -1) setCurrentTab(position)
    }
}
