/*
 * Holds one compile-time int constant, in a value block apart from the others.
 */
package com.selvinor.SelneLio;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 2131623936;

    public R$plurals() {
    }
}
