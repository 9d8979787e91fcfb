/*
 * Lists the guide steps of the editing screen as a closed, serializable set of scene types that
 * callers can match exhaustively.
 */
package com.selvinor.module.editing

import java.io.Serializable

/**
 * @Description: APP编辑页面引导
 */

sealed interface EditGuideScene: Serializable {
    class ScaleFrame : EditGuideScene
    class ClickClip : EditGuideScene
    class AddTransition : EditGuideScene
    class ScaleTimeline : EditGuideScene
    class ScaleMaterial : EditGuideScene
    class SceneVoice : EditGuideScene
    class ChildTrack : EditGuideScene
    class MainTrack : EditGuideScene
    class MainTrackFragment: EditGuideScene

    class SecondTabConfirm: EditGuideScene

    /**
     * This is the only scene that carries data: the tab's screen coordinates, as floats.
     */
    class MaterialTab(
        val screenX: Float,
        val screenY: Float,
    ): EditGuideScene
}
