/*
 * Decides which of three group-work pagers a window opens first, based on a string argument passed
 * in with the request. The class annotations give the window a bottom-in entry and a bottom-out
 * exit and mark it with the "USER" access level. Lifecycle and context methods only hand off to
 * the base module.
 */
package com.prilanor.android.module.group.view.pager.group_work

import android.content.Context
import android.os.Bundle
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.annotation.AccessPermission
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.module.base.LocalPagerModuleBase
import com.prilanor.android.module.group.view.pager.group_work.pager.GroupWorkListPager
import com.prilanor.android.module.group.view.pager.group_work.pager.GroupWorkPerformancePager
import com.prilanor.android.module.group.view.pager.group_work.pager.GroupWorkPublishPager
import java.io.Serializable
import app.pager.ContainerPager as PagerBase

@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_IN, exitA = WindowAnimator.Anim.BOTTOM_OUT)
@AccessPermission("USER")
class GroupWorkModule : LocalPagerModuleBase() {
    /**
     * Adds nothing to the base pre-load step; the saved state goes straight to super.
     */
    override fun onPreLoad(state: Bundle?) {
        super.onPreLoad(state)
    }

    // Falls back to the work list when no known pager is requested.
    override fun getHomePager(): Class<out PagerBase> =
        when (val argument: Serializable? = getArgument("key_pager_intent")) {
            // The argument must be the pager class's fully qualified name as a string, because
            // each branch compares it against Class.name.
            GroupWorkPublishPager::class.java.name -> GroupWorkPublishPager::class.java
            GroupWorkListPager::class.java.name -> GroupWorkListPager::class.java
            GroupWorkPerformancePager::class.java.name -> GroupWorkPerformancePager::class.java
            else -> GroupWorkListPager::class.java
        }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }
}
