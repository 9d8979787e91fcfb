/*
 * Enumerates how a search was started: typed, or picked from history or hot list.
 */
package com.selvinor.SelneLio.module.search.constant

enum class SearchWay {
    MANUAL,
    HISTORY_PICK,
    HOT_PICK
}
