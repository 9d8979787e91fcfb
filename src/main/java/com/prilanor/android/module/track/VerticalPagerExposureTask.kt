/*
 * Reports one pager item as exposed at most once: it skips null items and items already in
 * history, then records the reported item there.
 */
package com.prilanor.android.module.track

internal class VerticalPagerExposureTask(
    private val pair: Pair<Any?, Int>,
    private val history: MutableList<Any?>,
    private val exposure: (Pair<Any?, Int>) -> Unit?
) : () -> Unit {
    override fun invoke() {
        if (pair.first != null && !history.contains(pair.first)) {
            exposure(pair)
            history.add(pair.first)
        }
    }
}
