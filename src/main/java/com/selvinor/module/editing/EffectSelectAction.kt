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
        // The effect layer is made in the engine's grain panel: opened (clearSelection) and closed
        // (duplicateLayer) around it, as the template import does.
        coordinator.engine.clearSelection()
        coordinator.addEffectTrackLayer(selectItem.clone(), back.position) {
            back.selectedTrack = it
        }
        coordinator.engine.duplicateLayer(0L)
    }
}
