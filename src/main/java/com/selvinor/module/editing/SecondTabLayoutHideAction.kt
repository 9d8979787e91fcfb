/*
 * Pushes two guide scenes in order: the main track guide first, then the voice guide.
 */
package com.selvinor.module.editing

class SecondTabLayoutHideAction(private val fragment: EditFragmentV2) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            pushScene(EditGuideScene.MainTrackFragment())
            pushScene(EditGuideScene.SceneVoice())
        }
    }
}
