/*
 * Holds int constants naming this module's XML resources, one field per file, which callers read
 * by name wherever an XML resource id is needed.
 */
package com.prilanor.android.module.personal;

public final class R$xml {
    public static final int chat_player_controller_scene = 2131951617;
    public static final int layout_video_view_scene = 2131951620;
    public static final int provider_paths = 2131951626;
    /**
     * The five standalone_badge constants run consecutively from 2131951627 to 2131951631, and
     * that order follows their names, not any badge setting.
     */
    public static final int standalone_badge = 2131951627;
    public static final int standalone_badge_gravity_bottom_end = 2131951628;
    public static final int standalone_badge_gravity_bottom_start = 2131951629;
    public static final int standalone_badge_gravity_top_start = 2131951630;
    public static final int standalone_badge_offset = 2131951631;
    public static final int um_union_file_paths = 2131951632;

}
