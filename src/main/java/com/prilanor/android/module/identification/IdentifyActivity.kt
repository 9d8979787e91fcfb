/*
 * Hosts the identification task's material-picking screen: it slides in and out from the bottom,
 * applies a color and window flags before loading, fills a full-size pager container, and opens on
 * IdentifySourcePager as its home pager.
 */
package com.prilanor.android.module.identification

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.module.base.LocalPagerModuleBase
import app.pager.ContainerPager

/**
 * 识别任务 选择素材界面
 *
 */
@WindowAnimator(
    entryA = WindowAnimator.Anim.BOTTOM_IN,
    exitA = WindowAnimator.Anim.BOTTOM_OUT,
)
class IdentifyActivity : LocalPagerModuleBase() {
    override fun performPreLoad(bundle: Bundle?) {
        // The base pre-load runs first, and then this screen's color and window flags are applied
        // on top of it.
        super.performPreLoad(bundle)
        setColors(Color.parseColor("#181818"))
        setWindowFlags(16, 512)
    }

    /**
     * 首页pager
     */
    override fun getHomePager(): Class<out ContainerPager> {
        return IdentifySourcePager::class.java
    }

    override fun getLayoutResId(): Int {
        return R.layout.app_pager_container_fully
    }

    /**
     * This override only forwards to the base class and adds no behaviour of its own.
     */
    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }
}
