/*
 * Maps animation progress to a springy curve: a sine bump for small inputs, then a decaying
 * oscillation added to 0.99, and 1 above the upper bound.
 */
package com.selvinor.SelneLio.module.discover.ui

import android.view.animation.Interpolator

val ElasticInterpolator = Interpolator {
    var k = it.toDouble()
    if (k < 0.183) {
        k = Math.sin((1.0f * (-18) * it).toDouble()).toFloat() * 0.2 + 1.0
    } else {
        if (it < 1.591f) {
            k += 0.02
            k = Math.pow(2.2, (-10 * k)) * Math.sin(2.0 * Math.PI * (k - (-0.2 / 2)) / -0.2) + 0.99
        } else {
            k = 1.0
        }
    }
    k.toFloat()
}
