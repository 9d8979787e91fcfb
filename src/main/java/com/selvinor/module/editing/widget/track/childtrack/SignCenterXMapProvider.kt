/*
 * Supplies a fresh, empty Int-to-Int HashMap on each call.
 */
package com.selvinor.module.editing.widget.track.childtrack

private object SignCenterXMapProvider : Function0<HashMap<Int, Int>> {

    override operator fun invoke(): HashMap<Int, Int> {
        return HashMap()
    }
}
