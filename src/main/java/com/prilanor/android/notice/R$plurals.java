/*
 * Holds one plural-string resource ID, 2131623936, which is 0x7F0E0000, entry 0 of its type.
 */
package com.prilanor.android.notice;

/** @noinspection ALL */
public final class R$plurals {
  public static final int mtrl_badge_content_description = 2131623936;
}
