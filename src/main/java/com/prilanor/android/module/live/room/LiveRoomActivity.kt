/*
 * Opens the live room as a pager-hosting activity whose first pager is LiveRoomPager. It is
 * annotated to require the USER access permission and to slide in from, and out to, the bottom.
 */
package com.prilanor.android.module.live.room

import android.content.Context
import android.os.Bundle
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.annotation.AccessPermission
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.module.base.LocalPagerModuleBase
import app.pager.ContainerPager as PagerBase

/**
 * Description:直播房间Activity
 *
 */
@AccessPermission("USER")
@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_IN, exitA = WindowAnimator.Anim.BOTTOM_OUT)
class LiveRoomActivity : LocalPagerModuleBase() {
    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

    override fun onPreLoad(state: Bundle?) {
        super.onPreLoad(state)
    }

    override fun getHomePager(): Class<out PagerBase> {
        return LiveRoomPager::class.java
    }
}
