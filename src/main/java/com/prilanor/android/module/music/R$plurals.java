/*
 * Holds one plural-string id, 0x7F0E0000: type 0x0E, entry 0.
 */
package com.prilanor.android.module.music;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 2131623936;
}
