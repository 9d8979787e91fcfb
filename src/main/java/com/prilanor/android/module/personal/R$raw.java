/*
 * Holds int constants for four raw files, one fragment id and one vertex id for each of the
 * suffixes 2 and 3.
 */
package com.prilanor.android.module.personal;

public final class R$raw {
    public static final int thumb_fragment_2 = 2131689475;
    public static final int thumb_fragment_3 = 2131689476;
    public static final int thumb_vertex_2 = 2131689477;
    public static final int thumb_vertex_3 = 2131689478;

}
