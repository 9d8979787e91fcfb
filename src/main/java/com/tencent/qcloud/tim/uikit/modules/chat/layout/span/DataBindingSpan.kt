/*
 * Pairs a span's display text with a value it carries.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.span

interface DataBindingSpan<T> {

    fun spannedText(): CharSequence

    fun bindingData(): T

}
