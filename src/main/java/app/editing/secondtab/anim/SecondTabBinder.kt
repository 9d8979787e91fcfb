/*
 * Shows, refreshes or hides a second-level row of edit tabs described by a TabSet. bindTabSet
 * compares the incoming set with the last one it bound, by tab names. A match only rebinds click
 * listeners on the existing child views. A new set rebuilds tabContainer, shows both containers
 * and posts the show animation, while an empty set posts the hide animation. currentTabSet is the
 * state kept between calls, and the containers are dereferenced with !!, so they must be assigned
 * before any bind.
 */
package app.editing.secondtab.anim

import android.view.View
import android.view.ViewGroup

import androidx.core.view.children
import androidx.core.view.isVisible

import app.video.animation.ValueAnimatorWrapper

import com.selvinor.module.editing.second_tab.TabViewFactory as AddTabAction
import com.selvinor.module.editing.second_tab.TabContainerPoster as AddTabPostWrapper

class SecondTabBinder {
    private var currentTabSet: TabSet? = null
    @JvmField
    var tabState: ValueAnimatorWrapper? = null

    @JvmField
    var topContainer: ViewGroup? = null
    @JvmField
    var bottomContainer: ViewGroup? = null
    @JvmField
    var tabContainer: ViewGroup? = null

    /** 绑定二级菜单选项集
     * @param tabSet 菜单集合
     * @param onTabsReady 选项添加完成后回调该方法
     * @param onTabsCleared 清空后回调该方法
     * @param onItemClick 选项点击回调
     */
    fun bindTabSet(
        tabSet: TabSet,
        onTabsReady: (() -> Unit)? = null,
        onTabsCleared: (() -> Unit)? = null,
        onItemClick: ((item: EditTabItem) -> Unit)? = null
    ) {
        // The first bind never matches because currentTabSet is null. On a match the existing
        // views are reused, and child i is paired with item i.
        if (tabSet.matches(currentTabSet)) {
            tabContainer!!.children.forEachIndexed { index, view ->
                if (tabSet.items.isEmpty()) return@forEachIndexed
                val item = tabSet.items.getOrNull(index) ?: return@forEachIndexed
                view.setOnClickListener(ClickActionListener(onItemClick, item))

                if (item is EditTabItem.ToChildTrackTab) {
                    view.alpha = if (item.isVisible()) 1f else 0.4f
                    view.isEnabled = item.isVisible()
                }
            }

            // An empty set can match the previous one, for example EmptyTabSet and EmptyListTabSet
            // with no items. Only EmptyTabSet goes on to post the hide step; every other match
            // returns here.
            if (tabSet is TabSet.EmptyTabSet) {
                currentTabSet = tabSet
            } else {
                return
            }
        } else {
            currentTabSet = tabSet
        }

        when (tabSet) {
            is TabSet.EmptyListTabSet,
            is TabSet.EmptyTabSet -> {
                bottomContainer!!.post(SecondTabAnimRunnable(this, false))
                onTabsCleared?.invoke()
            }

            else -> {
                tabContainer!!.removeAllViews()
                topContainer!!.isVisible = true
                bottomContainer!!.isVisible = true
                bottomContainer!!.post(SecondTabAnimRunnable(this, true))

                // add all to tabContainer
                tabSet.items.forEach {
                    AddTabPostWrapper(this).invoke(AddTabAction(it, onItemClick))
                }

                onTabsReady?.invoke()
            }
        }
    }
}
