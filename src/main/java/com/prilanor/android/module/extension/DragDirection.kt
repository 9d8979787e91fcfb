/*
 * Two horizontal directions that a drag can be reported as.
 */
package com.prilanor.android.module.extension

enum class DragDirection {
    LEFT, RIGHT
}
