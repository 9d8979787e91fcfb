/*
 * Holds the ID of the single plural string resource this package references.
 */
package com.prilanor.android.module.setting;

public final class R$plurals {
  public static final int mtrl_badge_content_description = 2131623936;
}
