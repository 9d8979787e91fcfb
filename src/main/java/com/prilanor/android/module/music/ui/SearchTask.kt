/*
 * Deferred search: calls activity.search with the keyword only when the keyword is non-null.
 */
package com.prilanor.android.module.music.ui

internal class SearchTask(private val keyword: String?, private val activity: MusicSearchActivity) : Runnable {
    override fun run() {
        if (keyword != null) {
            activity.search(keyword)
        }
    }
}
