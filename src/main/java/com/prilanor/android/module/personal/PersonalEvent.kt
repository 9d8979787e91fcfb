/*
 * Events carried by the view model's pageEvent LiveData, e.g. TAB_PAGE_REFRESH after login.
 */
package com.prilanor.android.module.personal

enum class PersonalEvent {
    HEADER_MOVE_TO_TOP,
    HEADER_MOVE_TO_BOTTOM,
    TAB_PAGE_MOVE_TO_TOP,
    TAB_PAGE_REFRESH
}
