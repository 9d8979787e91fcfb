/*
 * Enumerates three search page states: default, entering input and showing results.
 */
package com.selvinor.SelneLio.module.search.constant

enum class SearchState {
    DEFAULT,
    ENTER,
    RESULT,
}
