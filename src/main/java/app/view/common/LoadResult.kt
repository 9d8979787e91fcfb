/*
 * The outcome of a list load: Succeed carries items, sid and an optional extra, Failed a possibly
 * null error, both with a refresh flag.
 */
package app.view.common

sealed class LoadResult<T> {
    data class Succeed<T>(
        val refresh: Boolean,
        val sid: String,
        val data: List<T>,
        val extra: String? = null
    ) : LoadResult<T>()
    data class Failed<T>(
        val refresh: Boolean,
        val exception: Throwable?
    ) : LoadResult<T>()
}
