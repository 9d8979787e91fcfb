/*
 * A single stateless object that accepts a Long and does nothing with it.
 */
package com.selvinor.module.editing

object MaskChangedCallback : (Long) -> Unit {
    override fun invoke(it: Long) {
        // 遮罩变化时无需处理
    }
}
