/*
 * Holds compile-time int IDs for XML resources of the editing module, read through Android calls
 * such as Resources.getXml; nothing here changes at run time.
 */
package com.selvinor.module.editing;

public final class R$xml {
    /**
     * Values rise with name order but skip 2131951618, 2131951619, 2131951624 and 2131951625.
     */
    public static final int chat_player_controller_scene = 2131951617;
    public static final int layout_video_view_scene = 2131951620;
    public static final int media_fragment_materials_root_scene = 2131951621;
    public static final int media_fragment_photo_album_selector_scene = 2131951622;
    public static final int media_fragment_sticker_scene = 2131951623;
    public static final int provider_paths = 2131951626;
    public static final int standalone_badge = 2131951627;
    public static final int standalone_badge_gravity_bottom_end = 2131951628;
    public static final int standalone_badge_gravity_bottom_start = 2131951629;
    public static final int standalone_badge_gravity_top_start = 2131951630;
    public static final int standalone_badge_offset = 2131951631;
    public static final int um_union_file_paths = 2131951632;
}
