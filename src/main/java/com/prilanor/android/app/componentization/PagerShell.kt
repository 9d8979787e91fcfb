/*
 * An Activity that hosts pagers. It takes its home pager class from the arguments under "key_home"
 * and applies an optional bound style before loading. All loading indicators are handed to
 * shellApi, passing this Activity along.
 */
package com.prilanor.android.app.componentization

import android.content.Context
import android.os.Bundle
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.jetpack.R
import com.prilanor.android.app.pager.PagerActivity
import app.pager.ContainerPager
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.service.PagerShellService
import app.dialog.ActivityKit.BindKey

/**
 * 页面容器 Activity
 */
class PagerShell : PagerActivity() {

    /**
     * Starts as PagerShellService, and every loading call below goes through it.
     */
    @JvmField
    @Transient
    @AutoWired
    var shellApi: PagerShellAPI = PagerShellService

    /**
     * Filled from the "key_style" value; while it stays null, no colors or window flags are
     * applied.
     */
    @BindKey("key_style")

    private var style: ShellStyle? = null

    override fun performPreLoad(savedInstanceState: Bundle?) {
        super.performPreLoad(savedInstanceState)
        // Runs only after the parent's pre-load step has finished.
        style?.also {
            setColors(it.majorColor)
            // The spread operator passes each pending feature as a separate vararg value.
            setWindowFlags(*it.pendingFeatures)
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

    override fun hideLoading() {
        shellApi.hideLoading(this)
    }

    override fun getHomePager(): Class<out ContainerPager> {
        // A Class must be stored under "key_home" in the arguments bundle, or this cast throws.
        return arguments.bundle.getSerializable("key_home") as Class<out ContainerPager>
    }

    override fun getLayoutResId(): Int {
        return R.layout.app_pager_container_fully
    }

    override fun showForceLoading(msg: String?) {
        shellApi.showForceLoading(this, msg)
    }

    override fun showLoading(msg: String?) {
        shellApi.showLoading(this, msg)
    }
}
