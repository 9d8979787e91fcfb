/*
 * Holds a single plurals resource ID as a compile-time int constant.
 */
package com.selvinor.module.fusion;

public final class R$plurals {

  public static final int mtrl_badge_content_description = 2131623936;
}
