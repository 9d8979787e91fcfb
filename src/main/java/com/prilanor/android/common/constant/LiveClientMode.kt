/*
 * Three client modes, APP, PC and DEFAULT, with no data.
 */
package com.prilanor.android.common.constant

enum class LiveClientMode {
    APP,
    PC,
    DEFAULT,
}
