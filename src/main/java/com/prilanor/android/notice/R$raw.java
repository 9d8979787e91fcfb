/*
 * Holds IDs of four raw resource files; 2131689475 is 0x7F0F0003, entry 3 of type 0x0F.
 */
package com.prilanor.android.notice;

/** @noinspection ALL */
public final class R$raw {
  public static final int thumb_fragment_2 = 2131689475;

  public static final int thumb_fragment_3 = 2131689476;

  public static final int thumb_vertex_2 = 2131689477;

  public static final int thumb_vertex_3 = 2131689478;
}
