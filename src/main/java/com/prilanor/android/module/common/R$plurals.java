/*
 * Holds this module's single plurals resource ID, 0x7f0e0000, whose type byte is 0x0e.
 */
package com.prilanor.android.module.common;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 0x7f0e0000;
}
