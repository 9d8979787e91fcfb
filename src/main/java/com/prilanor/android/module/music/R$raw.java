/*
 * Ids for four raw files under type 0x0F, entries 3 to 6, read through resource APIs.
 */
package com.prilanor.android.module.music;

public final class R$raw {
    public static final int thumb_fragment_2 = 2131689475;
    public static final int thumb_fragment_3 = 2131689476;
    public static final int thumb_vertex_2 = 2131689477;
    public static final int thumb_vertex_3 = 2131689478;
}
