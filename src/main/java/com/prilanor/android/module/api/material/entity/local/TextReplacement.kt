/*
 * Replacement holding editable text, where oldText keeps the value given at construction.
 */
package com.prilanor.android.module.api.material.entity.local

class TextReplacement(
    override val id: String,
    var text: String = "",
    val oldText: String = text,
    override val image: String = "",
    override var hasData: Boolean = true
) : Replacement(id)
