/*
 * Runs the block once per element, in list order, with that element as receiver.
 */
package com.tencent.qcloud.tim.uikit.extension

inline fun <T> List<T>.loop(block: T.() -> Unit) {
    for (i in this) {
        kotlin.run(block = { block.invoke(i) })
    }
}
