package app.view.common.helper

import com.prilanor.android.app.core.ViewComponent

/** Shows the default loading after ViewLoadingUtils' default delay; keep the Runnable to hide it. */
fun ViewComponent.showLoadingDelayedWithDefault(): Runnable? =
    ViewLoadingUtils.showLoadingDelayedWithDefault(this)

fun ViewComponent.showLoadingDelayedDefault(): Runnable? =
    ViewLoadingUtils.showLoadingDelayedWithDefault(this)

/** Cancels the delayed show and hides the loading. */
fun ViewComponent.hideLoading(task: Runnable?) = ViewLoadingUtils.hideLoading(this, task)
