/*
 * PersonalDrawer shows the personal page inside a drawer panel the width of the screen, placed on
 * the end side of a DisInterceptDrawerLayout, and it serves as that drawer's host. The drawer
 * layout and panel are created lazily, on first access. Tab building is overridden so that, once
 * tabs already exist, only the designer's own-template tab is put at the front. A user-info load
 * can be held back by pendingLoad until the page becomes visible. While the drawer is visible,
 * back and finish requests are consumed so they close the drawer instead.
 */
package com.prilanor.android.module.personal

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.drawerlayout.widget.DrawerLayout
import app.personal.ui.PersonalDrawerObserver
import app.personal.drawer.DrawerHost
import app.personal.drawer.DrawerOpenRunnable
import app.personal.drawer.DrawerSlideListener
import app.personal.drawer.DrawerTouchFilter
import app.view.common.AppResources
import com.prilanor.android.module.personal.tab.base.PersonalTab
import com.selvinor.SelneLio.model.Muser
import com.selvinor.SelneLio.module.userinfo.widget.DisInterceptDrawerLayout
import app.util.AppUtils

class PersonalDrawer : PersonalFragment(), DrawerHost {

    /**
     * When true, the next visible call loads user info for viewModel.getUserId() with a
     * PersonalDrawerObserver and then clears the flag, so the load runs once per setting.
     */
    @JvmField var pendingLoad = false
    private val drawerEnd = true
    override fun isDrawerOnRight(): Boolean = drawerEnd

    /**
     * Reuses the content view's parent if it is already a DisInterceptDrawerLayout. Otherwise it
     * creates a new one and posts a DrawerOpenRunnable with this host and the new layout onto the
     * content view.
     */
    private val drawerLayoutLazy = lazy {
        getContentView().parent.run {
            this as? DisInterceptDrawerLayout ?: DisInterceptDrawerLayout(getContentView().context).apply {
                getContentView().post(
                    DrawerOpenRunnable(
                        this@PersonalDrawer,
                        this
                    )
                )
            }
        }
    }

    /**
     * The panel is as wide as the screen, so when open it covers the whole width. Because
     * drawerEnd is true, the gravity resolves to END.
     */
    private val drawerViewLazy = lazy {
        val width = AppResources.getScreenWidth()
        FrameLayout(getDrawerLayout().context).apply {
            id = R.id.personal_drawer
            layoutParams = DrawerLayout.LayoutParams(width, MATCH_PARENT).apply {
                gravity = if (isDrawerOnRight()) Gravity.END else Gravity.START
            }
        }
    }

    override fun getDrawerLayout(): DisInterceptDrawerLayout = drawerLayoutLazy.value

    override fun getDrawerView(): View = drawerViewLazy.value

    override fun getContentView(): View = theActivity.getView()

    /**
     * Cases: no tabs and designer gives [OwnTemplate, LikeTemplate]; no tabs and not a designer
     * gives [LikeTemplate]; existing tabs and designer inserts OwnTemplate at index 0, e.g.
     * [LikeTemplate] becomes [OwnTemplate, LikeTemplate]; existing tabs and not a designer leaves
     * them unchanged.
     */
    override fun addTemplateTabs(muser: Muser) {
        val header = binding.header
        val tabLayout = header.tabLayout
        val empty = tabLayout.getTabCount() == 0
        if (empty && muser.isDesigner) {
            tabLayout.addTabs(
                PersonalTab.OwnTemplate,
                PersonalTab.LikeTemplate
            )
        } else {
            if (empty && !muser.isDesigner) {
                tabLayout.addTabs(
                    PersonalTab.LikeTemplate
                )
            } else {
                if (!empty && muser.isDesigner) {
                    tabLayout.insertTab(
                        0,
                        PersonalTab.OwnTemplate
                    )
                }
            }
        }
    }

    /**
     * Same case table as addTemplateTabs: designers on an empty layout get three tabs, others get
     * two, and a designer with existing tabs gets only OwnTemplate inserted at index 0.
     */
    override fun addWorkTabs(muser: Muser) {
        val header = binding.header
        val tabLayout = header.tabLayout
        val empty = tabLayout.getTabCount() == 0
        if (empty && muser.isDesigner) {
            tabLayout.addTabs(
                PersonalTab.OwnTemplate,
                PersonalTab.OwnWorks,
                PersonalTab.LikeCombine
            )
        } else {
            if (empty && !muser.isDesigner) {
                tabLayout.addTabs(
                    PersonalTab.OwnWorks,
                    PersonalTab.LikeCombine
                )
            } else {
                if (!empty && muser.isDesigner) {
                    tabLayout.insertTab(
                        0,
                        PersonalTab.OwnTemplate
                    )
                }
            }
        }
    }

    /**
     * Hidden pages do nothing; a pending load takes precedence over the current-user refresh.
     */
    override fun onPageVisible(visible: Boolean, fromParent: Boolean) {
        if (!visible) return
        if (pendingLoad) {
            pendingLoad = false
            viewModel.loadUserInfo(viewModel.getUserId())
                .observe(viewLifecycleOwner, PersonalDrawerObserver(this))
        } else if (viewModel.isCurrentUser()) {
            viewModel.refreshUserInfo()
        }
    }

    /**
     * While the drawer is visible the back press is always reported as handled, even when the
     * closeDrawer branch is not taken. Only when it is hidden does the decision pass to the
     * parent.
     */
    override fun onBackPressed(up: Boolean): Boolean {
        return if (getDrawerLayout().isDrawerVisible(getDrawerView())) {
            if (AppUtils.hasChildView(this)) {
                getDrawerLayout().closeDrawer(getDrawerView())
            }
            true
        } else super.onBackPressed(up)
    }

    /**
     * super.onRequestFinish always runs first; its result is overridden to false while the drawer
     * is visible.
     */
    override fun onRequestFinish(anim: Boolean): Boolean {
        var finish = super.onRequestFinish(anim)
        if (getDrawerLayout().isDrawerVisible(getDrawerView())) {
            finish = false
            if (AppUtils.hasChildView(this)) {
                getDrawerLayout().closeDrawer(getDrawerView())
            }
        }
        return finish
    }

    override fun onSetupView(content: View, saved: Bundle?) {
        super.onSetupView(content, saved)
        getDrawerLayout().apply {
            addDrawerListener(
                DrawerSlideListener(
                    this@PersonalDrawer
                )
            )
            // A scrim colour of 0 is fully transparent, so the content behind the open drawer is
            // not dimmed.
            setScrimColor(0)
            // startOpenAllowed = true is passed to the touch filter that the drawer layout
            // consults for its intercept behaviour.
            disInterceptBehavior =
                DrawerTouchFilter(
                    this@PersonalDrawer,
                    startOpenAllowed = true
                )
            // The title bar's drawer listener can be bound to one drawer only
            binding.titleBar.style.let { drawerListener ->
                if (drawerListener.host != null) {
                    // A second setup against the same title bar style, whose host is already set,
                    // ends here with an exception.
                    throw IllegalArgumentException("已绑定DrawerComponent")
                }
                drawerListener.host = this@PersonalDrawer
                addDrawerListener(drawerListener)
            }
        }
    }

}
