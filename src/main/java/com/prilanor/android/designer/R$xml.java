/*
 * Maps XML resource names to int IDs sharing the high half 0x7F13; subtracting 2131951616 gives
 * the entry index, and values rise with name order.
 */
package com.prilanor.android.designer;

public final class R$xml {
  public static final int anim_scene_album_selector = 2131951616;
  
  public static final int chat_player_controller_scene = 2131951617;
  
  public static final int layout_video_view_scene = 2131951620;
  
  /**
   * 2131951626 minus 2131951616 gives entry 10, six above layout_video_view_scene at entry 4.
   */
  public static final int provider_paths = 2131951626;
  
  public static final int standalone_badge = 2131951627;
  
  public static final int standalone_badge_gravity_bottom_end = 2131951628;
  
  public static final int standalone_badge_gravity_bottom_start = 2131951629;
  
  public static final int standalone_badge_gravity_top_start = 2131951630;
  
  public static final int standalone_badge_offset = 2131951631;
  
  public static final int um_union_file_paths = 2131951632;
}
