/*
 * Declares the named editor scenes as plain enum constants, with no data or behaviour attached.
 */
package selnelio.medialib.module.editv2.common.guide

enum class EditGuideScene {
    GUIDE_SCENE_ADD_TRANSITION,
    GUIDE_SCENE_CLICK_CLIP,
    GUIDE_SCENE_SCALE_TIMELINE,
    GUIDE_SCENE_SECOND_TAB_CONFIRM,
    GUIDE_SCENE_VOICE,
    GUIDE_SCENE_SCALE_FRAME,
}
