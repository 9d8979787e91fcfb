/*
 * Base class for the tab pages inside a personal page. onSetupView walks up the parent components
 * to find the enclosing PersonalPageFragmentBase and keeps it, and user reads the shown user from
 * it. Subclasses provide their tab state, apply a state and refresh their data.
 */
package com.selvinor.SelneLio.module.userinfo.fragment.personal.base

import android.content.Context
import android.os.Bundle
import android.view.View
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalFragmentBase
import com.selvinor.SelneLio.model.Muser
import app.main.ui.module.userinfo.fragment.personal.tab.TabState

/**
 * @Description 个人页面下方Tab子页面基类
 */
abstract class PersonalTabFragmentBase : LocalFragmentBase() {

    protected lateinit var pageFragment: PersonalPageFragmentBase

    /**
     * Usable only after onSetupView has set pageFragment.
     */
    val user: Muser
        get() = pageFragment.getUser()

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

    abstract fun getTabState() : TabState

    abstract fun applyState(state: TabState)

    override fun onSetupView(content: View, savedInstanceState: Bundle?) {
        super.onSetupView(content, savedInstanceState)
        // A tab placed outside any personal page fails here with an IllegalStateException.
        val foundFragment = findPageFragment(this)
            ?: throw IllegalStateException("无法查找到个人页面")
        pageFragment = foundFragment
    }

    /**
     * Checks each ancestor, starting from the direct parent, and returns the nearest match, or
     * null once the root is passed.
     */
    fun findPageFragment(component: ViewComponent): PersonalPageFragmentBase? {
        val parent = component.parentComponent
        if (parent != null) {
            if (parent is PersonalPageFragmentBase) {
                return parent;
            } else {
                return findPageFragment(parent)
            }
        } else {
            return null
        }
    }

    abstract fun refreshData()

}
