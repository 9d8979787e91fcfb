/*
 * Holds a single int resource ID, 0x7f0e0000, for a quantity-dependent string, and contains no
 * logic.
 */
package com.prilanor.android.module.pay;

public final class R$plurals {

    public static final int mtrl_badge_content_description = 0x7f0e0000;

    public R$plurals() {
    }
}
