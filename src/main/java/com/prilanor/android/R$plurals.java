/*
 * Holds one plural resource ID, 0x7f0e0000: type 0x0e, entry 0.
 */
package com.prilanor.android;

public final class R$plurals {
  public static final int mtrl_badge_content_description = 2131623936;
}
