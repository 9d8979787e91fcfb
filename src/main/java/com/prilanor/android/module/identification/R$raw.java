/*
 * Maps names of raw resource files to IDs; Resources.openRawResource(id) opens such a file as an
 * InputStream of its bytes as stored. The thumb_ fragment and vertex entries come in pairs
 * numbered 2 and 3.
 */
package com.prilanor.android.module.identification;

public final class R$raw {
		public static final int thumb_fragment_2=0x7f0f0003;
		public static final int thumb_fragment_3=0x7f0f0004;
		public static final int thumb_vertex_2=0x7f0f0005;
		public static final int thumb_vertex_3=0x7f0f0006;
		public static final int wbcf_blinking=0x7f0f0017;
		public static final int wbcf_good=0x7f0f0018;
		public static final int wbcf_keep_face_in=0x7f0f0019;
		public static final int wbcf_open_mouth=0x7f0f001a;
		public static final int wbcf_shake_head=0x7f0f001b;
	}
