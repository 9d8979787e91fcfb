/*
 * Fades groups of views out together and hides them when the fade ends, or stops a running fade
 * and shows views again at once. The last started fade is kept in animSet so showViews can end it.
 */
package com.prilanor.android.module.micchat.room

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.view.isVisible
import framework.core.lib.widget.helper.anim.builder.AnimSet
import framework.core.lib.widget.helper.anim.builder.AnimatorTask

class LiveAnimHelper {

    private var animSet: AnimSet? = null

    fun hideViews(vararg views: View?) {
        val builder = AnimSet.Builder()
        var animatorTask: AnimatorTask? = null
        for (v in views) {
            if (v == null) {
                continue
            }
            val task = builder.anim {
                it.target(v)
                it.alpha(floatArrayOf(1f, 0f))
            }
            // Each view's fade is joined to the earlier ones with together, so all views fade at
            // the same time within one set.
            animatorTask = if (animatorTask == null) {
                task
            } else {
                builder.together(animatorTask, task)
            }
        }
        builder.duration(150L)
        builder.interpolator(AccelerateDecelerateInterpolator())
        builder.onEnd { _ ->
            for (v in views) {
                if (v == null) {
                    continue
                }
                v.isVisible = false
            }
            // Cleared so that showViews finds nothing to end once the fade has finished.
            animSet = null
        }
        val animSet = builder.build()
        animSet.start()
        this.animSet = animSet
    }

    fun showViews(vararg views: View?) {
        // The running fade is ended before the loop, so the views are reset to visible and fully
        // opaque afterwards.
        if (animSet?.isRunning() == true) {
            animSet?.end()
        }
        for (v in views) {
            v?.isVisible = true
            v?.alpha = 1f
        }
    }

}
