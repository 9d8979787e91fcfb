package com.prilanor.android.module.extension.view

/**
 * Enum to determine how the drag should behave.
 */
enum class DragDirection {
  LEFT, RIGHT;
}
