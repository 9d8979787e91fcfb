/*
 * Singleton function value for any () -> Unit slot; calling it has no effect.
 */
package com.prilanor.android.common.dialog

/**
 * @Description: 默认的空回调
 */
object DialogGiftGivingHolder1: () -> Unit {
    override fun invoke() {
    }
}
