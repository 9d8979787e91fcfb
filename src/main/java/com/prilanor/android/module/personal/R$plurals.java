/*
 * Holds one int constant naming a plural-string resource for this module.
 */
package com.prilanor.android.module.personal;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 2131623936;

}
