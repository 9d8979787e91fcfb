package com.prilanor.android.module.extension

/**
 * One page of a paged load: the items and the next cursor (sid), or the failure. refresh tells a
 * first page from a following one.
 */
sealed class PagedLoadResult<T> {
    abstract val refresh: Boolean

    data class Succeed<T>(
        override val refresh: Boolean,
        val sid: String,
        val data: List<T>,
        val extra: String? = null
    ) : PagedLoadResult<T>()

    data class Failed<T>(
        override val refresh: Boolean,
        val exception: Throwable?
    ) : PagedLoadResult<T>()
}
