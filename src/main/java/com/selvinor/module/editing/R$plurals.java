/*
 * Declares a single compile-time int ID for a plurals resource.
 */
package com.selvinor.module.editing;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 2131623936;
}
