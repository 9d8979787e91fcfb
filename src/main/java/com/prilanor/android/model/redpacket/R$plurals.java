/*
 * Holds a single int constant, 0x7f0e0000, and no other members.
 */
package com.prilanor.android.model.redpacket;

public final class R$plurals {
	public static final int mtrl_badge_content_description = 0x7f0e0000;
}
