/*
 * Holds the ID of one plurals resource, which Resources.getQuantityString resolves for a given
 * count.
 */
package com.prilanor.android.module.identification;

public final class R$plurals {
		public static final int mtrl_badge_content_description=0x7f0e0000;
	}
