@file:JvmName("HolderClickHooks")

package com.prilanor.android.common.widget

import com.prilanor.android.module.base.LocalRvHolderBase
import widget.click.ClickAction

/*
 * The click hooks a generated click listener calls around a guarded click, for list holders: they
 * do nothing here, as on the activity, fragment and dialog bases. A member of the same name on
 * LocalRvHolderBase takes over these.
 */

fun LocalRvHolderBase<*>.onPreClick(clickAction: ClickAction) {}

fun LocalRvHolderBase<*>.onPostClick(clickAction: ClickAction) {}
