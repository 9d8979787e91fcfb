/*
 * Describes the tabs shown in the clip editing panel. Each tab supplies a string resource id for
 * its label and a mipmap resource id for its icon, both defaulted in the constructor and
 * overridable by callers, and answers whether it is switchable and visible. Most tabs return fixed
 * answers. Only MatteBodyTab, ToChildTrackTab and MatteColorTab take an enabled flag that changes
 * one of the two answers.
 */
package app.editing.secondtab.anim

import com.selvinor.module.editing.R

interface EditTabItem {

    /**
     * Mipmap resource id for the tab icon, filled from each class's constructor default unless the
     * caller passes another id.
     */
    val icon: Int

    /**
     * String resource id for the tab label, not the label text itself, so it must be resolved
     * against resources before display.
     */
    val name: Int

    /**
     * In this file only MatteBodyTab can return true, through its enabled flag; every other tab
     * returns false.
     */
    fun isSwitchable(): Boolean

    /**
     * In this file only ToChildTrackTab and MatteColorTab can return false, through their enabled
     * flag; every other tab returns true.
     */
    fun isVisible(): Boolean

    /**
     * Fixed behaviour: never switchable, always visible; only the two resource ids can vary per
     * instance.
     */
    class EditTab(
        override val name: Int = R.string.edit,
        override val icon: Int = R.mipmap.media_edit_tab_edit
    ) : EditTabItem {

        override fun isSwitchable(): Boolean {
            return false
        }

        override fun isVisible(): Boolean {
            return true
        }
    }

    class FreezeTab(
        override val name: Int = R.string.clip_freeze,
        override val icon: Int = R.mipmap.edit_icon_freeze_frame
    ) : EditTabItem {

        override fun isSwitchable(): Boolean {
            return false
        }

        override fun isVisible(): Boolean {
            return true
        }
    }

    class SubtitleAnimTab(
        override val name: Int = R.string.clip_common_animation,
        override val icon: Int = R.mipmap.media_edit_tab_subtitle_anim
    ) : EditTabItem {

        override fun isSwitchable(): Boolean {
            return false
        }

        override fun isVisible(): Boolean {
            return true
        }
    }

    class EffectsTab(
        override val name: Int = R.string.clip_common_animation,
        override val icon: Int = R.mipmap.media_edit_tab_effects
    ) : EditTabItem {

        override fun isSwitchable(): Boolean {
            return false
        }

        override fun isVisible(): Boolean {
            return true
        }
    }

    class VolumeTab(
        override val name: Int = R.string.clip_volume,
        override val icon: Int = R.mipmap.media_edit_tab_volume
    ) : EditTabItem {

        override fun isSwitchable(): Boolean {
            return false
        }

        override fun isVisible(): Boolean {
            return true
        }
    }

    class ReverseTab(
        override val name: Int = R.string.clip_track_flip,
        override val icon: Int = R.mipmap.media_edit_tab_reverse
    ) : EditTabItem {

        override fun isSwitchable(): Boolean {
            return false
        }

        override fun isVisible(): Boolean {
            return true
        }
    }

    class CutPicTab(
        override val name: Int = R.string.clip_matte_photo,
        override val icon: Int = R.mipmap.media_edit_tab_cut_pic
    ) : EditTabItem {

        override fun isSwitchable(): Boolean {
            return false
        }

        override fun isVisible(): Boolean {
            return true
        }
    }

    /**
     * Its default icon is the same resource as CutPicTab's default. Here enabled controls
     * isSwitchable rather than visibility, and it defaults to true, so a default instance reports
     * itself switchable.
     */
    class MatteBodyTab(
        override val name: Int = R.string.clip_matte_body,
        override val icon: Int = R.mipmap.media_edit_tab_cut_pic,
        val enabled: Boolean = true
    ) : EditTabItem {

        /**
         * Returns the constructor flag directly, so the answer cannot change after construction.
         */
        override fun isSwitchable(): Boolean {
            return enabled
        }

        override fun isVisible(): Boolean {
            return true
        }
    }

    class PriorityTab(
        override val name: Int = R.string.clip_layer_priority,
        override val icon: Int = R.mipmap.media_edit_tab_priority
    ) : EditTabItem {

        override fun isSwitchable(): Boolean {
            return false
        }

        override fun isVisible(): Boolean {
            return true
        }
    }

    class OverspreadTab(
        override val name: Int = R.string.clip_track_overspread,
        override val icon: Int = R.mipmap.media_edit_tab_over_spread
    ) : EditTabItem {

        override fun isSwitchable(): Boolean {
            return false
        }

        override fun isVisible(): Boolean {
            return true
        }
    }

    class ReplaceTab(
        override val name: Int = R.string.clip_layer_replace,
        override val icon: Int = R.mipmap.media_edit_tab_replace
    ) : EditTabItem {

        override fun isSwitchable(): Boolean {
            return false
        }

        override fun isVisible(): Boolean {
            return true
        }
    }

    class ToMainTrackTab(
        override val name: Int = R.string.clip_layer_switch_main,
        override val icon: Int = R.mipmap.media_edit_tab_to_main_track
    ) : EditTabItem {

        override fun isSwitchable(): Boolean {
            return false
        }

        override fun isVisible(): Boolean {
            return true
        }
    }

    /**
     * Here enabled controls visibility instead: passing false hides the tab, while isSwitchable
     * stays false either way.
     */
    class ToChildTrackTab(
        override val name: Int = R.string.clip_layer_switch_pip,
        override val icon: Int = R.mipmap.media_edit_tab_to_child_track,
        val enabled: Boolean = true
    ) : EditTabItem {

        override fun isSwitchable(): Boolean {
            return false
        }

        override fun isVisible(): Boolean {
            return enabled
        }
    }

    /**
     * Same pattern as ToChildTrackTab: enabled only decides visibility, and the tab is never
     * switchable.
     */
    class MatteColorTab(
        override val name: Int = R.string.clip_matte_color,
        override val icon: Int = R.mipmap.media_edit_tab_color_matting,
        val enabled: Boolean = true
    ) : EditTabItem {

        override fun isSwitchable(): Boolean {
            return false
        }

        override fun isVisible(): Boolean {
            return enabled
        }
    }

    /**
     * Uses resources from the music library module, but it keeps the fixed answers of the plain
     * tabs: not switchable, always visible.
     */
    class MusicLibTab(
        override val name: Int = R.string.tpl_music_lib_title,
        override val icon: Int = R.mipmap.edit_music_icon_library,
    ) : EditTabItem {

        override fun isSwitchable(): Boolean {
            return false
        }

        override fun isVisible(): Boolean {
            return true
        }
    }

    class ExtractAudioTab(
        override val name: Int = R.string.clip_extrack_audio_from_video,
        override val icon: Int = R.mipmap.edit_music_icon_video,
    ) : EditTabItem {

        override fun isSwitchable(): Boolean {
            return false
        }

        override fun isVisible(): Boolean {
            return true
        }
    }

    class MaskTab(
        override val name: Int = R.string.clip_mask_title,
        override val icon: Int = R.mipmap.edit_tab_icon_mask,
    ) : EditTabItem {

        override fun isSwitchable(): Boolean {
            return false
        }

        override fun isVisible(): Boolean {
            return true
        }
    }

    /**
     * The last of the fixed tabs: not switchable and always visible, with only its resource ids
     * overridable.
     */
    class BlendTab(
        override val name: Int = R.string.clip_blend_mode,
        override val icon: Int = R.mipmap.media_edit_tab_blend,
    ) : EditTabItem {

        override fun isSwitchable(): Boolean {
            return false
        }

        override fun isVisible(): Boolean {
            return true
        }
    }
}
