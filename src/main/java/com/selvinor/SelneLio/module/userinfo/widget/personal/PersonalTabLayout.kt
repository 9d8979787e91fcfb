/*
 * Keeps a TabLayout's tabs in step with the items of the PersonalTabPageAdapter found on a
 * ViewPager, with one tab for each TabType. setViewPager must run first, because the pager and
 * adapter are lateinit and almost every other method reads them. addTabs and removeTabType change
 * tabs and adapter items together. This keeps a tab's index equal to its adapter index, which
 * indexOfType, setCurrentTab and the count-text setters rely on. Pager and tab listeners are
 * attached on the first add that succeeds and are detached once the adapter becomes empty. The
 * layout listens to its own selection changes to swap each tab's TextView between the selected and
 * unselected styles.
 */
package com.selvinor.SelneLio.module.userinfo.widget.personal

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.ArrayMap
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.module.userinfo.adapter.personal.TabType
import com.selvinor.SelneLio.module.userinfo.fragment.personal.base.PersonalTabFragmentBase
import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.prilanor.android.utils.ViewUtils
import com.selvinor.SelneLio.module.userinfo.adapter.personal.PersonalTabPageAdapter
import app.main.ui.module.userinfo.fragment.personal.tab.ITab
import app.main.ui.module.userinfo.fragment.personal.tab.TabState as PersonalTabState

/**
 * Package: com.selvinor.SelneLio.module.userinfo.widget.personal
 * Description: 个人主页上面选项卡
 */
class PersonalTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TabLayout(context, attrs, 0), TabLayout.OnTabSelectedListener {

    private lateinit var viewPager: ViewPager
    private lateinit var adapter: PersonalTabPageAdapter
    val tabAdapter: PersonalTabPageAdapter get() = adapter
    /**是否已绑定ViewPager监听*/
    private var listenersAttached = false

    /**
     * Applied to every side of a tab's TextView when the tab is added, so changing it later does
     * not affect existing tabs.
     */
    @Dimension
    var paddingHorizontal = 0

    @Dimension
    var paddingVertical = 0

    /**
     * Used as the TextView background on select or unselect; null removes the background.
     */
    var selectedDrawable: Drawable? = null
    var unSelectedDrawable: Drawable? = null

    private val tabLayoutChangeListenerLazy = lazy { TabLayoutOnPageChangeListener(this) }

    /**
     * Captures whichever viewPager is set when attachListeners first reads it, and a later
     * setViewPager does not rebuild it.
     */
    private val viewPagerSelectedListenerLazy = lazy { ViewPagerOnTabSelectedListener(viewPager) }

    /**
     * Maps each tab's custom view to its tvTab TextView, so findViewById runs once per view.
     */
    private val tabViews = ArrayMap<View?, TextView?>()

    /**默认未选中字体颜色*/
    @get:ColorInt
    var unSelectedTextColor = ContextCompat.getColor(context, R.color.dp_font_secondary_desc_color)

    /**选中字体颜色*/
    @get:ColorInt
    var selectedTextColor = ContextCompat.getColor(context, R.color.dp_theme_color)

    /**
     * Stored in pixels and applied with COMPLEX_UNIT_PX; both sizes default to 17dp converted to
     * pixels.
     */
    @get:Dimension
    var selectedTextSize: Int = ViewUtils.dp2px(17)

    @get:Dimension
    var unSelectedTextSize: Int = ViewUtils.dp2px(17)

    /**
     * Both flags default to true, so by default the two states differ only in color, size and
     * background.
     */
    var unSelectedBold = true

    var selectedBold = true

    /**是否添加tab时默认的数量*/
    var addTabInitCount = true

    init {
        // Registered before any tab exists, so every selection change, including one driven by the
        // pager listener, restyles the text.
        addOnTabSelectedListener(this)
    }


    private val tabLayoutChangeListener by tabLayoutChangeListenerLazy

    private val viewPagerSelectedListener by viewPagerSelectedListenerLazy

    fun setViewPager(viewPager: ViewPager) {
        this.viewPager = viewPager
        // Fails fast when the pager has no adapter or has an adapter of another type.
        adapter = (viewPager.adapter as? PersonalTabPageAdapter)
            ?: throw IllegalArgumentException("viewPager的适配器类型不是PersonalTabPageAdapter")
    }

    fun Tab.styleUnselectedTab() {
        getTabTextView(this)?.run {
            typeface = if (unSelectedBold) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(Typeface.NORMAL)
            setTextColor(unSelectedTextColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, unSelectedTextSize.toFloat())
            background = unSelectedDrawable
        }
    }

    /**
     * 添加指定tab
     * @param position Int
     * @param type TabType
     */
    fun addTabItem(position: Int, type: TabType) {
        addTab(newTab().apply {
            // Clears the tab view's own padding so that the spacing comes from paddingHorizontal
            // and paddingVertical on the TextView.
            ViewCompat.setPaddingRelative(this.view, 0, 0, 0, 0)
            customView = LayoutInflater.from(context).inflate(R.layout.layout_personal_tab, null)

            // For a type titled Posts, the text is "0\nPosts": the count line sits above the
            // title.
            getTabTextView(this)?.text = if (addTabInitCount) "0\n${type.title}" else type.title
            getTabTextView(this)?.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
            // The tab is added with setSelected false, so it starts with the unselected style
            // until onTabSelected restyles it.
            styleUnselectedTab()

        }, position, false)
    }

    fun attachListeners() {
        // The flag stops repeated addTabs calls from registering the same listeners twice.
        if (!listenersAttached) {
            listenersAttached = true
            viewPager.addOnPageChangeListener(tabLayoutChangeListener)
            addOnTabSelectedListener(viewPagerSelectedListener)
        }
    }

    fun addTabs(vararg types: TabType): Boolean {
        var typeList: MutableList<TabType>? = null
        for (type in types) {
            // 如果该type不存在
            if (indexOfType(type) == -1) {
                if (typeList == null) {
                    typeList = arrayListOf()
                }
                typeList.add(type)
                // Appends at tabCount, so the tabs follow the order of the arguments.
                addTabItem(tabCount, type)
            }
        }
        // Returns false without attaching listeners when every type was already present.
        if (typeList.isNullOrEmpty()) return false
        adapter.addDatas(typeList)
        attachListeners()
        return true
    }

    /**
     * 根据类型查找指定tab的index
     * @param type TabType
     * @return Int
     */
    fun indexOfType(type: TabType): Int {
        // Returns the first item whose value matches, using the iteration position as the index.
        adapter.items.forEachIndexed { index, pair ->
            if (pair.value == type) return index
        }
        return -1
    }

    /**
     * 获取tab的文字的容器 控件
     * @param tab Tab
     * @return TextView?
     */
    fun getTabTextView(tab: Tab): TextView? {
        // On the first call for a tab the lookup misses, findViewById runs and the result is
        // cached; later calls return the cached TextView.
        var tvTab = tabViews[tab.customView]
        if (tvTab == null) {
            tvTab = tab.customView?.findViewById(R.id.tvTab)
            tabViews[tab.customView] = tvTab
        }

        return tvTab
    }

    /**
     * 移除tab
     * @param type TabType
     * @return Boolean
     */
    fun removeTabType(type: TabType): Boolean {
        val index = indexOfType(type)
        if (index == -1) return false
        val count = tabCount
        if (index in 0 until count && index < count) {
            val tab = getTabAt(index)
            // Drops the cache entry before removing the tab so that the map does not keep the
            // removed view.
            tab?.customView?.let {
                tabViews.remove(it)
            }
            removeTabAt(index)
        }

        adapter.removeItem(index)
        // After the last type is removed, the tabs, adapter and cache are reset and the listeners
        // detached, so the next addTabs attaches them again.
        if (adapter.isEmpty()) {
            removeAllTabs()
            adapter.clear()
            tabViews.clear()
            if (listenersAttached) {
                listenersAttached = false
                viewPager.removeOnPageChangeListener(tabLayoutChangeListener)
                removeOnTabSelectedListener(viewPagerSelectedListener)
            }
        }
        return true
    }

    /**
     * 根据类型 将指定tab的数量设为参数[count]
     * @param type TabType
     * @param count String
     */
    fun setTabCountText(count: String, type: TabType) {
        val index = indexOfType(type)
        if (index != -1) {
            getTabAt(index)?.let {
                // A count of "12" for type Posts gives "12\nPosts".
                getTabTextView(it)?.text = "$count\n${type.title}"
            }
        }
    }

    /**
     * 将所有tab的数量设为参数[count]
     * @param count String
     */
    fun setAllTabCount(count: String) {
        adapter.run {
            for (i in 0 until this.count()) {
                // Hard cast that throws if an adapter item is not a TabType; this text also starts
                // with a space, as in " 5\nPosts".
                val tabType = getItemData(i) as TabType
                getTabAt(i)?.let {
                    getTabTextView(it)?.text = " $count\n${tabType.title}"
                }
            }
        }
    }

    /**
     * 通知所有fragment刷新
     */
    fun notifyFragments() {
        adapter.run {
            for (i in 0 until count()) {
                // Hard cast that throws if any page is not a PersonalTabFragmentBase.
                val fragment = getItem(i) as PersonalTabFragmentBase
                fragment.refreshData()
            }
        }
    }

    /**
     * 更改所有子tab状态
     */
    fun setAllTabState(state: PersonalTabState) {
        adapter.run {
            for (i in 0 until count()) {
                val fragment = getItem(i) as PersonalTabFragmentBase
                fragment.applyState(state)
            }
        }
    }

    /**
     * 初始化第一个tab
     */
    fun initFirstTab(isNotifyFragment: Boolean = true) {
        if (adapter.items.isNotEmpty()) {
            // Selects by type, so both the pager and the tab move even when no listeners are
            // attached.
            setCurrentTab(adapter.items[0].value)
            // 更改所有子tab状态
            if (isNotifyFragment) {
                adapter.run {
                    // Pages that do not implement ITab are skipped by the safe cast.
                    for (i in 0 until count()) {
                        (getItem(i) as? ITab)?.selectTab(0)
                    }
                }
            }
        }
    }

    fun setCurrentTab(position: Int) {
        val count = adapter.count()
        if (position in 0 until count && position < count) {
            // Out-of-range positions are ignored; the tab follows the pager only once
            // attachListeners has run.
            viewPager.setCurrentItem(position, false)
        }
    }

    fun setCurrentTab(type: TabType) {
        indexOfType(type).takeIf { it != -1 }?.let {
            viewPager.setCurrentItem(it, false)
            // Selects the tab directly so that styling updates even when no pager listener is
            // attached.
            getTabAt(it)?.select()

        }
    }

    override fun onTabSelected(tab: Tab?) {
        tab?.run {
            getTabTextView(tab)?.run {
                this.typeface = if (selectedBold) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(Typeface.NORMAL)
                setTextColor(selectedTextColor)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize.toFloat())
                background = selectedDrawable
            }
        }
        // The analytics call runs even when tab is null.
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this@PersonalTabLayout, tab)
    }

    override fun onTabUnselected(tab: Tab?) {
        // Restores the unselected style on the tab that lost selection.
        tab?.styleUnselectedTab()
    }

    /**
     * A reselected tab keeps its current style.
     */
    override fun onTabReselected(tab: Tab?) {

    }

}
