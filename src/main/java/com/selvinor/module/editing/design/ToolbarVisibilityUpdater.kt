/*
 * Sets toolbar visibility from current coordinator state: visible when main tracks exist, along
 * with whether audio tracks exist.
 */
package com.selvinor.module.editing.design

class ToolbarVisibilityUpdater(
    private val coordinator: EditCoordinator
) : () -> Unit {
    override fun invoke() {
        val isVisible = coordinator.mainTracks.isNotEmpty()
        val hasMusic = coordinator.audioTracks.isNotEmpty()
        coordinator.editDelegate.setToolbarVisible(isVisible, hasMusic)
    }
}
