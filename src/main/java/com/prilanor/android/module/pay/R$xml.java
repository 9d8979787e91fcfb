/*
 * Exposes int IDs for XML resources as compile-time constants. Callers pass them to resource
 * lookups, and the class keeps no state.
 */
package com.prilanor.android.module.pay;

public final class R$xml {
    public static final int chat_player_controller_scene = 0x7f130001;

    public static final int layout_video_view_scene = 0x7f130004;

    public static final int provider_paths = 0x7f13000a;

    /**
     * The five standalone_badge names have consecutive IDs, running in name order from 0x7f13000b
     * to 0x7f13000f.
     */
    public static final int standalone_badge = 0x7f13000b;

    public static final int standalone_badge_gravity_bottom_end = 0x7f13000c;

    public static final int standalone_badge_gravity_bottom_start = 0x7f13000d;

    public static final int standalone_badge_gravity_top_start = 0x7f13000e;

    public static final int standalone_badge_offset = 0x7f13000f;

    public static final int um_union_file_paths = 0x7f130010;

    public R$xml() {
    }
}
