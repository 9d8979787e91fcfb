package app.view.common.helper

import com.prilanor.android.app.core.ViewComponent

/**
 * Shows the default loading after ViewLoadingUtils' default delay; keep the Runnable to hide it.
 * An unavailable component gets a task that shows nothing.
 */
fun ViewComponent.showLoadingDelayedWithDefault(): Runnable =
    ViewLoadingUtils.showLoadingDelayedWithDefault(this) ?: Runnable {}

fun ViewComponent.showLoadingDelayedDefault(): Runnable = showLoadingDelayedWithDefault()

/** Cancels the delayed show and hides the loading. */
fun ViewComponent.hideLoading(task: Runnable?) = ViewLoadingUtils.hideLoading(this, task)
