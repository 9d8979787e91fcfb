/*
 * Assigns int IDs to named entries as compile-time constants in ascending name order. Values start
 * at 2131951617, skip some numbers before layout_video_view_scene and provider_paths, and then run
 * consecutively to 2131951632.
 */
package com.selvinor.SelneLio;

public final class R$xml {
    public static final int chat_player_controller_scene = 2131951617;
    public static final int layout_video_view_scene = 2131951620;
    public static final int provider_paths = 2131951626;
    public static final int standalone_badge = 2131951627;
    public static final int standalone_badge_gravity_bottom_end = 2131951628;
    public static final int standalone_badge_gravity_bottom_start = 2131951629;
    public static final int standalone_badge_gravity_top_start = 2131951630;
    public static final int standalone_badge_offset = 2131951631;
    public static final int um_union_file_paths = 2131951632;

    public R$xml() {
    }
}
