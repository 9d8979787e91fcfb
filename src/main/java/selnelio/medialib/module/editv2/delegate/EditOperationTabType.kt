/*
 * Lists the kinds of edit operation tab, with TYPE_NONE meaning no tab.
 */
package selnelio.medialib.module.editv2.delegate

enum class EditOperationTabType {
    TYPE_NONE,
    TYPE_MAIN_TRACK,
    TYPE_SUBTITLE,
    TYPE_SERVER_MATERIAL,
    TYPE_IMAGE_MATERIAL,
    TYPE_VIDEO_MATERIAL,
    TYPE_EFFECT,
    TYPE_MUSIC
}
