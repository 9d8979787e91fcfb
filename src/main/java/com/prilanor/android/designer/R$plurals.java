/*
 * Holds one plurals resource ID, 2131623936, which is 0x7F0E0000: type byte 0x0E, entry 0.
 */
package com.prilanor.android.designer;

public final class R$plurals {
  public static final int mtrl_badge_content_description = 2131623936;
}
