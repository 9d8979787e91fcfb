/*
 * Holds the IDs of four raw resources, 0x7f0f0003 through 0x7f0f0006, which can be read with
 * Resources.openRawResource.
 */
package com.prilanor.android;

public final class R$raw {
  public static final int thumb_fragment_2 = 2131689475;

  public static final int thumb_fragment_3 = 2131689476;

  public static final int thumb_vertex_2 = 2131689477;

  public static final int thumb_vertex_3 = 2131689478;
}
