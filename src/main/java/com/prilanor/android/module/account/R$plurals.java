/*
 * Holds the one plural-string resource identifier this module can reference.
 */
package com.prilanor.android.module.account;

public final class R$plurals {
  public static final int mtrl_badge_content_description = 0x7f0e0000;
}
