/*
 * Tags the ad network a provider belongs to, held in AdProvider.source.
 */
package com.prilanor.android.ad.common;

public enum AdSource {
    None,
    GDT,
    TT,
    FAD,
    IMB,
    GAD
}
