/*
 * Maps four raw resource names to IDs with type byte 0x0f and entries 0x0003 through 0x0006.
 */
package com.prilanor.android.module.common;

public final class R$raw {
    public static final int thumb_fragment_2 = 0x7f0f0003;
    public static final int thumb_fragment_3 = 0x7f0f0004;
    public static final int thumb_vertex_2 = 0x7f0f0005;
    public static final int thumb_vertex_3 = 0x7f0f0006;
}
