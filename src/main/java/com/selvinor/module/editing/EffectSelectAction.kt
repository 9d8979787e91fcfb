package com.selvinor.module.editing

import selnelio.medialib.module.edit.effect.MEditEffect

class EffectSelectAction(
    private val fragment: EditFragmentV2,
    private val selectItem: MEditEffect,
    private val back: EditFragmentV2.EffectCallBack
) {
    
    suspend fun run() = with(fragment) {
        // Passes a clone rather than selectItem itself; the callback stores the created track in
        // back.
        coordinator.addEffectTrackLayer(selectItem.clone(), back.position) {
            back.selectedTrack = it
        }
    }
}
