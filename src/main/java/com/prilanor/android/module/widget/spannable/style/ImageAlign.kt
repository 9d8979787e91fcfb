/*
 * Chooses how appendImage vertically places an image span within its line.
 */
package com.prilanor.android.module.widget.spannable.style

enum class ImageAlign { CENTER, BOTTOM, BASELINE }
