/*
 * Holds the IDs of nine XML resources of type 0x13, running from 0x7f130001 to 0x7f130010. Because
 * they are compile-time constants, renumbering one requires rebuilding every class that uses it.
 */
package com.prilanor.android;

public final class R$xml {
  public static final int chat_player_controller_scene = 2131951617;

  public static final int layout_video_view_scene = 2131951620;

  public static final int provider_paths = 2131951626;

  /**
   * The badge entries are consecutive, 11 through 15, and run from standalone_badge to
   * standalone_badge_offset.
   */
  public static final int standalone_badge = 2131951627;

  public static final int standalone_badge_gravity_bottom_end = 2131951628;

  public static final int standalone_badge_gravity_bottom_start = 2131951629;

  public static final int standalone_badge_gravity_top_start = 2131951630;

  public static final int standalone_badge_offset = 2131951631;

  public static final int um_union_file_paths = 2131951632;
}
