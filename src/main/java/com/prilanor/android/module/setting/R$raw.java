/*
 * Holds IDs of four raw resources: thumb_fragment and thumb_vertex entries, each with suffixes 2
 * and 3.
 */
package com.prilanor.android.module.setting;

public final class R$raw {
  public static final int thumb_fragment_2 = 2131689475;

  public static final int thumb_fragment_3 = 2131689476;

  public static final int thumb_vertex_2 = 2131689477;

  public static final int thumb_vertex_3 = 2131689478;
}
