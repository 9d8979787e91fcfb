/*
 * Holds five int constants in the 0x7f0f range; no field takes 0x7f0f0001 or 0x7f0f0002.
 */
package com.prilanor.android.model.redpacket;

public final class R$raw {
  public static final int anim_coin = 0x7f0f0000;

  public static final int thumb_fragment_2 = 0x7f0f0003;

  public static final int thumb_fragment_3 = 0x7f0f0004;

  public static final int thumb_vertex_2 = 0x7f0f0005;

  public static final int thumb_vertex_3 = 0x7f0f0006;
}
