/*
 * Makeup sub-item keys, one per makeup part, plus the whole-makeup key and a reset entry.
 */
package com.prilanor.android.camera.constant

enum class SubMakeupType(val type: String) {
    KOUHONG("kouhong"),
    SAIHONG("saihong"),
    MEIMAO("meimao"),
    YANYING("yanying"),
    YANXIAN("yanxian"),
    JIEMAO("jiemao"),
    MEITONG("meitong"),
    FENDI("fendi"),
    GAOGUANG("gaoguang"),
    YINYING("yinying"),
    MAKEUPWHOLE("makeupWhole"),
    RESET("reset");
}
